/*
 * Butter Knife view binding for BigPhotoActivity. It finds photo_view, assigns it to the
 * activity's photoView field, and routes debounced clicks to onViewClicked. unbind detaches the
 * listener and clears the field, and a second unbind throws.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.cn.rennorix.R;

public class BigPhotoActivity_ViewBinding implements Unbinder {
    private BigPhotoActivity target;

    private View photoViewClickView;

    @UiThread
    public BigPhotoActivity_ViewBinding(BigPhotoActivity target) {
        // Uses the window's decor view as the root for view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigPhotoActivity_ViewBinding(final BigPhotoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if photo_view is absent; the description string appears in that
        // error.
        view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onViewClicked'");
        target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
        // The view is kept so that unbind can remove its listener.
        photoViewClickView = view;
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
        BigPhotoActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;

        photoViewClickView.setOnClickListener(null);
        photoViewClickView = null;
    }
}
