/*
 * Binds BindPhoneActivity's layout views to its fields and connects the listeners that call its
 * text and click methods. It keeps each view with its watcher or click listener, so unbind can
 * detach exactly those it attached and null the activity's fields. unbind can succeed only once,
 * because it clears target and a second call throws.
 */
package com.cn.rennorix.model.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.TimeButton;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. unbind uses this to refuse a second call.
     */
    private BindPhoneActivity target;

    private View phoneView;
    private TextWatcher phoneTextWatcher;
    private View codeView;
    private TextWatcher codeTextWatcher;
    private View sendCodeView;
    private View nextView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
        View view;
        // findRequiredView throws if the id is absent. Its description names the field and method
        // so the error message points at them.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'afterTextChanged'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", FileterEdittext.class);
        phoneView = view;
        // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED callback on the
        // activity method.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                // Each edit of the phone field reaches the activity, which re-checks both buttons.
                target.afterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'afterCodeTextChanged'");
        target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", FileterEdittext.class);
        codeView = view;
        codeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                // Each edit of the code field reaches the activity, which re-checks only the next
                // button.
                target.afterCodeTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(codeTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
        target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TimeButton.class);
        sendCodeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked runs. The
        // activity then applies its own ClickUtils check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", CustomTextView.class);
        nextView = view;
        // Both buttons call the same onViewClicked, which branches on the view id.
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
        BindPhoneActivity target = this.target;
        // Rejects a second unbind, because the activity fields and listeners were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseTitlebar = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnSendCode = null;
        target.btnNext = null;

        ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
        // Each watcher is removed from its view before the references are dropped, so the view no
        // longer calls into the activity.
        phoneTextWatcher = null;
        phoneView = null;
        ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
        codeTextWatcher = null;
        codeView = null;
        // Clearing the click listeners lets the buttons stop holding the activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
