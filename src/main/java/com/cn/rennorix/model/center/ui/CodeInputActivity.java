/*
 * Verification-code entry screen for a phone number passed in the intent extras. It masks the
 * number for display, starts the resend countdown as soon as it opens, resends the SMS when the
 * countdown button is tapped, and hands the phone number and the finished code to
 * AuthenticationVM.resetPhone. The phone field is read once in onCreate and then used by both the
 * click handler and the code-view callback.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.view.VerificationCodeView;
import com.cn.brisarex.widget.CountdownButton;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.viewModel.AuthenticationVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

public class CodeInputActivity extends LiveDataActivity<AuthenticationVM> {

    @BindView(R.id.v_code_view)
    VerificationCodeView vCodeView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.btn_count_down)
    CountdownButton btnCountDown;
    private String phone;
    /**
     * Extras key under which callers pass the phone number.
     */
    public final static String KEY = "PHONE";

    @Override
    protected AuthenticationVM getViewModel() {
        return ViewModelProviders.of(this).get(AuthenticationVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent the screen closes at once and skips all setup.
        if (getIntent() == null) {
            finish();
            return;
        }
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setWindowStatusBarColor(R.color.transparent);
        phone = getIntent().getExtras().getString(KEY);
        initCodeView();
        initView();
        btnCountDown.setCountdownText(ResourcesUtils.getString(R.string.count_down_text));
        // The countdown starts on open without sending an SMS from this screen; only a tap on the
        // button calls sendSMS.
        btnCountDown.starTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @OnClick({R.id.btn_back, R.id.btn_count_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                pop();
                break;
            case R.id.btn_count_down:
                // Sends the code first and then restarts the countdown on the same button.
                mViewModel.sendSMS(phone);
                btnCountDown.starTime();
                break;
            default:
        }
    }

    private void initView() {
        // Numbers of seven characters or fewer leave the phone label untouched. For longer input,
        // a run of 3+4+4 digits has its middle four digits hidden, so "13812345678" becomes
        // "138****5678"; input with no such run is shown unchanged.
        if (phone != null && phone.length() > 7) {
            tvPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    private void initCodeView() {
        vCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                // Fires only when the code view reports a complete code; partial input in
                // onTextChange is ignored.
                mViewModel.resetPhone(phone, content);
            }

            @Override
            public void onTextChange(View view, String content) {

            }
        });
    }
}
