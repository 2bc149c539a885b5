/*
 * A dialog pinned to the bottom of the screen that shows an amount and a password field, and
 * passes the finished password to a single listener. setPayMoney stores the amount and
 * showPayMoney draws it only once both the label and the value exist, so an amount set before
 * show() is drawn later from onCreate. onStart focuses the field after a short delay, and dismiss
 * hides the keyboard before closing.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.rennorix.R;
import com.cn.rennorix.widget.PayPwdEditText;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;

/**
 * 余额支付时输入支付密码的弹窗。输入满 6 位后把密码交给监听者，不在这里校验。
 */
public class InputPayPawDialog extends BaseDialog {
    /**
     * tvPayMoney and etPayPaw are assigned by InputPayPawDialog_ViewBinding and set back to null
     * by its unbind, which is why the later code checks them for null.
     */
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.et_pay_paw)
    PayPwdEditText etPayPaw;

    /**
     * Null until setPayMoney is called; while it is null no amount is drawn.
     */
    private BigDecimal payMoney;
    /**
     * Only one listener is held, and each addOnPasswordInputListener call replaces the one before.
     */
    private OnPasswordInputListener onPasswordInputListener;

    public InputPayPawDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_pay_paw;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        // The keyboard opens with the dialog and the dialog sits above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        etPayPaw.initStyle(R.color.white, R.drawable.item_pay_paw, 6, 6, R.color.white, R.color.text_color_c1, 26);
        // Clearing here makes every creation of the dialog start with an empty field.
        etPayPaw.clearText();
        etPayPaw.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // With no listener registered, the finished password is dropped.
                if (onPasswordInputListener != null) {
                    onPasswordInputListener.onFinish(str);
                }
            }

            @Override
            public void onEditing(String str) {

            }
        });
        // Draws an amount that setPayMoney stored before the views existed, when showPayMoney had
        // nothing to draw into.
        showPayMoney();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Focus is requested once the window is shown, otherwise the keyboard does not open.
        etPayPaw.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the views being cleared before the 150 ms delay runs out.
                if (etPayPaw != null) {
                    etPayPaw.setFocus();
                }
            }
        }, 150);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field is still attached, then the dialog closes.
        if (etPayPaw != null) {
            KeyboardUtils.hideSoftInput(etPayPaw);
        }
        super.dismiss();
    }

    /**
     * 设置支付金额，可在 show 之前调用
     */
    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
        // Before onCreate the label is null and nothing is drawn; onCreate draws the stored value
        // later.
        showPayMoney();
    }

    public void addOnPasswordInputListener(OnPasswordInputListener onPasswordInputListener) {
        this.onPasswordInputListener = onPasswordInputListener;
    }

    private void showPayMoney() {
        if (tvPayMoney != null && payMoney != null) {
            // The amount is rounded up to two decimals toward positive infinity, so 12.341 becomes
            // 12.35 and 12.3 becomes 12.30, and it is prefixed with the rmb_icon string.
            tvPayMoney.setText(ResourcesUtils.getString(R.string.rmb_icon) + payMoney.setScale(2, BigDecimal.ROUND_CEILING).toString());
        }
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        // Closing goes through the overridden dismiss, so the keyboard is hidden too.
        dismiss();
    }

    /**
     * Receives the password string exactly as the field reported it; the dialog neither checks it
     * nor closes itself.
     */
    public interface OnPasswordInputListener {
        /**
         * 密码输入完成
         */
        void onFinish(String payPaw);
    }
}
