/*
 * Verifies the signed-in user by SMS code. The stored phone number is shown read-only, the send
 * button requests a code and starts a 60-second countdown, and the next button submits the typed
 * code to AuthenticationVM. phone is set once from the stored user, and code is refreshed after
 * every edit. checkCode enables sending when phone passes RegexUtils.isMobileSimple, and checkNext
 * also requires a non-empty code. When the countdown ends, checkCode runs again to re-enable the
 * send button.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.cn.rennorix.model.center.viewModel.AuthenticationVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

public class AuthenticationActivity extends LiveDataActivity<AuthenticationVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_code)
    FileterEdittext etCode;
    @BindView(R.id.btn_send_code)
    TimeButton btnSendCode;
    @BindView(R.id.btn_next)
    CustomTextView btnNext;
    /**
     * Set only in initView from the stored user; it stays null when no user is stored.
     */
    private String phone;
    /**
     * Mirrors the code field's text after each edit; it is empty or null until the user types.
     */
    private String code;

    private void initView() {

        //获得用户信息
        UserInfo userInfo = SpKeyConfig.getUserInfo();
        // Returning early skips all button setup, leaving the buttons as the layout defines them.
        if (null == userInfo) {
            JumpUtils.toHomeActivity();
            return;
        }
        // Next stays disabled until a code has been typed, as checkNext below enforces.
        btnNext.setEnabled(false);
        phone = userInfo.getPhone();
        etPhone.setText(phone);
        setWindowStatusBarColor(R.color.transparent);

        // initTimeButton first disables sending, then checkCode re-enables it only for a valid
        // phone, so the order of these calls matters.
        initTimeButton();
        initTitleBar();
        checkCode();
        checkNext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected AuthenticationVM getViewModel() {
        return ViewModelProviders.of(this).get(AuthenticationVM.class);
    }

    private void initTitleBar() {
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.authentication));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnTextChanged(value = {R.id.et_code}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCodeTextChanged(Editable editable) {
        // Stores the text and immediately re-evaluates the next button, so deleting the last
        // character disables it again.
        code = etCode.getText().toString();
        checkNext();
    }

    private void initTimeButton() {
        btnSendCode.setEnabled(false);
        // 60 * 1000 is 60000 milliseconds, a one-minute countdown.
        btnSendCode.setLenght(60 * 1000);
        btnSendCode.setTimeUpdateListener(new TimeButton.TimeUpdateListener() {
            @Override
            public void onTimeUpdate(long secTime) {
            }

            // Per-second ticks are ignored; only the end of the countdown matters, when checkCode
            // re-enables sending for a valid phone.
            @Override
            public void onTimeOver() {
                checkCode();
            }
        });
    }

    private void checkCode() {
        if (RegexUtils.isMobileSimple(phone)) {
            btnSendCode.setEnabled(true);
        } else {
            btnSendCode.setEnabled(false);
        }
    }

    private void checkNext() {
        // For example, a valid phone with code "1" enables next, and clearing the field back to ""
        // disables it.
        if (RegexUtils.isMobileSimple(phone) && !TextUtils.isEmpty(code)) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_send_code, R.id.btn_next})
    public void onViewClicked(View view) {
        // A true result from ClickUtils.check drops the click for both buttons.
        if (ClickUtils.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.btn_send_code:
                mViewModel.sendSMS(phone);
                // The countdown starts right after the request is sent, without waiting for its
                // result.
                btnSendCode.star();
                break;
            case R.id.btn_next:
                // Only the typed code is passed; the phone is not sent with it.
                mViewModel.checkUserInfo(code);
                break;
        }
    }
}
