/*
 * Binds IndexActivity's advert image field and its click handler. The view is looked up in the
 * window's decor view, and its debouncing listener calls onViewClicked. unbind clears the field,
 * detaches the listener and throws if it is called twice.
 */
package com.cn.rennorix.model.login.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class IndexActivity_ViewBinding implements Unbinder {
    private IndexActivity target;

    private View view7f090175;

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target) {
        // Uses the whole window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexActivity_ViewBinding(final IndexActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, and the raw view is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.img_advert, "field 'imgAdvert' and method 'onViewClicked'");
        target.imgAdvert = Utils.castView(view, R.id.img_advert, "field 'imgAdvert'", ImageView.class);
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexActivity target = this.target;
        // Fails on a second call because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAdvert = null;

        view7f090175.setOnClickListener(null);
        view7f090175 = null;
    }
}
