/*
 * Shows the receipt for one recharge order: the amount, the payment channel, the paid time and the
 * order id. It also prompts the user to set a payment password when the account has none. onCreate
 * reads the order id from the intent extra named by KEY and closes at once if that id is missing
 * or empty. Otherwise it registers two observers on RechargeVM and then asks the view model for
 * the order details. ChargeInfoBean updates fill the text views, and BalanceCheckBean updates show
 * or hide the password prompt and its button together.
 */
package com.cn.rennorix.model.wallet.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.model.wallet.viewModel.RechargeVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BalanceCheckBean;
import com.cn.evsadex.bean.ChargeInfoBean;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;

public class RechargeSuccessActivity extends LiveDataActivity<RechargeVM> {

    @BindView(R.id.tv_charge_money)
    TextView tvChargeMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_no)
    TextView tvPayNo;
    @BindView(R.id.btn_set_pay_paw)
    TextView btnSetPayPaw;
    @BindView(R.id.no_pay_paw_prompt)
    TextView noPayPawPrompt;
    /**
     * Intent extra key under which callers pass the recharge order id; onCreate requires a
     * non-empty string here.
     */
    public static String KEY = "rechargeOrderId";

    @Override
    protected RechargeVM getViewModel() {
        return ViewModelProviders.of(this).get(RechargeVM.class);
    }

    private void observerRecharge() {
        mViewModel.getRechargeInfoLiveData()
                .observe(this, new Observer<ChargeInfoBean>() {
                    @Override
                    public void onChanged(ChargeInfoBean chargeInfoBean) {
                        initView(chargeInfoBean);
                    }
                });
    }

    private void observerPayPaw() {
        mViewModel.getBalanceCheckBeanLiveData()
                .observe(this, new Observer<BalanceCheckBean>() {
                    @Override
                    public void onChanged(BalanceCheckBean bean) {
                        // The prompt and the button are shown or hidden as a pair, so a user who
                        // already has a password sees neither.
                        if (bean.isHasPayPassword()) {
                            noPayPawPrompt.setVisibility(View.GONE);
                            btnSetPayPaw.setVisibility(View.GONE);
                        } else {
                            noPayPawPrompt.setVisibility(View.VISIBLE);
                            btnSetPayPaw.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initView(ChargeInfoBean bean) {
        tvPayNo.setText(bean.getId());
        // ROUND_CEILING rounds toward positive infinity, so 12.341 shows as 12.35 and -3.456 as
        // -3.45.
        tvChargeMoney.setText(bean.getRechargeMoney().setScale(2, BigDecimal.ROUND_CEILING).toString());
        // Only payType 1 maps to the ali_pay string; every other value, including unexpected ones,
        // shows the weixin_pay string.
        if (bean.getPayType() == 1) {
            tvPayType.setText(ResourcesUtils.getString(R.string.ali_pay));
        } else {
            tvPayType.setText(ResourcesUtils.getString(R.string.weixin_pay));
        }
        // getPaidTime is passed to millis2String, so it is read as epoch milliseconds and
        // formatted with ShipperConfig.DEFAULT_FORMAT.
        tvPayTime.setText(TimeUtils.millis2String(bean.getPaidTime(), ShipperConfig.DEFAULT_FORMAT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        // Without this guard the request below would run with a null or empty order id; the return
        // after finish keeps the observers and the request from being set up.
        if (getIntent().getExtras() == null
                || TextUtils.isEmpty(getIntent().getExtras().getString(KEY))
        ) {
            finish();
            return;
        }
        observerRecharge();
        observerPayPaw();
        mViewModel.getChargeInfo(getIntent().getExtras().getString(KEY));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_susess;
    }


    @OnClick({R.id.btn_iknow, R.id.btn_set_pay_paw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_iknow:
                finish();
                break;
            case R.id.btn_set_pay_paw:
                // Only the password button is checked by ClickUtils; the dismiss button closes the
                // screen without that check.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // Opens the password screen in its INIT_PAW mode with an empty second argument,
                // then finishes this receipt so that Back does not return to it.
                JumpUtils.toSetPayPawAct(SetPayPawActivity.INIT_PAW, "");
                finish();
                break;
        }
    }

}
