/*
 * Transitional screen opened from a message. It reads an AboutOrderJumpBean from the intent, then
 * either opens the payment screen at once or asks OrderJumpActivityVM for the order's latest
 * status. When that status arrives through LiveData, it opens the screen that matches it. The
 * observer is attached in onCreate before the intent is read, so the status reply is not missed,
 * and onNewIntent reruns the same path for a fresh bean. Every path ends in finish, which fades
 * the activity out.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ActivityUtils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.AboutOrderJumpBean;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.order.viewModel.OrderJumpActivityVM;
import com.cn.evsadex.base.LiveDataActivity;

/**
 * @ClassName OrderJumpActivity
 * @Description 点击消息跳转之前，先调订单最新信息，以获取订单最新的状态
 * 根据订单状态跳转到对应界面的过渡界面
 */
public class OrderJumpActivity extends LiveDataActivity<OrderJumpActivityVM> {

    /**
     * Extra keys: ORDER_JUMP_KEY carries the incoming bean, while ORDER_ID and OTHER_KEY are put
     * on the intents this screen starts.
     */
    public static final String ORDER_JUMP_KEY = "ORDER_JUMP_KEY";
    public static final String ORDER_ID = "ORDER_ID";//orderId
    public static final String OTHER_KEY = "OTHER_KEY";//orderPay

    /**
     * Set by getIntentData and read again by activityJump, so it is non-null whenever a status
     * request has been made.
     */
    private AboutOrderJumpBean orderJumpBean;

    @Override
    protected OrderJumpActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(OrderJumpActivityVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades the window in and out and sizes it to the full width but only as tall as the
        // loading layout.
        getWindow().setWindowAnimations(R.style.DialogAlpha);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        observeOrderStatus();
        getIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntentData reads the new extras instead of the ones the
        // activity was first started with.
        setIntent(intent);
        getIntentData();
    }

    private void getIntentData() {
        // If the intent has no extras, orderJumpBean keeps whatever it held before; on a first
        // launch that is null, which leads to finish.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderJumpBean = getIntent().getExtras().getParcelable(ORDER_JUMP_KEY);
        }
        if (orderJumpBean == null) {
            finish();
        } else {
            // An orderPay of 1 skips the status request entirely: the pay screen opens and this
            // activity closes without waiting for the view model.
            if (orderJumpBean.getOrderPay() == 1) {
                //去支付
                toOrderPayActivity(orderJumpBean.getOrderId());
                finish();
            } else {
                mViewModel.requestOrderLatestStatue(orderJumpBean.getOrderId());
            }
        }
    }

    private void observeOrderStatus() {
        mViewModel.getOrderStatusBeanLiveData().observe(this, new Observer<OrderStatusBean>() {
            @Override
            public void onChanged(OrderStatusBean orderStatusBean) {
                // A null status closes the screen without opening anything.
                if (orderStatusBean == null) {
                    finish();
                } else {
                    activityJump(orderStatusBean);
                }
            }
        });
    }

    private void activityJump(OrderStatusBean orderStatusBean) {
        // Explicit flags on the bean win over the fetched status, which picks the target only when
        // neither toPay nor toDetail is set. For example, "loaded" opens OrderOngoingActivity,
        // while "finish" or "cancel" opens the details screen. An unlisted status opens nothing,
        // and the activity just finishes.
        if (orderJumpBean.isToPay()) {//去支付
            toOrderPayActivity(orderJumpBean.getOrderId());
        } else if (orderJumpBean.isToDetail()) {//去详情
            toOrderDetailsActivity(orderJumpBean.getOrderId());
        } else {
            switch (orderStatusBean.getOrderStatus()) {
                case "finish"://已完成
                case "cancel"://已取消
                    // In this branch the id comes from the fetched status, not from the bean.
                    toOrderDetailsActivity(orderStatusBean.getId());
                    break;
                case "wait_take"://等待承运
                    toWaitTakeOrderActivity(orderStatusBean.getId());
                    break;
                case "wait_load"://等待取货
                case "loaded"://已取货
                case "wait_arrive"://等待送达
                case "arrived": //已到达目的地
                    toOrderOngoingActivity(orderStatusBean.getId());
                    break;
                default:
                    break;
            }
        }
        // Opened from the order list with a changed status, e.g. the list showed wait_take but the
        // server now says wait_load, the list is told to update.
        if (orderJumpBean.isFromOrderList() && !orderStatusBean.getOrderStatus().equals(orderJumpBean.getStatue())) {
            RxBusTagConfig.updateOrderList();
        }
        finish();
    }

    @Override
    public void finish() {
        // Every finish, including those in getIntentData and the observer, uses the fade pair
        // instead of the default transition.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 待支付
     */
    private void toOrderPayActivity(String orderId) {
        // Intents are built on the application context, and OTHER_KEY forwards the bean's orderPay
        // value so the pay screen receives the same flag.
        Intent intent = new Intent(BaseApplication.getInstance(), OrderPayActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(OTHER_KEY, orderJumpBean.getOrderPay());
        ActivityUtils.startActivity(intent);
    }

    //配送中
    private void toOrderOngoingActivity(String orderId) {
        Intent intent = new Intent(BaseApplication.getInstance(), OrderOngoingActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        ActivityUtils.startActivity(intent);
    }

    //待抢单
    private void toWaitTakeOrderActivity(String orderId) {
        Intent intent = new Intent(BaseApplication.getInstance(), WaitTakeOrderActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        ActivityUtils.startActivity(intent);

    }

    //订单详情
    private void toOrderDetailsActivity(String orderId) {
        Intent intent = new Intent(BaseApplication.getInstance(), OrderDetailsActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        ActivityUtils.startActivity(intent);
    }
}
