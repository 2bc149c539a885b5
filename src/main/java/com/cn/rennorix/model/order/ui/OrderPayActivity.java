/*
 * Shows the fee breakdown of one order and lets the payer settle it. onCreate attaches observers
 * to two LiveData values of OrderPayActivityVM, then getIntentData asks the view model to load the
 * order from the launching Intent. Each OrderPayDetailBean it publishes drives a fixed run of init
 * methods that fill the base fee, coupon, tip, other fee, payable amount, order total and waiting
 * fee sections. An order status of "cancel" or "finish" reaches those methods as isClosed, which
 * hides the pay status badges and the pay button. Tapping pay either settles through the view
 * model or opens the payment screen with the unpaid amount and the chosen coupon.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.BaseFeeBean;
import com.cn.rennorix.bean.OrderPayDetailBean;
import com.cn.rennorix.bean.OtherFeeBean;
import com.cn.rennorix.bean.OutTimeWaitFeeBean;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.model.order.viewModel.OrderPayActivityVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.OptimalCouponBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.DefaultTitleBar;

import java.math.BigDecimal;
import java.util.List;

public class OrderPayActivity extends LiveDataActivity<OrderPayActivityVM> {

    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_start_km)
    TextView tvStartKm;
    @BindView(R.id.tv_start_km_price)
    TextView tvStartKmPrice;
    @BindView(R.id.tv_over_kilometers)
    TextView tvOverKilometers;
    @BindView(R.id.tv_kilometers_price)
    TextView tvKilometersPrice;
    @BindView(R.id.tv_base_order_price)
    TextView tvBaseOrderPrice;
    @BindView(R.id.layout_base_price)
    ConstraintLayout layoutBasePrice;
    /**
     * Each CustomTextView status badge is filled the same way: dark_grey with the paid text, or
     * star_color with the wait_pay text.
     */
    @BindView(R.id.tv_base_price_pay_status)
    CustomTextView tvBasePricePayStatus;
    @BindView(R.id.img_coupon_right)
    ImageView imgCouponRight;
    @BindView(R.id.tv_discounts_sum)
    TextView tvDiscountsSum;
    @BindView(R.id.btn_coupon)
    ConstraintLayout btnCoupon;
    @BindView(R.id.tv_a_tip_price)
    TextView tvATipPrice;
    @BindView(R.id.layout_tip_price)
    ConstraintLayout layoutTipPrice;
    @BindView(R.id.tv_tip_price_pay_status)
    CustomTextView tvTipPricePayStatus;
    @BindView(R.id.tv_road_toll)
    TextView tvRoadToll;
    @BindView(R.id.tv_tolls_pay_status)
    CustomTextView tvTollsPayStatus;
    @BindView(R.id.tv_parking_fee)
    TextView tvParkingFee;
    @BindView(R.id.tv_parking_fee_pay_status)
    CustomTextView tvParkingFeePayStatus;
    @BindView(R.id.tv_porterage)
    TextView tvPorterage;
    @BindView(R.id.tv_porterage_pay_status)
    CustomTextView tvPorteragePayStatus;
    @BindView(R.id.tv_agency_fee)
    TextView tvAgencyFee;
    @BindView(R.id.tv_agency_fee_pay_status)
    CustomTextView tvAgencyFeePayStatus;
    @BindView(R.id.tv_other_expenses)
    TextView tvOtherExpenses;
    @BindView(R.id.layout_other_price)
    ConstraintLayout layoutOtherPrice;
    @BindView(R.id.btn_inform)
    TextView btnInform;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.btn_to_pay)
    CustomTextView btnToPay;
    @BindView(R.id.tv_not_have_coupon)
    TextView tvNotHaveCoupon;
    @BindView(R.id.tv_have_coupon)
    TextView tvHaveCoupon;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_have_expire_coupon)
    TextView tvHaveExpireCoupon;
    @BindView(R.id.layout_wait_time_fee)
    ConstraintLayout layoutWaitTimeFee;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.tv_out_time_prompt)
    TextView tvOutTimePrompt;
    @BindView(R.id.tv_wait_time_fee)
    TextView tvWaitTimeFee;
    @BindView(R.id.tv_wait_time_pay_status)
    CustomTextView tvWaitTimePayStatus;
    @BindView(R.id.tv_order_sum_price)
    TextView tvOrderSumPrice;
    @BindView(R.id.layout_order_sum_price)
    ConstraintLayout layoutOrderSumPrice;
    @BindView(R.id.tv_icon)
    TextView tvIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The color comes from the rennorix R class, not from the evsadex R class used for the
        // badge colors.
        setWindowStatusBarColor(com.cn.rennorix.R.color.transparent);
        initTitleBar();
        // Both observers are attached before getIntentData starts the load, so they are in place
        // when the view model publishes its first result.
        observeCalculateCoupon();
        observeOrderDetail();
        getIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in getIntentData would still return the original launch
        // Intent, and the new extras would be ignored.
        setIntent(intent);
        getIntentData();
    }

    private void initTitleBar() {
        defaultTitleBar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        defaultTitleBar.setRightOfTv(ResourcesUtils.getString(R.string.tariff_standard), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.check returns true for this view id, the tap is ignored and the
                // rates page is not opened.
                if (ClickUtils.check(v.getId())) {
                    return;
                }
                JumpUtils.toDefauleWebAct(WebApi.STANDARD_RATES);
            }
        });
    }

    @Override
    protected OrderPayActivityVM getViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes while the activity lives.
        return ViewModelProviders.of(this).get(OrderPayActivityVM.class);
    }

    @OnClick({R.id.btn_coupon, R.id.btn_inform, R.id.btn_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Nothing happens until a detail has loaded. The view model's getOrderPay value is
            // written onto the optimal coupon bean before it goes to the coupon chooser with the
            // view model's result code.
            case R.id.btn_coupon:
                if (mViewModel.getOrderPayDetailBean() != null) {
                    OptimalCouponBean optimalCouponBean = mViewModel.getOrderPayDetailBean().getOptimalCouponBean();
                    optimalCouponBean.setOrderPay(mViewModel.getOrderPay());
                    JumpUtils.toChooseCouponActivity(optimalCouponBean, OrderPayActivityVM.getCouponChooseResultCode());
                }
                break;
            case R.id.btn_inform:
                // Only the left (confirm) button has a listener here; it calls unAcceptFee on the
                // view model to reject the other fees.
                initPromptDialog().setValue(R.string.other_price_error)
                        .setLeft(R.string.confirm)
                        .setRight(R.string.cancel)
                        .setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mViewModel.unAcceptFee();
                            }
                        }).show();
                break;
            case R.id.btn_to_pay:
                showPayDialog();
                break;
            default:
        }
    }

    private void showPayDialog() {
        OrderPayDetailBean orderPayDetailBean = mViewModel.getOrderPayDetailBean();
        // compareTo ignores scale, so 0.00 counts as zero. A zero or negative unpaid amount skips
        // the payment screen, and the view model is called with just the order id and the coupon
        // id.
        if (orderPayDetailBean.getUnpaidMoney().compareTo(new BigDecimal("0")) <= 0) {
            //余额支付
            mViewModel.orderPayOfBalance(mViewModel.getOrderId(), orderPayDetailBean.getOptimalCouponBean().getCouponId());
        } else {
            // The payment screen gets the order id, the unpaid amount and the "order_pay" tag,
            // plus the coupon id, coupon amount, common-use flag and orderPay value.
            // "ORDER_PAY_SUCCESS" is passed alongside as a second argument.
            PayChooseBean payChooseBean = new PayChooseBean(mViewModel.getOrderId(), orderPayDetailBean.getUnpaidMoney(), "order_pay");
            payChooseBean.setCouponId(orderPayDetailBean.getOptimalCouponBean().getCouponId());
            payChooseBean.setCouponPrice(orderPayDetailBean.getCouponMoney());
            payChooseBean.setCommonUse(orderPayDetailBean.isCouponIsCurrency());
            payChooseBean.setOrderPay(mViewModel.getOrderPay());
            JumpUtils.toPayActivity(payChooseBean, "ORDER_PAY_SUCCESS");
        }
    }

    private void getIntentData() {
        // An Intent without extras has nothing to load, so the screen closes at once.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            // The pay button stays disabled until a detail arrives; only the consignor branch of
            // initPayFee enables it again.
            btnToPay.setEnabled(false);
            mViewModel.initPayFeeDetail(getIntent());
        }
    }

    private void observeCalculateCoupon() {
        mViewModel.getCalculateCouponLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRequest) {
                // A null or false value leaves the button as it is. Only true disables it, and it
                // is not re-enabled until a new detail reaches initPayFee.
                if (isRequest != null && isRequest) {
                    btnToPay.setEnabled(false);
                }
            }
        });
    }

    private void observeOrderDetail() {
        mViewModel.getOrderPayDetailBeanLiveData().observe(this, new Observer<OrderPayDetailBean>() {
            @Override
            public void onChanged(OrderPayDetailBean orderPayDetailBean) {
                // A null detail closes the screen rather than rendering empty sections.
                if (orderPayDetailBean == null) {
                    finish();
                    return;
                }
                boolean payFinish = false;
                // Both "cancel" and "finish" count as closed; other statuses such as "arrived" are
                // treated as open.
                if (orderPayDetailBean.getOrderStatus().equals("cancel") || orderPayDetailBean.getOrderStatus().equals("finish")) {
                    payFinish = true;
                }
                // Every section is rebuilt from the same bean on each update, so repeated loads
                // overwrite the previous state of each view.
                initBaseFeeView(orderPayDetailBean, payFinish);
                //初始化优惠券
                initCouponView(orderPayDetailBean, payFinish);
                //初始化小费
                initTipFeeView(orderPayDetailBean, payFinish);
                //初始化其他费用
                initOtherFeeView(orderPayDetailBean, payFinish);
                initPayFee(orderPayDetailBean, payFinish);
                initSumPrice(orderPayDetailBean, payFinish);
                initOutTimeFee(orderPayDetailBean, payFinish);
            }
        });
    }

    /**
     * The base fee row is always shown. Its selected state, used by the layout's drawables, is set
     * when the order is closed or the base fee is unpaid.
     */
    private void initBaseFeeView(OrderPayDetailBean orderPayDetailBean, boolean isClosed) {
        BaseFeeBean baseFeeVo = orderPayDetailBean.getBaseFeeVo();
        layoutBasePrice.setVisibility(View.VISIBLE);
        layoutBasePrice.setSelected(isClosed || !orderPayDetailBean.getBaseFeeVo().isPayStatus());
        tvMileage.setText(String.format(ResourcesUtils.getString(R.string.total_distance), orderPayDetailBean.getDistance()));
        tvOrderCode.setText(String.format(ResourcesUtils.getString(R.string.orderNo), orderPayDetailBean.getOrderId()));
        tvStartKm.setText(String.format(ResourcesUtils.getString(R.string.star_price), baseFeeVo.getStartDistance()));
        tvOverKilometers.setText(String.format(ResourcesUtils.getString(R.string.out_of_star_price), baseFeeVo.getExceedDistance()));
        // ROUND_CEILING rounds toward positive infinity, so a money of 12.341 displays as 12.35
        // and -3.456 as -3.45, each after the rmb_icon string.
        tvBaseOrderPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + baseFeeVo.getMoney().setScale(2, BigDecimal.ROUND_CEILING).toString());
        tvStartKmPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + baseFeeVo.getStartPrice().setScale(2, BigDecimal.ROUND_CEILING).toString());
        tvKilometersPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + baseFeeVo.getExceedPrice().setScale(2, BigDecimal.ROUND_CEILING).toString());
        // Closed orders hide the badge; otherwise it reflects the base fee's own pay status.
        tvBasePricePayStatus.setVisibility(isClosed ? View.GONE : View.VISIBLE);
        tvBasePricePayStatus.setText(orderPayDetailBean.getBaseFeeVo().isPayStatus() ? R.string.paid : R.string.wait_pay);
        tvBasePricePayStatus.setSolidColor(orderPayDetailBean.getBaseFeeVo().isPayStatus() ? com.cn.evsadex.R.color.dark_grey : com.cn.evsadex.R.color.star_color);
    }

    /**
     * The coupon row is hidden only when the consignee pays and the coupon amount is zero or less.
     * If the consignor pays, it shows even without a discount.
     */
    private void initCouponView(OrderPayDetailBean orderPayDetailBean, boolean isClosed) {
        if (orderPayDetailBean.getRealPayType() == OrderPayer.CONSIGNEE_PAY && orderPayDetailBean.getCouponMoney().compareTo(new BigDecimal("0")) <= 0) {
            btnCoupon.setVisibility(View.GONE);
        } else {
            btnCoupon.setVisibility(View.VISIBLE);
            String voucherMsg = "-";
            // A nonzero coupon amount adds the coupon name in brackets. With name A and amount 5,
            // the text is "[A]-" plus rmb_icon plus 5.00, while a zero amount gives "-" plus
            // rmb_icon plus 0.00.
            if (orderPayDetailBean.getCouponMoney().compareTo(new BigDecimal("0")) != 0) {
                voucherMsg = "[" + orderPayDetailBean.getCouponName() + "]-";
            }
            tvDiscountsSum.setText(voucherMsg
                    + ResourcesUtils.getString(R.string.rmb_icon)
                    + orderPayDetailBean.getCouponMoney()
                    .setScale(2, BigDecimal.ROUND_CEILING));
            tvDiscountsSum.setSelected(isClosed || !orderPayDetailBean.getBaseFeeVo().isPayStatus());
            // The nested ternary reduces to: enabled only when the order is open, the payer is not
            // the consignee, and the base fee is still unpaid.
            btnCoupon.setEnabled(isClosed ? false : orderPayDetailBean.getRealPayType() != OrderPayer.CONSIGNEE_PAY ? orderPayDetailBean.getBaseFeeVo().isPayStatus() ? false : true : false);
            // The arrow follows the enabled state just set, so it appears only when a coupon can
            // still be changed.
            imgCouponRight.setVisibility(btnCoupon.isEnabled() ? View.VISIBLE : View.GONE);
            OptimalCouponBean optimalCouponBean = orderPayDetailBean.getOptimalCouponBean();
            //有优惠券可以选择，有不可选的优惠券
            tvHaveExpireCoupon.setVisibility(optimalCouponBean.isHasExpireCoupon() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The tip row appears only for a tip above zero. Its selected state and badge follow the base
     * fee's pay status, since the tip has no status of its own here.
     */
    private void initTipFeeView(OrderPayDetailBean orderPayDetailBean, boolean isClosed) {
        if (orderPayDetailBean.getTipMoney().compareTo(new BigDecimal("0")) > 0) {
            layoutTipPrice.setVisibility(View.VISIBLE);
            layoutTipPrice.setSelected(isClosed || !orderPayDetailBean.getBaseFeeVo().isPayStatus());
            tvTipPricePayStatus.setVisibility(isClosed ? View.GONE : View.VISIBLE);
            tvTipPricePayStatus.setText(orderPayDetailBean.getBaseFeeVo().isPayStatus() ? R.string.paid : R.string.wait_pay);
            tvTipPricePayStatus.setSolidColor(orderPayDetailBean.getBaseFeeVo().isPayStatus() ? com.cn.evsadex.R.color.dark_grey : com.cn.evsadex.R.color.star_color);
            tvATipPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + orderPayDetailBean.getTipMoney().setScale(2, BigDecimal.ROUND_CEILING).toString());
        } else {
            layoutTipPrice.setVisibility(View.GONE);
        }
    }

    private void initOtherFeeView(OrderPayDetailBean orderPayDetailBean, boolean isClosed) {
        OtherFeeBean otherFeeBean = orderPayDetailBean.getOtherFeeVo();
        // A missing other fee bean or a total of zero or less hides both the row and the inform
        // button.
        if (otherFeeBean != null && otherFeeBean.getMoney().compareTo(new BigDecimal("0")) > 0) {
            layoutOtherPrice.setVisibility(View.VISIBLE);
            layoutOtherPrice.setSelected(isClosed ? true : !otherFeeBean.isPayStatus());
            tvOtherExpenses.setText(ResourcesUtils.getString(R.string.rmb_icon)
                    + otherFeeBean.getMoney()
                    .setScale(2, BigDecimal.ROUND_CEILING).toString());
            // The button's current text is re-wrapped with an underline on every update, so the
            // underline stays after the view is refreshed.
            btnInform.setText(new SpanUtils().append(btnInform.getText().toString()).setUnderline().create());

            // The inform button is shown only when the order is open, the payer is not the
            // consignee, and the other fees are still unpaid.
            btnInform.setVisibility(isClosed ? View.GONE : orderPayDetailBean.getRealPayType() != OrderPayer.CONSIGNEE_PAY ?
                    otherFeeBean.isPayStatus() ?
                            View.GONE : View.VISIBLE : View.GONE);
            initOtherFeeItem(otherFeeBean.getFeeList(), isClosed);
        } else {
            layoutOtherPrice.setVisibility(View.GONE);
            btnInform.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化相应明细
     */
    private void initOtherFeeItem(List<OtherFeeBean.OtherFeeItemBean> otherFeeItemBeans, boolean isClosed) {
        // Items are matched by fee type; any type not listed falls through the default case and is
        // skipped. If a type appears twice, the later item overwrites the views, and a type absent
        // from the list leaves its views unchanged.
        for (int i = 0; i < otherFeeItemBeans.size(); i++) {
            OtherFeeBean.OtherFeeItemBean otherFeeItemBean = otherFeeItemBeans.get(i);
            switch (otherFeeItemBean.getFeeType()) {
                case 2://搬运费
                    tvPorterage.setText(ResourcesUtils.getString(R.string.rmb_icon)
                            + otherFeeItemBean.getFee()
                            .setScale(2, BigDecimal.ROUND_CEILING).toString());

                    // The condition equals !isClosed && fee > 0, so a zero fee or a closed order
                    // hides the badge. The same test is repeated for every fee type below.
                    if (isClosed ? false : otherFeeItemBean.getFee().compareTo(new BigDecimal("0")) > 0) {
                        tvPorteragePayStatus.setVisibility(View.VISIBLE);
                        tvPorteragePayStatus.setSolidColor(otherFeeItemBean.isPayStatus() ?
                                com.cn.evsadex.R.color.dark_grey : com.cn.evsadex.R.color.star_color);
                        tvPorteragePayStatus.setText(otherFeeItemBean.isPayStatus() ?
                                R.string.paid : R.string.wait_pay);
                    } else {
                        tvPorteragePayStatus.setVisibility(View.GONE);
                    }
                    break;
                case 3://过路过桥费
                    tvRoadToll.setText(ResourcesUtils.getString(R.string.rmb_icon)
                            + otherFeeItemBean.getFee()
                            .setScale(2, BigDecimal.ROUND_CEILING).toString());
                    if (isClosed ? false : otherFeeItemBean.getFee().compareTo(new BigDecimal("0")) > 0) {
                        tvTollsPayStatus.setVisibility(View.VISIBLE);
                        tvTollsPayStatus.setSolidColor(otherFeeItemBean.isPayStatus() ?
                                com.cn.evsadex.R.color.dark_grey : com.cn.evsadex.R.color.star_color);
                        tvTollsPayStatus.setText(otherFeeItemBean.isPayStatus() ?
                                R.string.paid : R.string.wait_pay);
                    } else {
                        tvTollsPayStatus.setVisibility(View.GONE);
                    }
                    break;
                case 4://停车费
                    tvParkingFee.setText(ResourcesUtils.getString(R.string.rmb_icon)
                            + otherFeeItemBean.getFee()
                            .setScale(2, BigDecimal.ROUND_CEILING).toString());
                    if (isClosed ? false : otherFeeItemBean.getFee().compareTo(new BigDecimal("0")) > 0) {
                        tvParkingFeePayStatus.setVisibility(View.VISIBLE);
                        tvParkingFeePayStatus.setSolidColor(otherFeeItemBean.isPayStatus() ?
                                com.cn.evsadex.R.color.dark_grey : com.cn.evsadex.R.color.star_color);
                        tvParkingFeePayStatus.setText(otherFeeItemBean.isPayStatus() ?
                                R.string.paid : R.string.wait_pay);
                    } else {
                        tvParkingFeePayStatus.setVisibility(View.GONE);
                    }
                    break;
                case 6://代收费
                    tvAgencyFee.setText(ResourcesUtils.getString(R.string.rmb_icon)
                            + otherFeeItemBean.getFee()
                            .setScale(2, BigDecimal.ROUND_CEILING).toString());
                    if (isClosed ? false : otherFeeItemBean.getFee().compareTo(new BigDecimal("0")) > 0) {
                        tvAgencyFeePayStatus.setVisibility(View.VISIBLE);
                        tvAgencyFeePayStatus.setSolidColor(otherFeeItemBean.isPayStatus() ?
                                com.cn.evsadex.R.color.dark_grey : com.cn.evsadex.R.color.star_color);
                        tvAgencyFeePayStatus.setText(otherFeeItemBean.isPayStatus() ?
                                R.string.paid : R.string.wait_pay);
                    } else {
                        tvAgencyFeePayStatus.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化应付款
     */
    private void initPayFee(OrderPayDetailBean orderPayDetailBean, boolean isClosed) {
        // There are two cases. When the consignor does not pay, or the order is closed, the full
        // payable amount is shown read-only and the button is made INVISIBLE, which keeps its
        // layout space. Otherwise the unpaid amount is shown with an enabled button.
        if (orderPayDetailBean.getRealPayType() != OrderPayer.CONSIGNOR_PAY || isClosed) {
            // The order_sum hint covers cancelled orders and orders where someone other than the
            // consignor pays. A finished order paid by the consignor gets payer_price instead.
            if (orderPayDetailBean.getOrderStatus().equals("cancel") || orderPayDetailBean.getRealPayType() != OrderPayer.CONSIGNOR_PAY) {
                tvHint.setText(ResourcesUtils.getString(R.string.order_sum));
            } else {
                tvHint.setText(ResourcesUtils.getString(R.string.payer_price));
            }
            btnToPay.setEnabled(false);
            btnToPay.setVisibility(View.INVISIBLE);
            tvPayMoney.setText(orderPayDetailBean.getPayableMoney()
                    .setScale(2, BigDecimal.ROUND_CEILING).toString());
        } else {
            btnToPay.setEnabled(true);
            tvHint.setText(ResourcesUtils.getString(R.string.need_to_pay));
            tvPayMoney.setText(orderPayDetailBean.getUnpaidMoney()
                    .setScale(2, BigDecimal.ROUND_CEILING).toString());
            // The button is still enabled here, but it is hidden once the whole order reports
            // paid.
            btnToPay.setVisibility(orderPayDetailBean.isPayStatus() ? View.INVISIBLE : View.VISIBLE);
            // The button label depends only on whether the view model's getOrderPay returns 1.
            if (mViewModel.getOrderPay() == 1) {
                btnToPay.setText(ResourcesUtils.getString(R.string.send_and_payment));
            } else {
                btnToPay.setText(ResourcesUtils.getString(R.string.immediate_payment));
            }

        }
    }

    private void initOutTimeFee(OrderPayDetailBean orderPayDetailBean, boolean isClosed) {
        OutTimeWaitFeeBean outTimeWaitFeeBean = orderPayDetailBean.getWaitFeeVo();
        // The waiting fee section appears only when waiting fees are enabled for the order and a
        // waiting fee bean exists.
        if (!orderPayDetailBean.isEnabledWaitingFee() || outTimeWaitFeeBean == null) {
            layoutWaitTimeFee.setVisibility(View.GONE);
        } else {
            layoutWaitTimeFee.setVisibility(View.VISIBLE);
            // longValue drops any fraction, so a waiting time of 12.7 is formatted as 12.
            tvOutTime.setText(String.format(ResourcesUtils.getString(R.string.out_time_sum)
                    , outTimeWaitFeeBean.getWaitingTime().longValue()));
            // Unlike the other rows, this row is always selected, whatever its pay status.
            layoutWaitTimeFee.setSelected(true);
            tvWaitTimeFee.setText(ResourcesUtils.getString(R.string.rmb_icon) + outTimeWaitFeeBean.getMoney()
                    .setScale(2, BigDecimal.ROUND_CEILING));

            // With no waiting time, the amount set above stays visible, but the prompt and badge
            // are hidden.
            if (outTimeWaitFeeBean.getWaitingTime().compareTo(new BigDecimal("0")) <= 0) {//等待时间为0也不显示
                tvOutTimePrompt.setVisibility(View.GONE);
                tvWaitTimePayStatus.setVisibility(View.GONE);
            } else {
                // The real fee and its status appear only for "arrived" or closed orders. Any
                // other status replaces the amount with "---" and shows a prompt.
                if (orderPayDetailBean.getOrderStatus().equals("arrived")
                        || isClosed) {
                    if (outTimeWaitFeeBean.getStatus() == 3) {
//                        driverConfirmStatus 3表示等待时间不积费 所取消费
                        tvOutTimePrompt.setVisibility(View.VISIBLE);
                        tvOutTimePrompt.setText(ResourcesUtils.getString(R.string.out_time_cant_prompt));
                        // The span is built from the text set just above, so the displayed amount
                        // gets struck through rather than removed.
                        tvWaitTimeFee.setText(SpanUtils.with(tvWaitTimeFee)
                                .append(tvWaitTimeFee.getText())
                                .setStrikethrough()
                                .create());
                    } else {
                        tvOutTimePrompt.setVisibility(View.GONE);

                    }
                    if (isClosed || outTimeWaitFeeBean.getStatus() == 3) {
//                        driverConfirmStatus 3表示等待时间不积费 所取消费
                        tvWaitTimePayStatus.setVisibility(View.GONE);
                    } else {
                        tvWaitTimePayStatus.setVisibility(View.VISIBLE);
                        tvWaitTimePayStatus.setSolidColor(outTimeWaitFeeBean.isPayStatus() ?
                                com.cn.evsadex.R.color.dark_grey : com.cn.evsadex.R.color.star_color);
                        tvWaitTimePayStatus.setText(outTimeWaitFeeBean.isPayStatus() ?
                                R.string.paid : R.string.wait_pay);
                    }

                } else {
                    // The "---" overwrites the amount set earlier, so for open orders that are not
                    // "arrived" the waiting fee value is never displayed.
                    tvWaitTimeFee.setText("---");
                    tvOutTimePrompt.setVisibility(View.VISIBLE);
                    tvWaitTimePayStatus.setVisibility(View.GONE);
                    tvOutTimePrompt.setText(ResourcesUtils.getString(R.string.out_time_prompt));
                }
            }
        }
    }

    private void initSumPrice(OrderPayDetailBean orderPayDetailBean, boolean isClosed) {

        // The pre-discount total row appears only when a coupon reduced the price by more than
        // zero; tvHaveCoupon and tvNotHaveCoupon are the two versions of the note.
        if (orderPayDetailBean.getCouponMoney().compareTo(new BigDecimal("0")) > 0) {

            tvOrderSumPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + orderPayDetailBean.getTotalMoney()
                    .setScale(2, BigDecimal.ROUND_CEILING).toString());
            layoutOrderSumPrice.setVisibility(View.VISIBLE);
            tvNotHaveCoupon.setVisibility(View.GONE);

            // In both branches the note is hidden in the case where the base fee is paid while the
            // order as a whole is not yet paid.
            if (orderPayDetailBean.getBaseFeeVo().isPayStatus() && !orderPayDetailBean.isPayStatus()) {
                tvHaveCoupon.setVisibility(View.GONE);
            } else {
                tvHaveCoupon.setVisibility(View.VISIBLE);
            }
        } else {
            layoutOrderSumPrice.setVisibility(View.GONE);
            tvHaveCoupon.setVisibility(View.GONE);

            if (orderPayDetailBean.getBaseFeeVo().isPayStatus() && !orderPayDetailBean.isPayStatus()) {
                tvNotHaveCoupon.setVisibility(View.GONE);
            } else {
                tvNotHaveCoupon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout provides every view id bound above.
        return R.layout.activity_order_pay;
    }

}
