/*
 * Drives the order payment screen: it loads the payable fee detail for one order, may apply the
 * best coupon or one the user picked, and publishes the result through LiveData. initPayFeeDetail
 * must run first, because it stores the orderId and the orderPay flag that every later request
 * reads. A detail fetch flows from requestPayFeeDetail to getOptimalCoupon to calcCoupon. Each
 * step mutates the same OrderPayDetailBean and the chain ends by posting it. Three RxBus
 * subscriptions made in the constructor react to coupon choice, payment success and order status
 * pushes. They can fire before the detail is loaded, so the coupon and status handlers skip events
 * until then.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.OrderPayDetailBean;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.bean.PrepaidStatueBean;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.netapi.PayApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CalcCouponBean;
import com.cn.evsadex.bean.OptimalCouponBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付
 */

public class OrderPayActivityVM extends BaseViewModel {

    /**
     * Bus tag for the chosen coupon. It is private, so other code reads it through
     * getCouponChooseResultCode to post to the matching subscription.
     */
    private static final String COUPON_CHOOSE_RESULT_CODE = "COUPON_CHOOSE_RESULT_CODE";
    /**
     * Bus tag whose event runs the post-payment branch in registerPaySuccess; it is public so code
     * outside this class can post it.
     */
    public static final String ORDER_PAY_SUCCESS = "ORDER_PAY_SUCCESS";

    /**
     * Starts empty and is replaced only by a non-empty ORDER_ID extra; every request sends it as
     * orderId.
     */
    private String orderId = "";
    /**
     * Read from the OTHER_KEY extra, default 0. The value 1 selects the prepaid detail endpoint
     * and the prepaid status check after payment; any other value takes the ordinary flow.
     */
    private int orderPay;
    /**
     * Holds the shown payment detail. Coupon steps mutate the same bean instance and post it
     * again, so observers can receive one object several times.
     */
    private MutableLiveData<OrderPayDetailBean> orderPayDetailBeanLiveData;
    /**
     * Set to true when a coupon calculation starts, so the view can react before the new price
     * arrives.
     */
    private MutableLiveData<Boolean> calculateCouponLiveData;

    /**
     * Both fields are always null at this point, so both LiveData objects are created. The bus
     * subscriptions start before any intent data is known.
     */
    public OrderPayActivityVM(@NonNull Application application) {
        super(application);
        if (orderPayDetailBeanLiveData == null) {
            orderPayDetailBeanLiveData = new MutableLiveData<>();
        }
        if (calculateCouponLiveData == null) {
            calculateCouponLiveData = new MutableLiveData<>();
        }
        registerCouponResult();
        registerPaySuccess();
        registerOrderStatusNotify();
    }

    /**
     * Must run before the other requests, since they read orderId and orderPay. A missing or empty
     * ORDER_ID shows an error toast and closes the screen without any request; orderPay is stored
     * either way.
     */
    public void initPayFeeDetail(Intent intent) {
        String orderId = intent.getStringExtra("ORDER_ID");
        orderPay = intent.getIntExtra("OTHER_KEY", 0);
        if (!TextUtils.isEmpty(orderId)) {
            this.orderId = orderId;
            requestPayFeeDetail();
        } else {
            ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
            finishThis();
        }
    }

    public MutableLiveData<OrderPayDetailBean> getOrderPayDetailBeanLiveData() {
        return orderPayDetailBeanLiveData;
    }

    public MutableLiveData<Boolean> getCalculateCouponLiveData() {
        return calculateCouponLiveData;
    }

