/*
 * Screen where the user enters a phone number and an SMS code. Text callbacks copy the field text
 * into phone and code and then re-check the buttons. Send-code is enabled only for a phone that
 * passes RegexUtils.isMobileSimple, and next also needs a non-empty code. Clicks call
 * LoginVM.sendSMS or LoginVM.loginSms, and the send button's countdown re-checks the phone when it
 * ends.
 */
package com.cn.rennorix.model.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.RegexUtils;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.TimeButton;
import com.cn.rennorix.R;
import com.cn.rennorix.model.login.viewModel.LoginVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

public class BindPhoneActivity extends LiveDataActivity<LoginVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;

    @BindView(R.id.et_phone)
    FileterEdittext etPhone;
    @BindView(R.id.et_code)
    FileterEdittext etCode;
    @BindView(R.id.btn_send_code)
    TimeButton btnSendCode;
    @BindView(R.id.btn_next)
    CustomTextView btnNext;

    /**
     * These mirror the field text and are updated only in the text callbacks, so they stay null
     * until the first edit.
     */
    private String phone;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_bound;
    }

    @Override
    protected LoginVM getViewModel() {
        return  ViewModelProviders.of(this).get(LoginVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        initView();
    }

    private void initView() {
        // Next starts unselected. Its enabled state is then driven by checkNext.
        btnNext.setSelected(false);
        initTitleBar();
        init();
    }

    private void initTitleBar() {
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.bind_phone));
        baseTitlebar.setImgLeftOf(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void init()
    {
        // Send-code stays disabled until a valid phone is typed.
        btnSendCode.setEnabled(false);
        // 60 * 1000 = 60000 is passed as the countdown length.
        btnSendCode.setLenght(60 * 1000);
        btnSendCode.setTimeUpdateListener(new TimeButton.TimeUpdateListener() {
            @Override
            public void onTimeOver() {
                // When the countdown ends, send-code is enabled again only if the current phone is
                // still valid.
                checkCode();
            }

            @Override
            public void onTimeUpdate(long time) {

            }
        });
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCodeTextChanged(Editable editable) {
        code = etCode.getText().toString();
        checkNext();
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        phone = etPhone.getText().toString();
        // A phone change affects both buttons, while a code change only affects next.
        checkCode();
        checkNext();
    }

    private void checkCode(){
        if (RegexUtils.isMobileSimple(phone)) {
            btnSendCode.setEnabled(true);
        } else {
            btnSendCode.setEnabled(false);
        }
    }

    private void checkNext() {
        if (RegexUtils.isMobileSimple(phone) && !TextUtils.isEmpty(code)) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_send_code, R.id.btn_next})
    public void onViewClicked(View view) {
        // If ClickUtils.check returns true for this id, the click is dropped.
        if (ClickUtils.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.btn_next:
                // ViewModelProviders returns the same activity-scoped LoginVM on each call.
                getViewModel().loginSms(phone, code);
                break;
            case R.id.btn_send_code://获取验证码
                mViewModel.sendSMS(phone);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown when the screen is destroyed, so the time listener is not left
        // running.
        btnSendCode.cancleTime();
    }
}
