/*
 * Lets a signed-in user enter a new phone number and request an SMS code for it. The screen shows
 * the current number with its middle digits masked. The submit button stays disabled until the
 * typed text passes a simple mobile-number check. A tap on it asks the view model to send the SMS.
 * When the view model reports that sending succeeded, the app moves to the code-entry screen with
 * the typed number.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.RegexUtils;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.viewModel.SettingActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

/**
 * 修改手机号码
 */
public class ModifyPhoneActivity extends LiveDataActivity<SettingActivityVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_phone_text)
    TextView tvPhoneText;
    @BindView(R.id.user_phone)
    FileterEdittext userPhone;
    @BindView(R.id.tv_button)
    TextView tvButton;
    /**
     * Refreshed on every edit of userPhone; it holds the number that is sent and then passed to
     * the code-entry screen.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered before initView, so it is attached even when initView leaves
        // early for the home screen.
        observeSendSms();
        initView();
    }

    /**
     * With no stored user it redirects home and skips all view setup. Otherwise it masks the
     * number, so 12345678901 is shown as 123****8901: the regex keeps the first three and last
     * four of eleven digits.
     */
    private void initView() {
        UserInfo u = SpKeyConfig.getUserInfo();
        if (u == null) {
            JumpUtils.toHomeActivity();
            return;
        }
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(getResources().getString(R.string.modify_phone_number));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The button starts disabled because the input is empty; checkCode enables it once the
        // text is a valid number.
        tvButton.setEnabled(false);
        tvButton.setEnabled(false);
        //格式化电话号码
        tvPhoneText.setText(String.format(ResourcesUtils.getString(R.string.user_modify_phone_default_number), u.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
    }

    /**
     * Reads the text from the field rather than from the editable argument; both give the same
     * content after the change.
     */
    @OnTextChanged(value = R.id.user_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        phone = userPhone.getText().toString();
        checkCode();
    }

    private void checkCode() {
        // RegexUtils.isMobileSimple only matches the plain pattern of a mobile number, so partial
        // input keeps the button disabled.
        if (RegexUtils.isMobileSimple(phone)) {
            tvButton.setEnabled(true);
            tvButton.setClickable(true);
        } else {
            tvButton.setEnabled(false);
            tvButton.setClickable(false);
        }
    }

    @Override
    protected SettingActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(SettingActivityVM.class);
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        // When ClickUtils.check returns true the tap is dropped, so no SMS request is sent.
        if (ClickUtils.check("")) {
            return;
        }
        mViewModel.sendSMS(phone);
    }

    private void observeSendSms() {
        mViewModel.getSendSmsLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean smsLiveData) {
                // A null or false result leaves the user on this screen; only true moves on,
                // carrying the current value of phone.
                if (smsLiveData != null && smsLiveData) {
                    JumpUtils.toModifyPhoneInputCodeAct(phone);
                }
            }
        });
    }


}