    /**
     * Returns the last posted detail, or null until the first fetch chain posts one.
     */
    public OrderPayDetailBean getOrderPayDetailBean() {
        return orderPayDetailBeanLiveData.getValue();
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderPay() {
        return orderPay;
    }

    /**
     * Events that arrive before the detail loads are dropped. If the push says the shown detail is
     * no longer the latest status, the screen closes; otherwise the detail is fetched again.
     * OrderStatusBean.isLatestStatus makes the comparison.
     */
    private void registerOrderStatusNotify() {
        RxBus.getDefault().register(
                "NOTIFY_LATEST_STATUS", OrderStatusBean.class
        )
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<OrderStatusBean>() {
                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        if (getOrderPayDetailBean() == null) {
                            return;
                        }
                        if (!orderStatusBean.isLatestStatus(getOrderPayDetailBean())) {
                            finishThis();
                        } else {
                            requestPayFeeDetail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Applies a coupon picked on another screen: it replaces the coupon on the current detail, and
     * the price is recalculated. It is ignored while no detail is loaded.
     */
    private void registerCouponResult() {
        RxBus.getDefault().register(
                COUPON_CHOOSE_RESULT_CODE, OptimalCouponBean.class)
                .as(RxLife.<OptimalCouponBean>asOnMain(this))
                .subscribe(new DefaultSubscriber<OptimalCouponBean>() {
                    @Override
                    public void onNext(OptimalCouponBean optimalCouponBean) {
                        OrderPayDetailBean orderPayDetailBean = getOrderPayDetailBean();
                        if (orderPayDetailBean != null) {
                            orderPayDetailBean.setOptimalCouponBean(optimalCouponBean);
                            calcCoupon(orderPayDetailBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On a payment success event, prepaid orders (orderPay 1) query the server for the prepaid
     * trade status before leaving. Other orders go straight to the order page and close this
     * screen.
     */
    private void registerPaySuccess() {
        RxBus.getDefault().register(ORDER_PAY_SUCCESS, Boolean.class)
                .as(RxLife.<Boolean>asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (orderPay == 1) {
                            requestPrepaidStatue();
                        } else {
                            JumpUtils.jumpAboutOrderActivity(orderId);
                            finishThis();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Declines the changed fee. On success the screen closes and a toast tells the user about the
     * driver's price change.
     */
    public void unAcceptFee() {
        showLoading();
        Map<String, Object> post = new HashMap<>();
        post.put("orderId", orderId);
        ApiUtils.getTokenApi(OrderApi.class)
                .unAcceptFee(post)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .as(RxLife.<BaseBean<String>>asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<String>>() {

                    @Override
                    protected void onSuccess(BaseBean<String> response) {
                        closeLoading();
                        finishThis();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.prompt_driver_change_price));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }


    /**
     * Leaves the screen only when the server reports prepaidStatus TRADE_SUCCESS. It then calls
     * resetHomeAddress with false, opens the order page and finishes. Any other status keeps the
     * user here with no message.
     */
    public void requestPrepaidStatue() {
        showLoading();
        Map<String, Object> post = new HashMap<>();
        post.put("orderId", orderId);
        ApiUtils.getTokenApi(OrderApi.class)
                .getPrepaidStatue(post)
                .compose(RxUtil.<BaseBean<PrepaidStatueBean>>rxSchedulerHelper())
                .as(RxLife.<BaseBean<PrepaidStatueBean>>asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PrepaidStatueBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<PrepaidStatueBean> response) {
                        if (!TextUtils.isEmpty(response.getData().getPrepaidStatus()) &&
                                "TRADE_SUCCESS".equals(response.getData().getPrepaidStatus())) {
                            RxBusTagConfig.resetHomeAddress(false);
                            JumpUtils.jumpAboutOrderActivity(orderId);
                            finishThis();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is closed on completion rather than in onSuccess, so it also
                        // closes when no navigation happens.
                        closeLoading();
                    }
                });
    }


    /**
     * 订单余额支付
     */
    public void orderPayOfBalance(String orderId, String couponId) {
        // The orderId parameter shadows the field, so the request and both navigations use the
        // caller's id.
        showLoading();
        Map<String, Object> post = new HashMap<>();
        post.put("orderId", orderId);
        post.put("couponId", couponId);
        post.put("payPassword", "");
        ApiUtils.getTokenApi(PayApi.class)
                .orderBalancePay(post)
                .compose(RxUtil.<BaseBean>rxSchedulerHelper())
                .as(RxLife.<BaseBean>asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean response) {
                        closeLoading();
                        JumpUtils.jumpAboutOrderActivity(orderId);
                        finishThis();
                    }

                    // On failure the order page still opens but this screen stays, whereas
                    // onSuccess also finishes.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        JumpUtils.jumpAboutOrderActivity(orderId);
                    }
                });
    }


    /**
     * Picks the prepaid or ordinary detail endpoint by orderPay, and starts the loading indicator
     * that a later step of the chain closes.
     */
    private void requestPayFeeDetail() {
        showLoading();
        Map<String, Object> post = new HashMap<>();
        post.put("orderId", orderId);

        //获取支付详情，预付款支付与普通支付分别请求
        (orderPay == 1
                ? ApiUtils.getTokenApi(PayApi.class).requestPrepaidOrderPayDetail(post)
                : ApiUtils.getTokenApi(PayApi.class).requestOrderPayDetail(post))
                .compose(RxUtil.<BaseBean<OrderPayDetailBean>>rxSchedulerHelper())
                .as(RxLife.<BaseBean<OrderPayDetailBean>>as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<OrderPayDetailBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<OrderPayDetailBean> integerBaseBean) {
                        // Responses without data, or for a different order, are ignored, so a late
                        // reply for another order cannot replace this one.
                        if (integerBaseBean.getData() != null && integerBaseBean.getData().getOrderId().equals(orderId)) {
                            // No coupon is looked up when the fee is already paid, the payer is
                            // not the consignor, or the order is cancelled or finished; the detail
                            // is posted as returned. Example: a consignor-paid, unpaid order in
                            // any other status goes on to getOptimalCoupon.
                            if (integerBaseBean.getData().getBaseFeeVo().isPayStatus()
                                    || integerBaseBean.getData().getRealPayType() != OrderPayer.CONSIGNOR_PAY || integerBaseBean.getData().getOrderStatus().equals("cancel") || integerBaseBean.getData().getOrderStatus().equals("finish")) {
                                closeLoading();
                                orderPayDetailBeanLiveData.setValue(integerBaseBean.getData());
                            } else {
                                getOptimalCoupon(integerBaseBean.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed detail fetch shows the error and closes the screen.
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        finishThis();
                    }
                });
    }

    /**
     * 获取最优优惠卷是哪张
     */
    private void getOptimalCoupon(OrderPayDetailBean orderPayDetailBean) {
        // Asks the server for the best coupon for the unpaid amount, sent as a float, together
        // with the area code and the order id.
        Map<String, Object> params = new HashMap<>();
        params.put("money", orderPayDetailBean.getUnpaidMoney().floatValue());
        params.put("adcode", orderPayDetailBean.getAdcode());
        params.put("orderId", orderPayDetailBean.getOrderId());
        ApiUtils.getTokenApi(OrderApi.class)
                .getOptimalCoupon(params)
                .compose(RxUtil.<BaseBean<OptimalCouponBean>>rxSchedulerHelper())
                .as(RxLife.<BaseBean<OptimalCouponBean>>as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<OptimalCouponBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<OptimalCouponBean> response) {
                        // A null coupon means none applies, and the detail is posted with the
                        // server's price; otherwise the discount is calculated.
                        orderPayDetailBean.setOptimalCouponBean(response.getData());
                        if (orderPayDetailBean.getOptimalCouponBean() != null) {
                            calcCoupon(orderPayDetailBean);
                        } else {
                            closeLoading();
                            orderPayDetailBeanLiveData.setValue(orderPayDetailBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed coupon lookup is not fatal: the detail is still posted, without
                        // a coupon.
                        super.onError(e);
                        closeLoading();
                        orderPayDetailBeanLiveData.setValue(orderPayDetailBean);
                    }
                });
    }

    /**
     * Requires a coupon already set on the bean, because its id is sent; both callers set one
     * first. The server's result overwrites unpaidMoney, couponMoney, couponName and the
     * general-use flag on the same bean before it is posted.
     */
    private void calcCoupon(OrderPayDetailBean orderPayDetailBean) {
        calculateCouponLiveData.setValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderPayDetailBean.getOrderId());
        params.put("couponId", orderPayDetailBean.getOptimalCouponBean().getCouponId());
        params.put("adcode", orderPayDetailBean.getAdcode());
        params.put("orderPay", orderPay);
        ApiUtils.getTokenApi(OrderApi.class)
                .requestCouponPrice(params)
                .compose(RxUtil.<BaseBean<CalcCouponBean>>rxSchedulerHelper())
                .as(RxLife.<BaseBean<CalcCouponBean>>as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<CalcCouponBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<CalcCouponBean> response) {
                        closeLoading();
                        orderPayDetailBean.setUnpaidMoney(response.getData().getPayMoney());
                        orderPayDetailBean.setCouponMoney(response.getData().getTotalCouponMoney());
                        orderPayDetailBean.setCouponName(response.getData().getCouponName());
                        orderPayDetailBean.setCouponIsCurrency(response.getData().isCommonUse());
                        orderPayDetailBeanLiveData.setValue(orderPayDetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the bean is posted with the new coupon set but its money
                        // fields unchanged, so the shown price stays the undiscounted one.
                        super.onError(e);
                        closeLoading();
                        orderPayDetailBeanLiveData.setValue(orderPayDetailBean);
                    }
                });
    }

    public static String getCouponChooseResultCode() {
        return COUPON_CHOOSE_RESULT_CODE;
    }
}
