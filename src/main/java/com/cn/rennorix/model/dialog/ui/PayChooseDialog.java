/*
 * Shows a payment-method picker pinned to the bottom of the screen for a PayChooseBean passed in
 * the launching Intent, with PayVM supplying the method list, the account balance and the password
 * check. onCreate builds the list adapter, reads the Intent and then subscribes to RxBus events,
 * while LiveData observers keep the list, the balance and the confirm button in step with the view
 * model. Confirm passes the selected method's type to PayVM.toPay; balance payments go through a
 * password check and InputPayPawDialog, and results from launched activities arrive in
 * onActivityResult. On the pay-success event the screen posts the result under the caller's
 * resultCode tag, logs an analytics event and finishes.
 */
package com.cn.rennorix.model.dialog.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.bean.PayTypeBean;
import com.cn.rennorix.config.RxBusOfPayConfig;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.model.dialog.adapter.PayChooseAdapte;
import com.cn.rennorix.model.dialog.viewmodel.PayVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BalanceCheckBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayChooseDialog extends LiveDataActivity<PayVM> {
    /**
     * Holds the subscription to the UPDATE_ORDER_LIST bus event; it is set once in onCreate and
     * disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Intent extra name under which the caller must put a Parcelable PayChooseBean; without it the
     * screen finishes at once.
     */
    public final static String KEY = "PAY_CHOOSE_BEAN";
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint_sum)
    TextView tvHintSum;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.rv_layout)
    RecyclerView rvLayout;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;
    private PayChooseAdapte orderPayChooseAdapte;
    /**
     * RxBus tag read from the RESULT_CODE_KEY extra; the pay-success handler posts its Boolean
     * under this tag so the launching screen can react.
     */
    private String resultCode;
    public static String orderId = "";
    /**
     * Latest password dialog, kept so the UPDATE_ORDER_LIST handler can dismiss it before
     * finishing.
     */
    InputPayPawDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_pay_choose;
    }

    @Override
    protected PayVM getViewModel() {
        return ViewModelProviders.of(this).get(PayVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent background, full width, content height and bottom gravity make the
        // activity sit like a sheet at the bottom of the screen, and touching outside finishes it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setFinishOnTouchOutside(true);
        // The adapter must exist before getIntentData registers observers, because the balance and
        // list observers use it.
        initRecyclerView();
        getIntentData();
        registerPaySuccess();
        // The null check stops a second UPDATE_ORDER_LIST subscription from being made while one
        // is already held.
        if (disposable == null) {
            registUpdateList();
        }
        UnifyPayPlugin.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another screen, such as the set-password
        // screen, fetches a fresh balance.
        mViewModel.getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();
    }

    private void registUpdateList() {
        disposable = RxBus.getDefault().register("UPDATE_ORDER_LIST", Boolean.class)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (PayChooseDialog.this != null) {
                            // On any UPDATE_ORDER_LIST post, whatever its value, the open password
                            // dialog is dismissed, the keyboard hidden and the screen closed.
                            if (dialog != null)
                                dialog.dismiss();
                            KeyboardUtils.hideSoftInput(PayChooseDialog.this);
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 监听支付list  改变数据
     */
    private void observePayList() {
        mViewModel.getPayTypeListLiveData().observe(this, new Observer<List<PayTypeBean>>() {
            @Override
            public void onChanged(List<PayTypeBean> payTypeBeans) {
                // The emitted list is not read; the adapter redraws from the list it was given in
                // initRecyclerView.
                rvLayout.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * 监听当前账户余额
     */
    private void observeBalance() {
        mViewModel.getBalanceLiveData().observe(this, new Observer<BigDecimal>() {
            @Override
            public void onChanged(BigDecimal balance) {
                // A null balance is ignored, which leaves the adapter and the button as they were.
                if (balance != null) {
                    // The adapter gets the balance and whether it covers the payment, as
                    // PayVM.balanceCanPay reports.
                    orderPayChooseAdapte.setBalance(balance, mViewModel.balanceCanPay());
                    // For beans that are not common use, confirm stays off until the balance
                    // covers the payment; initView disables it at start for this case.
                    if (!mViewModel.getPayChooseBean().isCommonUse()) {
                        btnConfirm.setEnabled(mViewModel.balanceCanPay());
                    }
                }
            }
        });
    }

    /**
     * 监听省检查支付密码返回
     */
    private void observeBalanceCheck() {
        mViewModel.getBalanceCheckBeanLiveData().observe(this, new Observer<BalanceCheckBean>() {
            @Override
            public void onChanged(BalanceCheckBean balanceCheckBean) {
                // Without a pay password the user is first offered the set-password screen; with
                // one, the password dialog opens.
                if (!balanceCheckBean.isHasPayPassword()) {
                    initPromptDialog()
                            .setValue(R.string.place_set_pay_paw)
                            .setLeft(R.string.to_setting)
                            .setRight(R.string.cancel)
                            .setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转设置密码界面
                                    JumpUtils.toSetPayPawAct(SetPayPawActivity.INIT_PAW, "");
                                }
                            }).show();
                } else {
                    showPayPaw();
                }
            }
        });
    }


    private void registerPaySuccess() {
        // RxLife.asOnMain observes on the main thread and ends the subscription with this
        // activity's lifecycle, so it is not kept in the disposable field.
        RxBus.getDefault().register("com.up.shipper.PAY_SUCCESS_REGISTER_KEY", Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ToastUtils.showShort("支付成功");
                        // Order of steps: refresh the order lists, hand the result to the caller
                        // under resultCode, log analytics, then close.
                        RxBusTagConfig.updateOrderList();
                        RxBus.getDefault().post(resultCode, aBoolean);
                        umeng();
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    //统计支付成功
    private void umeng() {
        // Builds the analytics payload of user phone, order id, a readable item line and the
        // amount. For a pay price of 12.50 and a coupon price of 3.00 the item line ends with
        // 支付价格：12.5--优惠券价格：3.0, because floatValue drops the trailing zeros.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", SpKeyConfig.getUserInfo().getPhone());
        params.put("orderid", mViewModel.getPayChooseBean().getOrderId());
        params.put("item", ResourcesUtils.getString(R.string.order) +
                mViewModel.getPayChooseBean().getPayDataType() +
                "支付价格：" + mViewModel.getPayChooseBean().getPayPrice()
                .floatValue() + "--优惠券价格：" + mViewModel.getPayChooseBean().getCouponPrice()
                .floatValue());
        params.put("amount", mViewModel.getPayChooseBean().getPayPrice().floatValue());
        // Reports the __finish_payment event against the application context.
        MobclickAgent.onEventObject(ShipperApplication.application,"__finish_payment", params);

    }

    /**
     * 显示密码输入框
     */
    private void showPayPaw() {
        // A new dialog is made on each call and kept in the field so the UPDATE_ORDER_LIST handler
        // can dismiss it.
        dialog = new InputPayPawDialog(this);
        dialog.setPayMoney(mViewModel.getPayChooseBean().getPayPrice());
        dialog.addOnPasswordInputListener(new InputPayPawDialog.OnPasswordInputListener() {
            @Override
            public void onFinish(String payPaw) {
                // The entered password goes to the view model, which continues the balance payment
                // with it; the dialog closes right away, before any result.
                mViewModel.toBalancePayAfterCheckPaw(payPaw);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取intent数据并且初始化
     */
    private void getIntentData() {
        // A missing Intent, extras bundle or PayChooseBean closes the screen before any observer
        // is registered or the list is set up.
        if (getIntent() == null || getIntent().getExtras() == null
                || getIntent().getExtras().getParcelable(KEY) == null) {
            finish();
        } else {
            //返回
            resultCode = getIntent().getStringExtra("RESULT_CODE_KEY");
            //获取数据,开始初始化
            observePayList();
            observeBalance();
            observeBalanceCheck();
            PayChooseBean payChooseBean = getIntent().getExtras().getParcelable(KEY);
            initView(payChooseBean);
            mViewModel.initPayTypeList(payChooseBean);
        }
    }


    /**
     * 初始化金额
     *
     * @param payChooseBean
     */
    private void initView(PayChooseBean payChooseBean) {
        // ROUND_CEILING rounds up to two places, so 12.341 shows as 12.35 and 12.3 as 12.30.
        tvSum.setText(payChooseBean.getPayPrice().setScale(2, BigDecimal.ROUND_CEILING).toString());
        // The discount line shows only when a coupon id is present, and its amount uses the same
        // rounding, formatted into have_discount.
        if (!TextUtils.isEmpty(payChooseBean.getCouponId())) {
            tvDiscountAmount.setVisibility(View.VISIBLE);
            tvDiscountAmount.setText(String.format(ResourcesUtils.getString(R.string.have_discount), payChooseBean.getCouponPrice().setScale(2, BigDecimal.ROUND_CEILING).toString()));
        } else {
            tvDiscountAmount.setVisibility(View.GONE);
        }

        // A switch on a null String throws, so getPayDataType must not be null; any type other
        // than the four listed leaves tvText unchanged.
        switch (payChooseBean.getPayDataType()) {
            case "order_pay":
            case "tip_pay":
                tvText.setText(ResourcesUtils.getString(R.string.order_pay_prompt));
                break;
            case "recharge_pay":
                tvText.setText(ResourcesUtils.getString(R.string.recharge_pay_prompt));
                break;
            case "invoice_pay":
                tvText.setText(ResourcesUtils.getString(R.string.invoice_pay_prompt));
                break;
        }
        // Beans that are not common use start with confirm disabled, and observeBalance enables it
        // once the balance suffices.
        if (!payChooseBean.isCommonUse()) {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // The adapter is built on mViewModel.getPayTypeList(), the list that observePayList later
        // redraws.
        orderPayChooseAdapte = new PayChooseAdapte(this, R.layout.item_order_pay, mViewModel.getPayTypeList());
        rvLayout.setLayoutManager(new LinearLayoutManager(this));
        rvLayout.setAdapter(orderPayChooseAdapte);
        orderPayChooseAdapte.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a row marks it as chosen; onViewClicked reads that choice later through
                // getSelectPosition.
                orderPayChooseAdapte.setChooseShow(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }


    @SuppressLint("WrongConstant")
    @OnClick({R.id.btn_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this id, the click is dropped.
        if (ClickUtils.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The bounds check skips payment when no valid row is selected, for example
                // position -1 or an index past the end of the list.
                if (orderPayChooseAdapte.getSelectPosition() > -1 && orderPayChooseAdapte.getSelectPosition() < orderPayChooseAdapte.getDatas().size())
                    mViewModel.toPay(this, orderPayChooseAdapte.getDatas().get(orderPayChooseAdapte.getSelectPosition()).getType());
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and requestCode is not checked, so any returning
        // activity that sends data reaches this logic.
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        String payResult = extras == null ? null : extras.getString("pay_result");
        // Only a pay_result of success, in any letter case, counts as paid and is re-sent as the
        // pay-success event; a missing bundle, a missing key or any other value shows the error
        // toast.
        if ("success".equalsIgnoreCase(payResult)) {
            //支付成功
            RxBusOfPayConfig.sendPaySuccess();
        } else {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.pay_error));
        }
    }


    private void queuePay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBusOfPayConfig.sendPaySuccess();
                queuePay();
            }
        }, 2000);
    }


}
