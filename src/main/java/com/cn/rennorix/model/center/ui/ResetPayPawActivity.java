/*
 * Asks for the current payment password in a custom code input, passes the finished entry to the
 * view model's check, and watches the check result. A true result closes the screen. A false or
 * null result clears the input and shows the keyboard again for another try. Both the back key and
 * the title bar back image open a give-up dialog instead of leaving at once, and only its left
 * button finishes the activity. The input is focused by two timers, one at 100 ms and one at 150
 * ms.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.viewModel.ResetPayPawVM;
import com.cn.rennorix.utils.DefaultCallBack;
import com.cn.rennorix.widget.PayPwdEditText;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 修改支付密码界面
 */
public class ResetPayPawActivity extends LiveDataActivity<ResetPayPawVM> implements PayPwdEditText.OnTextFinishListener {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.et_pay_paw)
    PayPwdEditText etPayPaw;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_paw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // Subscribed in onCreate, before the input listener is set up, so a result from any later
        // check reaches this observer.
        observeCheck();
        initEditPaw();
        // Moves focus to the input 100 ms after creation, on the schedulers that
        // RxUtil.rxSchedulerHelper supplies.
        Observable.timer(100, TimeUnit.MILLISECONDS)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribe(new DefaultCallBack<Long>() {
                @Override
                public void onNext(Long aLong) {
                    etPayPaw.setFocus();
                }
            });
    }

    private void observeCheck() {
        mViewModel.getCheckLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Null counts as a failure, the same as false, so only an explicit true closes the
                // screen.
                if(aBoolean != null && aBoolean){
                    finish();
                }else {
                    etPayPaw.clearText();
                    KeyboardUtils.showSoftInput(etPayPaw);
                }
            }
        });
    }

    @Override
    protected ResetPayPawVM getViewModel() {
        // The ViewModel is scoped to this activity through ViewModelProviders, so it survives
        // configuration changes.
        return ViewModelProviders.of(this).get(ResetPayPawVM.class);
    }

    private void initEditPaw() {
        etPayPaw.initStyle(R.color.white, R.drawable.item_pay_paw, 6, 6, R.color.white, R.color.text_color_c1, 26);
        etPayPaw.clearText();
        // Registering this activity means onFinish receives the full entry once the input reports
        // that it is complete.
        etPayPaw.setOnTextFinishListener(this);
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.change_password));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the dialog appears, so the dialog is not covered.
                KeyboardUtils.hideSoftInput(etPayPaw);
                showFinishDialog();
            }
        });
        tvPrompt.setText(ResourcesUtils.getString(R.string.place_input_old_pay_password));
        // The second focus attempt is tied to the activity with RxLife.asOnMain, so it runs on the
        // main thread and is dropped when the activity is destroyed.
        Observable.timer(150, TimeUnit.MILLISECONDS)
            .as(RxLife.asOnMain(this))
            .subscribe(new DefaultCallBack<Long>() {
                @Override
                public void onNext(Long aLong) {
                    etPayPaw.setFocus();
                }
            });

    }

    @Override
    public void onFinish(String password) {
        //密码输入完成
        KeyboardUtils.hideSoftInput(this);
        mViewModel.check(password);
    }

    @Override
    public void onEditing(String value) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to the give-up dialog and never reaches super.onKeyDown. Every
        // other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showFinishDialog() {
        // Only the left button has a listener here, and it finishes the activity. The right button
        // gets no listener in this method.
        initPromptDialog()
                .setValue(R.string.is_give_up_change_password)
                .setLeft(R.string.give_up_change)
                .setRight(R.string.continue_change)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }


}
