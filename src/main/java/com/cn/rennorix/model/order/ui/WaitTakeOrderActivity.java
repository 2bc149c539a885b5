/*
 * Shows an order that is waiting for a driver to accept it. When the view model publishes order
 * details through LiveData, the observer rebuilds the address list, the order header, the wait
 * timer and the price area. A one-second interval is started once per activity instance. It moves
 * the wait counter, refreshes the notify buttons and the wait text, and every 30 ticks asks the
 * view model to reload the details while the activity is started. The title-bar menu can cancel or
 * change the order, and both paths call cancelOrder; the isCancelOrder flag set before that call
 * decides where the result observer navigates.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.model.dialog.ui.AddTipDialog;
import com.cn.rennorix.model.order.adapter.WaitTakeOrderListAdapter;
import com.cn.rennorix.model.order.viewModel.WaitTakeOrderVM;
import com.cn.rennorix.utils.Common;
import com.cn.rennorix.utils.DefaultCallBack;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.DividerItemDecoration;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.config.OrderType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.dialog.ListPopupwindow;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class WaitTakeOrderActivity extends LiveDataActivity<WaitTakeOrderVM> {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;

    @BindView(R.id.tv_notifying_type)
    TextView tvNotifyingType;

    @BindView(R.id.tv_wait_time)
    TextView tvWaitTime;

    @BindView(R.id.btn_add_tip)
    CustomTextView btnAddTip;

    @BindView(R.id.btn_send_near_driver)
    CustomTextView btnSendNearDriver;

    @BindView(R.id.rv_order_address)
    RecyclerView rvOrderAddress;

    @BindView(R.id.tv_deduction_price)
    TextView tvDeductionPrice;

    @BindView(R.id.tv_basic_cost)
    TextView tvBasicCost;

    @BindView(R.id.btn_price_detail)
    ImageView btnPriceDetail;

    @BindView(R.id.btn_send_order)
    CustomTextView btnSendOrder;

    @BindView(R.id.tv_calculate)
    TextView tvCalculate;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.lable_basic_cost)
    TextView lableBasicCost;

    @BindView(R.id.btn_have_tip)
    CustomTextView btnHaveTip;

    @BindString(R.string.cancel_order)
    String cancelOrder;

    @BindString(R.string.change_order)
    String changeOrder;

    @BindString(R.string.notifying_collector_driver)
    String notifyCollectorDriverStr;

    @BindString(R.string.notifying_near_driver)
    String notifyNearDriverStr;

    @BindString(R.string.msg_error)
    String orderError;

    @BindString(R.string.wait_time)
    String waitTimeStr;

    @BindString(R.string.wait_time_send_near)
    String waitTimeSendNearStr;

    @BindString(R.string.order_no)
    String orderNoStr;

    @BindString(R.string.real_time)
    String realTimeStr;

    @BindString(R.string.make_an_appointment)
    String makeAnAppointmentStr;


    /**
     * Ticks since the interval subscription began. It is used only to space the detail refresh 30
     * ticks apart, and it is never reset when new details arrive.
     */
    private int downTime = 0;
    /**
     * True between onStop and onStart, so the timer skips polling while the screen is not visible.
     */
    private boolean isOnStop = false;

    /**
     * 存在收集者时的等待时长（秒）
     */
    private int starTime = 60;


    /**
     * Replaced with a new adapter on every detail update.
     */
    private WaitTakeOrderListAdapter orderListAdapter;

    /**
     * Copied from each order update. The timer clears it when the collector countdown reaches
     * zero, which switches the screen into the count-up, near-driver mode.
     */
    private boolean isMyDriver;
    /**
     * Seconds shown in the wait text. The value counts down during the collector phase and counts
     * up otherwise.
     */
    private long mWaitTime;
    /**
     * Set once the interval is subscribed, so later detail updates do not start a second timer.
     */
    private boolean isRun;
    /**
     * 取消订单，用于标记提示框确定点击事件
     */
    private boolean isCancelOrder;

    @Override
    protected WaitTakeOrderVM getViewModel() {
        // ViewModelProviders.of(this) returns the same view model instance across configuration
        // changes.
        return ViewModelProviders.of(this).get(WaitTakeOrderVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after super.onCreate, so view binding must already be in
        // place by this point.
        super.onCreate(savedInstanceState);
        downTime = 0;
        btnSendOrder.setVisibility(View.GONE);
        // The observers are registered before getIntentData starts loading, so the load's results
        // reach the screen.
        observeOrderDetail();
        observeCancelOrder();
        initTitleBar();
        getIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntentData read the new extras instead of the original intent. The
        // running timer keeps going because isRun stays true.
        setIntent(intent);
        getIntentData();
    }

    private void getIntentData() {
        // Without extras there is no order to load, so the screen shows a toast and closes.
        if (getIntent().getExtras() != null) {
            mViewModel.initOrderData(getIntent());
        } else {
            showToast(orderError);
            finish();
        }
    }

    private void initTitleBar() {
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(R.string.wait_take_order_title);
        baseTitlebar.setRightOfTv(getResources().getString(R.string.more_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lableBasicCost.setText(ResourcesUtils.getString(R.string.order_cost));
    }

    private void showPopup(View view) {
        // The popup shows the two bound strings. The callback compares the tapped text with
        // cancelOrder, so any other item is treated as "change order".
        ListPopupwindow popupwindow = new ListPopupwindow(this);
        popupwindow.setItemList(changeOrder, cancelOrder);
        popupwindow.setOnItemClickListener(new ListPopupwindow.onItemClickListener() {
            @Override
            public void onItemClickListener(String text) {
                if (text.equals(cancelOrder)) {
                    initPromptDialog().setTitle(R.string.cancel_order_title).setValue(R.string.cancel_order_context)
                            .setLeft(R.string.confirm_cancel).setRight(R.string.proceed_wait).setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag must be set before the request, because observeCancelOrder
                            // reads it when the result arrives.
                            isCancelOrder = true;
                            mViewModel.cancelOrder(" cancel");

                        }
                    }).show();
                } else {
                    initPromptDialog().setValue(R.string.change_order_context).setTitle(R.string.change_order_title)
                            .setLeft(R.string.confirm_change).setRight(R.string.cancel_change).setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A change is sent through the same cancelOrder call, so the flag is
                            // the only thing the result observer can use to tell the two apart.
                            isCancelOrder = false;
                            mViewModel.cancelOrder("update");
                        }
                    }).show();
                }
            }
        });
        popupwindow.showAsDropDown(view);
    }


    /**
     * Converts the order's waited seconds into the displayed counter. With a collector and 20 s
     * waited, mWaitTime becomes 60 - 20 = 40 and counts down. With 75 s waited it stays 75 and
     * counts up, and initButton shows the near-driver layout because 75 > 60.
     */
    private void starTime(OrderDetailBean bean) {
        isMyDriver = bean.isHasMyDriver();
         /*
            存在收集者且已等待时间小于starTime时，改为倒计时剩余时间
         */
        if (isMyDriver) {
            if (bean.getWaitTime() >= starTime) {
                mWaitTime = bean.getWaitTime();
            } else {
                mWaitTime = starTime - bean.getWaitTime();
            }
        } else {
            mWaitTime = bean.getWaitTime();
        }
        // Refreshes the buttons at once, instead of leaving them stale until the next tick.
        initButton();

        // Later updates only reset isMyDriver and mWaitTime, and the interval that is already
        // running picks them up.
        if (isRun) {
            return;
        }
        isRun = true;
        // RxLife.as(this) ties the subscription to this activity's lifecycle, so the timer ends
        // with the screen.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultCallBack<Long>() {
                    @Override
                    public void onNext(Long integer) {

                        // The countdown has finished, for example 40 down to 0. The counter
                        // restarts at 60 in count-up mode and the collector phase ends for good.
                        if (isMyDriver && mWaitTime == 0) {
                            mWaitTime = starTime;
                            isMyDriver = false;
                            initButton();
                        } else if (mWaitTime >= 0) {
                            // A counter of 75 with a collector still counts up, because only
                            // values below starTime count down.
                            if (isMyDriver && mWaitTime < starTime) {
                                mWaitTime--;
                            } else {
                                mWaitTime++;
                            }
                            initButton();
                        }
                        // At downTime 30, 60, 90 and so on the details are reloaded. If the
                        // activity is stopped on one of those ticks, that refresh is skipped and
                        // the next try comes 30 ticks later.
                        downTime++;
                        //每30秒请求一次订单状态
                        if (downTime % 30 == 0) {
                            if (!isOnStop) {
                                mViewModel.requestOrderDetail(mViewModel.getOrderId(), false);
                            }
                        }

                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        isOnStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }

    private void observeOrderDetail() {
        // The observer is tied to this activity, so updates arrive only while it is active.
        mViewModel.getOrderDetailBeanLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(OrderDetailBean orderDetailBean) {
                // A null value is ignored and the current display is kept.
                if (orderDetailBean == null) {
                    return;
                }
                initRecycleView(orderDetailBean);
                initOrderView(orderDetailBean);
                // The refresh order matters: starTime calls initButton, which reads the order from
                // mViewModel.getOrderDetailBean() rather than the bean delivered here.
                starTime(orderDetailBean);
                initPrice(orderDetailBean);
            }
        });
    }

    private void observeCancelOrder() {
        // Any non-null result ends this screen. isCancelOrder chooses between the cancel-reason
        // screen and the re-order screen, which is opened with true.
        mViewModel.getCancelOrderResultLiveData().observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                if (baseBean != null) {
                    if (isCancelOrder) {
                        JumpUtils.toCancelReasonActivity(mViewModel.getOrderId());
                    } else {
                        JumpUtils.toAgainOrder(mViewModel.getOrderId(), true);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Picks the notify mode from isMyDriver and mWaitTime. A fixed threshold of 60 is used here,
     * not starTime. In either mode, getOrderPayType() == 1 hides the add-tip button.
     */
    private void initButton() {
        OrderDetailBean item = mViewModel.getOrderDetailBean();
        // 司机接单并有收集者， 需要展示发送剩余司机按钮
        if (isMyDriver && mWaitTime <= 60) {

            if (item.getOrderPayType() == 1) {
                btnSendNearDriver.setVisibility(View.VISIBLE);
                btnAddTip.setVisibility(View.GONE);
            } else {
                btnAddTip.setVisibility(View.VISIBLE);
                btnSendNearDriver.setVisibility(View.VISIBLE);
            }
            tvNotifyingType.setText(notifyCollectorDriverStr);
            // Html.fromHtml lets the format string carry markup around the time text. The two
            // modes call Common.getTime with different flags.
            tvWaitTime.setText(Html.fromHtml(String.format(waitTimeSendNearStr, Common.getTime(mWaitTime, false))));

        } else {
            if (item.getOrderPayType() == 1) {
                btnAddTip.setVisibility(View.GONE);
                btnSendNearDriver.setVisibility(View.GONE);
            } else {
                btnAddTip.setVisibility(View.VISIBLE);
                // In near-driver mode the tip button is given a fixed 115dp width.
                btnAddTip.setWidth((int) getResources().getDimension(R.dimen.dp_115));
                btnSendNearDriver.setVisibility(View.GONE);
            }
            tvNotifyingType.setText(notifyNearDriverStr);
            tvWaitTime.setText(Html.fromHtml(String.format(waitTimeStr, Common.getTime(mWaitTime, true))));
        }

    }

    private void initOrderView(OrderDetailBean bean) {
        // The real-time check chooses both the label prefix and the text color of the order time.
        String useTimeType = OrderType.isRealTime(bean.getOrderType()) ? realTimeStr : makeAnAppointmentStr;

        // The use time comes from the view model's stored order, not from the bean passed in.
        tvOrderTime.setText(useTimeType + "  " + TimeUtils.millis2String(mViewModel.getOrderDetailBean().getUseTime(), ShipperConfig.DEFAULT_FORMAT));
        tvOrderNo.setText(String.format(orderNoStr, bean.getOrderId()));
        tvVehicleType.setText(bean.getCartypeName());

        // BigDecimal.compareTo returns 1 only when the tip is greater than zero, so the tip badge
        // is hidden for a zero tip.
        btnHaveTip.setVisibility(bean.getTipMoney().compareTo(new BigDecimal("0")) == 1 ? View.VISIBLE : View.GONE);

        if (OrderType.isRealTime(bean.getOrderType())) {
            tvOrderTime.setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
        } else {
            tvOrderTime.setTextColor(ResourcesUtils.getColor(R.color.star_color));
        }


    }


    /**
     * Amounts are cut, not rounded, to two decimals with ROUND_DOWN; for example, 12.349 is shown
     * as "12.34".
     */
    private void initPrice(OrderDetailBean bean) {

        tvBasicCost.setText(bean.getPayMoney().setScale(2, BigDecimal.ROUND_DOWN).toString());

        // compareTo ignores scale, so a coupon total of 0.00 also counts as zero and hides the
        // deduction line. Orders paid by the consignee never show it.
        if (bean.getRealPayType() == OrderPayer.CONSIGNEE_PAY || bean.getTotalCouponMoney().compareTo(new BigDecimal("0")) == 0) {
            tvDeductionPrice.setText("");
            tvDeductionPrice.setVisibility(View.GONE);
        } else {

            /*
              已支付时显示“使用抵扣”， 否则显示“抵扣”
             */
            if (bean.isBasePayStatus()) {
                // SpanUtils styles the most recent append, so the coupon amount takes the main_3
                // color and only the total is struck through.
                SpannableStringBuilder spanBuilder = new SpanUtils()
                        .append(ResourcesUtils.getString(R.string.use_deduction))
                        .append(ResourcesUtils.getString(R.string.rmb_icon) + bean.getTotalCouponMoney().setScale(2, BigDecimal.ROUND_DOWN).toString())
                        .setForegroundColor(ResourcesUtils.getColor(R.color.main_3))
                        .append("（").append(bean.getTotalMoney().setScale(2, BigDecimal.ROUND_DOWN).toString()).setStrikethrough().append("）")
                        .create();
                tvDeductionPrice.setText(spanBuilder);
                tvDeductionPrice.setVisibility(View.VISIBLE);

            } else {
                // Same layout as the paid branch, but with the shorter "deduction" prefix.
                SpannableStringBuilder spanBuilder = new SpanUtils()
                        .append(ResourcesUtils.getString(R.string.deduction))
                        .append(ResourcesUtils.getString(R.string.rmb_icon) + bean.getTotalCouponMoney().setScale(2, BigDecimal.ROUND_DOWN).toString())
                        .setForegroundColor(ResourcesUtils.getColor(R.color.main_3))
                        .append("（").append(bean.getTotalMoney().setScale(2, BigDecimal.ROUND_DOWN).toString()).setStrikethrough().append("）")
                        .create();
                tvDeductionPrice.setText(spanBuilder);
                tvDeductionPrice.setVisibility(View.VISIBLE);
            }
        }

        // Consignee-paid orders have no pay button. A paid order shows a disabled "have to pay"
        // button, and an unpaid one shows "to pay".
        if (bean.getRealPayType() == OrderPayer.CONSIGNEE_PAY) {
            btnSendOrder.setVisibility(View.GONE);
        } else {
            //根据支付状态显示支付按钮
            if (bean.isBasePayStatus()) {
                btnSendOrder.setVisibility(View.VISIBLE);
                btnSendOrder.setText(R.string.have_to_pay);
                btnSendOrder.setEnabled(false);
            } else {
                btnSendOrder.setVisibility(View.VISIBLE);
                btnSendOrder.setText(R.string.to_pay);
            }
        }
    }


    private void initRecycleView(OrderDetailBean orderDetailBean) {

        // A new adapter and layout manager are installed on every detail refresh.
        orderListAdapter = new WaitTakeOrderListAdapter(this, R.layout.item_wait_take_oreder, orderDetailBean.getOrderDirections());
        rvOrderAddress.setAdapter(orderListAdapter);
        rvOrderAddress.setLayoutManager(new LinearLayoutManager(this));
        // 订单详情会定时刷新，分割线只添加一次
        if (rvOrderAddress.getItemDecorationCount() == 0) {
            rvOrderAddress.addItemDecoration(new DividerItemDecoration(this, (int) getResources().getDimension(R.dimen.dp_22), (int) getResources().getDimension(R.dimen.dp_7)));
        }
        // Nested scrolling is turned off, so the address list does not take scroll gestures on its
        // own.
        rvOrderAddress.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_take_order;
    }

    @OnClick({R.id.btn_add_tip, R.id.btn_send_near_driver, R.id.btn_price_detail, R.id.btn_send_order, R.id.tv_basic_cost})
    public void onViewClicked(View view) {
        // A click is dropped when ClickUtils.check returns true for this view id.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add_tip:
                showAddTipDialog();
                break;
            case R.id.btn_send_near_driver:
                mViewModel.pushNearby();
                break;
            // The cost text, the price-detail icon and the pay button all open the same order pay
            // screen.
            case R.id.tv_basic_cost:
            case R.id.btn_price_detail:
            case R.id.btn_send_order:
                JumpUtils.toOrderPayActivity(mViewModel.getOrderId());
                break;
            default:
                break;
        }
    }

    private void showAddTipDialog() {

        AddTipDialog addTipDialog = new AddTipDialog(this);
        addTipDialog.setOnPriceSelectListener(new AddTipDialog.OnPriceSelectListener() {
            @Override
            public void onPriceSelect(BigDecimal tipFee) {

                // Once the base fare is paid, a tip has to be paid separately through the pay
                // screen. Otherwise the view model adds it to the unpaid order.
                if (mViewModel.getOrderDetailBean().isBasePayStatus()) {
                    showPayDialog(tipFee);
                } else {
                    mViewModel.addTip(tipFee);
                }
            }

        });
        addTipDialog.show();
    }


    private void showPayDialog(BigDecimal tipFee) {
        // Opens the pay activity rather than a dialog, passing this order, the tip amount and two
        // fixed string tags.
        PayChooseBean payChooseBean = new PayChooseBean(mViewModel.getOrderId(), tipFee, "tip_pay");
        JumpUtils.toPayActivity(payChooseBean, "ADD_TIP_PAY_SUCESS");
    }
}
