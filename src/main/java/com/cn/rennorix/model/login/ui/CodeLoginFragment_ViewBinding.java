/*
 * Binds CodeLoginFragment's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each view by id in the given root, checks its type and writes it into the
 * fragment field. tv_date and btn_back get debouncing listeners that forward to onViewClicked, and
 * those two views are kept so that unbind can detach the listeners. unbind clears every bound
 * field and may run only once.
 */
package com.cn.rennorix.model.login.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.view.VerificationCodeView;
import com.cn.rennorix.R;

public class CodeLoginFragment_ViewBinding implements Unbinder {
    private CodeLoginFragment target;

    private View view7f090071;
    private View view7f090382;

    @UiThread
    public CodeLoginFragment_ViewBinding(final CodeLoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type;
        // the quoted text names the field in that error.
        target.vCodeView = Utils.findRequiredViewAsType(source, R.id.v_code_view, "field 'vCodeView'", VerificationCodeView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.tvGetDate = Utils.findRequiredViewAsType(source, R.id.tv_get_date, "field 'tvGetDate'", TextView.class);
        // tv_date serves both as a field and as a click target, so it is found once and then cast,
        // and the raw view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view7f090382 = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked,
        // which sorts them by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view7f090071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeLoginFragment target = this.target;
        // A second unbind call fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCodeView = null;
        target.tvPhone = null;
        target.tvText = null;
        target.tvGetDate = null;
        target.tvDate = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment.
        view7f090382.setOnClickListener(null);
        view7f090382 = null;
        view7f090071.setOnClickListener(null);
        view7f090071 = null;
    }
}
