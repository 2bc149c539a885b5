/*
 * Runs a two-step flow for setting a payment password: the user types a password into the custom
 * entry view, types it again to confirm, and only a matching pair can be submitted through the
 * view model. The integer field current holds the step (1 is the first entry, 2 is the
 * confirmation), and paw holds the first entry between steps. The entry view calls back onFinish,
 * and that callback is what advances, compares or resets the flow. The confirm click sends
 * finalPassword, the mode type and otherCode to the view model, and the observed result either
 * closes the screen or re-arms the entry view.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.viewModel.SettingPawActivityVM;
import com.cn.rennorix.widget.PayPwdEditText;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import java.util.concurrent.TimeUnit;

public class SetPayPawActivity extends LiveDataActivity<SettingPawActivityVM> implements PayPwdEditText.OnTextFinishListener {

    /**
     * Intent extra key for the mode; its value is compared with INIT_PAW, RESET_PAW and
     * MODIFY_PAW.
     */
    public static String KEY = "PWQ_TYPE";
    public static String OTHER_KEY = "OTHERCODE";
    /**
     * Has no initializer, so its value is 0, which differs from RESET_PAW and MODIFY_PAW.
     */
    public static int INIT_PAW;
    public static int RESET_PAW = 2;
    public static int MODIFY_PAW = 3;
    /**
     * Stays at INIT_PAW until getIntentData runs. getInt returns 0 when the key is absent, which
     * also selects this mode.
     */
    private int type = INIT_PAW;
    private String otherCode;
    /**
     * Step counter read by onFinish, setTitleAndPrompt, the back button and the back key.
     */
    private int current = 1;
    /**
     * paw is the first entry, kept until the second one is compared with it. finalPassword is what
     * the confirm click submits, and an empty value blocks submission.
     */
    private String paw, finalPassword;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
        getIntentData();
    }

    @Override
    protected SettingPawActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(SettingPawActivityVM.class);
    }

    /**
     * Without extras the activity closes at once. Otherwise the mode and code are read before any
     * UI setup, so the step-1 labels can depend on type.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt(KEY);
            otherCode = getIntent().getExtras().getString(OTHER_KEY);
            observeSetResult();
            initEditPaw();
            initViewAndData();
        } else {
            finish();
        }
    }

    /**
     * A true result closes the screen. False or null only re-styles and re-focuses the entry view,
     * and leaves current and paw as they are.
     */
    private void observeSetResult() {
        mViewModel.getSetPayPawResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    finish();
                } else {
                    initEditPaw();
                }
            }
        });
    }

    private void initEditPaw() {
        //密码输入框
        etPayPaw.initStyle(R.color.white, R.drawable.item_pay_paw, 6, 6, R.color.white, R.color.text_color_c1, 26);
        etPayPaw.setOnTextFinishListener(this);
        // Focus is requested 150 ms later on the main thread. RxLife ties the timer to this
        // activity's lifecycle, and the null check guards against a cleared view field.
        Observable.timer(150, TimeUnit.MILLISECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (etPayPaw != null) {
                            etPayPaw.setFocus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns to step 1 and drops the first entry. finalPassword is not touched here, so callers
     * that need it empty clear it themselves.
     */
    private void initViewAndData() {
        current = 1;
        paw = null;
        etPayPaw.clearText();
        setTitleAndPrompt();
    }

    /**
     * Hides the confirm button at every label change, so it shows only after a successful match in
     * onFinish. Step 1 labels depend on whether the mode is modify/reset or initial setup.
     */
    private void setTitleAndPrompt() {
        btnConfirm.setVisibility(View.GONE);
        switch (current) {
            case 1:
                if (type == MODIFY_PAW || type == RESET_PAW) {
                    tvTitle.setText(ResourcesUtils.getString(R.string.set_new_password));
                    tvPrompt.setText(ResourcesUtils.getString(R.string.place_input_new_pay_password));
                } else {
                    tvTitle.setText(ResourcesUtils.getString(R.string.set_pay_password));
                    tvPrompt.setText(ResourcesUtils.getString(R.string.place_input_pay_password));
                }
                break;
            case 2:
                tvTitle.setText(ResourcesUtils.getString(R.string.confirm_password));
                tvPrompt.setText(ResourcesUtils.getString(R.string.place_confirm_pay_password));
                break;
        }
    }


    @Override
    public void onFinish(String password) {
        // Example: the first entry "123456" is stored in paw and the step moves to 2. A second
        // "123456" shows the confirm button. A second "654321" shows the mismatch toast and
        // restarts at step 1.
        if (current == 1) {
            current++;
            paw = etPayPaw.getPwdText();
            finalPassword = "";
            etPayPaw.clearText();
            setTitleAndPrompt();
        } else if (current == 2 && !TextUtils.isEmpty(paw)) {
            if (paw.equals(etPayPaw.getPwdText())) {
                KeyboardUtils.hideSoftInput(this);
                btnConfirm.setVisibility(View.VISIBLE);
                // Takes the callback's argument, while the comparison above used getPwdText() for
                // both sides.
                this.finalPassword = password;
            } else {
                finalPassword = "";
                showToast(ResourcesUtils.getString(R.string.entered_passwords_differ));
                initViewAndData();
            }
        } else {
            // Any other state is treated as an error: the stored password is cleared and the flow
            // restarts.
            finalPassword = "";
            initViewAndData();
            showToast(ResourcesUtils.getString(R.string.set_password_error));
        }
    }

    @Override
    public void onEditing(String resultStr) {
        btnConfirm.setVisibility(View.GONE);
    }


    @OnClick({R.id.btn_back, R.id.btn_confirm, R.id.et_pay_paw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // At step 1 the user is asked before leaving; at step 2 the flow only goes back to
                // the first entry.
                if (current == 1) {
                    showFinishDialog();
                } else {
                    initViewAndData();
                }
                break;
            case R.id.et_pay_paw:
                etPayPaw.setFocus();
                break;
            case R.id.btn_confirm:
                // Returns early when ClickUtils.check reports true for this view id, before any
                // submit logic runs.
                if (ClickUtils.check(view.getId())) return;
                if (TextUtils.isEmpty(finalPassword)) {
                    showToast(ResourcesUtils.getString(R.string.set_password_error));
                    initViewAndData();
                } else {
                    // The outcome arrives through the LiveData observed in observeSetResult.
                    mViewModel.setPayPaw(finalPassword, type, otherCode);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled the same way as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下的是否是返回键
            if (current == 1) {
                showFinishDialog();
            } else {
                initViewAndData();
            }
            // super.onKeyDown is skipped for the back key, so this method does not pass it to the
            // activity's default back handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Only the left button has a listener, and it closes the activity; the right button sets no
     * action here.
     */
    private void showFinishDialog() {
        initPromptDialog().setValue(R.string.is_give_up_set_password)
                .setLeft(R.string.give_up_set)
                .setRight(R.string.continue_set)
                .setLeftClickListener(v -> {
                    finish();
                })
                .show();
    }


}
