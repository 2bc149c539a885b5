/*
 * Looks up BoundLoginFragment's five views in the given root and assigns them to its fields.
 * unbind nulls those fields again and can succeed only once. Unlike the activity binding, it
 * registers no listeners, so there is nothing to detach.
 */
package com.cn.rennorix.model.login.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.TimeButton;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class BoundLoginFragment_ViewBinding implements Unbinder {
    private BoundLoginFragment target;

    @UiThread
    public BoundLoginFragment_ViewBinding(BoundLoginFragment target, View source) {
        this.target = target;

        target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", FileterEdittext.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", FileterEdittext.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TimeButton.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BoundLoginFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseTitlebar = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnSendCode = null;
        target.btnNext = null;
    }
}
