/*
 * Shows a login screen where the user types the SMS code sent to a phone number, with a 60-second
 * countdown before another code can be requested. onEnterAnimationEnd reads the phone from the
 * arguments, hooks code completion to loginSms, shows the masked number and starts the countdown.
 * CountdownTimeHandler re-posts one message per second, carrying the remaining seconds in arg1,
 * and copies that value into countdownLeft. onStop notes whether a tick was queued and clears the
 * queue, and onStart re-posts from countdownLeft. While the count runs, tv_date cannot be clicked;
 * once it ends, a tap sends a new SMS and restarts the count.
 */
package com.cn.rennorix.model.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.brisarex.view.VerificationCodeView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.login.viewModel.LoginVM;
import com.cn.evsadex.base.LiveDataFragment;

import java.lang.ref.WeakReference;

/**
 * 登录页面
 * */
public class CodeLoginFragment extends LiveDataFragment<LoginVM> {
    @BindView(R.id.v_code_view)
    VerificationCodeView vCodeView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_get_date)
    TextView tvGetDate;
    @BindView(R.id.tv_date)
    TextView tvDate;

    private String phone;

    public static final int DELAY_MILLIS = 1000;
    public static final int MAX_COUNT = 60;
    public static final int COUNTDOWN_TIME_CODE = 99999;

    private CountdownTimeHandler handler;
    private int countdownLeft;
    private boolean countdownPaused;


    /**
     * Stores the phone under the "phone" key, which onEnterAnimationEnd reads back.
     */
    public static CodeLoginFragment newInstance(String phone) {
        Bundle args = new Bundle();
        CodeLoginFragment fragment = new CodeLoginFragment();
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LoginVM getViewModel() {
        // The model is scoped to the host activity, so any component that asks that activity for
        // LoginVM gets this same instance.
        return ViewModelProviders.of(getActivity()).get(LoginVM.class);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Must run before initCodeView and initView, since both use phone; it stays null if the
        // argument is absent.
        phone=getArguments().getString("phone",null);
        initCodeView();
        initView();
        countdown();
        KeyboardUtils.showSoftInput();
    }

    @Override
    public void onStart() {
        super.onStart();
        vCodeView.requestFocus();
        // Resumes only when onStop found a tick still queued. countdownLeft then equals that
        // tick's arg1, and delay 0 shows it at once instead of one second later.
        if (countdownPaused && handler != null) {
            countdownPaused = false;
            final Message message = Message.obtain();
            message.what = COUNTDOWN_TIME_CODE;
            message.arg1 = countdownLeft;
            handler.sendMessageDelayed(message, 0);
        }
    }

    private void countdown() {
        tvDate.setClickable(false);
        tvGetDate.setVisibility(View.VISIBLE);
        handler = new CountdownTimeHandler(this);
        // Resets the shared counter so that a later onStop/onStart pair resumes from the new
        // count, not the old one.
        countdownLeft = MAX_COUNT;
        final Message message = Message.obtain();
        message.what = COUNTDOWN_TIME_CODE;
        message.arg1 = MAX_COUNT;
        handler.sendMessageDelayed(message, 0);
    }

    private void initView() {
        if (phone != null && phone.length()>7) {
            // Keeps the first three and last four digits of an 11-digit run, e.g. "13812345678"
            // becomes "138****5678"; a shorter phone is left blank.
            tvPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    private void toSendSMS() {
        mViewModel.sendSMS(phone,false);
        // Restarting the countdown makes tv_date unclickable again until the new count reaches
        // zero.
        countdown();
    }

    private void initCodeView() {
        vCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                // Fires once the code view reports a complete code; that code goes to loginSms
                // together with the phone.
                mViewModel.loginSms(phone,content);
            }

            @Override
            public void onTextChange(View view, String s) {

            }
        });
    }

    //倒数计时
    public static class CountdownTimeHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the fragment from being
         * garbage-collected.
         */
        final WeakReference<CodeLoginFragment> mWeakReference;
        public static final int MIN_COUNT = 0;

        public CountdownTimeHandler(CodeLoginFragment forgetPasswordFragment) {
            mWeakReference = new WeakReference<CodeLoginFragment>(forgetPasswordFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CodeLoginFragment fragment = mWeakReference.get();
            if (msg.what == COUNTDOWN_TIME_CODE) {
                // Trace: arg1 60 shows "60s" and queues 59. Each tick counts down by one, and arg1
                // 0 shows "0s", then i becomes -1. That is below MIN_COUNT, so the label is
                // restored, tv_date becomes clickable and tvGetDate is hidden. That gives 61 ticks
                // in all.
                int i = msg.arg1;
                fragment.tvDate.setText(i + "s");
                i--;
                fragment.countdownLeft = i;
                if (i >= MIN_COUNT) {
                    final Message message = Message.obtain();
                    message.what = COUNTDOWN_TIME_CODE;
                    message.arg1 = i;
                    // 1000 ms here is the same as DELAY_MILLIS.
                    sendMessageDelayed(message, 1000);
                } else {
                    fragment.tvDate.setText("重新获取");

                    fragment.tvDate.setClickable(true);
                    fragment.tvGetDate.setVisibility(View.GONE);

                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Drops every pending tick, so the countdown pauses while the fragment is stopped;
            // onStart resumes it.
            countdownPaused = handler.hasMessages(COUNTDOWN_TIME_CODE);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back button pops this fragment; tv_date requests a new code.
     */
    @OnClick({R.id.btn_back, R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                pop();
                break;
            case R.id.tv_date:
                toSendSMS();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_code;
    }
}
