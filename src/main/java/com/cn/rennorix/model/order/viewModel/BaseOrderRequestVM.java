/*
 * Loads one order's detail for an order screen. For unpaid consignor-paid orders that are neither
 * cancelled nor finished, it chains two more requests: first the best coupon, then the server's
 * discounted price for that coupon. Every path ends in updateOrderDetail, which posts the bean to
 * orderDetailBeanLiveData and calls the subclass hook onDetailSuccess; if a coupon step fails, the
 * order is shown undiscounted. Each detail request overwrites the orderId field and stamps time,
 * so late responses for an older id are dropped and the seconds spent waiting are added to the
 * wait time. Getters such as getAllAddressBeans and getAllPhotoList read the last posted detail,
 * so they need a completed load first.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CalcCouponBean;
import com.cn.evsadex.bean.OptimalCouponBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.bean.PhotoBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses implement onDetailSuccess to react each time a detail is posted, whether from a load
 * or from updtaEvaluate.
 */
public abstract class BaseOrderRequestVM extends BaseViewModel {
    /*--------------------------LiveData--------------------------*/
    private MutableLiveData<OrderDetailBean> orderDetailBeanLiveData;
    private MutableLiveData<BaseBean> cancelOrderResultLiveData;
    /*--------------------------LiveData--------------------------*/

    /*--------------------------data--------------------------*/
    protected String orderId = "";
    /**
     * Wall-clock millis stamped by requestOrderDetail; updateOrderDetail uses it to add the
     * seconds spent on the requests to the bean's wait time.
     */
    private long time;
    /*--------------------------data--------------------------*/
    public BaseOrderRequestVM(@NonNull Application application) {
        super(application);
        // The fields are still null at this point, so both LiveData objects are always created
        // here and start with no value.
        if (orderDetailBeanLiveData == null) {
            orderDetailBeanLiveData = new MutableLiveData<>();
        }

        if (cancelOrderResultLiveData == null) {
            cancelOrderResultLiveData = new MutableLiveData<>();
        }
    }

    /*--------------------------------getter/setter--------------------------------*/

    public MutableLiveData<OrderDetailBean> getOrderDetailBeanLiveData() {
        return orderDetailBeanLiveData;
    }

    public MutableLiveData<BaseBean> getCancelOrderResultLiveData() {
        return cancelOrderResultLiveData;
    }

    /*--------------------------------data deal--------------------------------*/
    public void initOrderData(Intent intent) {
        // A missing or empty ORDER_ID extra leaves nothing to load, so the user gets an error
        // toast and the screen is closed.
        String orderId = intent.getStringExtra("ORDER_ID");
        if (!TextUtils.isEmpty(orderId)) {
            requestOrderDetail(orderId);
        } else {
            ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
            finishThis();
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public List<BaseAddressBean> getAllAddressBeans() {
        // Reads the last posted detail; before the first successful load getValue() is null, so
        // callers must wait until a detail has been posted.
        return orderDetailBeanLiveData.getValue().getOrderDirections();
    }

    public OrderDetailBean getOrderDetailBean() {
        return orderDetailBeanLiveData.getValue();
    }

    /*--------------------------------Http Request--------------------------------*/

    /**
     * 获取订单详情
     *
     * @param orderId
     */
    public void requestOrderDetail(String orderId) {
        // The default refresh shows the loading indicator; pass false for a silent refresh.
        requestOrderDetail(orderId, true);
    }

    public void requestOrderDetail(String orderId, boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        // The id is stored before the call, so any chain still running for an earlier id is
        // discarded in updateOrderDetail.
        this.orderId = orderId;

        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);

        ApiUtils.getTokenApi(OrderApi.class).getOrderDetail(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<OrderDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<OrderDetailBean> o) {
                        // Responses for an order id other than the one requested in this call are
                        // ignored.
                        if (o.getData().getOrderId().equals(orderId)) {
                            // Unpaid online orders that are still active get the best coupon applied
                            if (!o.getData().isBasePayStatus()
                                    && o.getData().getRealPayType() == OrderPayer.CONSIGNOR_PAY
                                    && !o.getData().getOrderStatus().equals("cancel")
                                    && !o.getData().getOrderStatus().equals("finish")) {
                                // The coupon chain closes the loading indicator and posts the
                                // detail itself when it ends, on success or failure.
                                getOptimalCoupon(o.getData());
                            } else {
                                closeLoading();
                                updateOrderDetail(o.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed detail load leaves nothing to show, so the screen is closed and
                        // the error reported.
                        super.onError(e);
                        finishThis();
                        postError(e);
                    }
                });
        // Stamped after subscribing; the wait-time addition measures from here until
        // updateOrderDetail runs.
        time = System.currentTimeMillis();
    }

    /**
     * 获取最优优惠券
     *
     * @param orderDetailBean
     */
    private void getOptimalCoupon(OrderDetailBean orderDetailBean) {
        // The amount, area code and order id let the server choose the best coupon for this order.
        Map<String, Object> param = new HashMap<>();
        param.put("money", orderDetailBean.getMoney());
        param.put("adcode", orderDetailBean.getAdcode());
        param.put("orderId", orderDetailBean.getOrderId());

        ApiUtils.getTokenApi(OrderApi.class).getOptimalCoupon(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(BaseOrderRequestVM.this))
                .subscribe(new BaseBeanCallBack<BaseBean<OptimalCouponBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<OptimalCouponBean> o) {
                        // The coupon is attached to the bean before pricing because calcCoupon
                        // reads its couponId.
                        orderDetailBean.setOptimalCouponBean(o.getData());
                        calcCoupon(orderDetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Without a coupon the order is still shown at its original price.
                        closeLoading();
                        updateOrderDetail(orderDetailBean);
                    }
                });
    }

    /**
     * 计算优惠券的价格
     *
     * @param tempBean
     */
    private void calcCoupon(OrderDetailBean tempBean) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", tempBean.getOrderId());
        // Relies on getOptimalCouponBean() being set, which getOptimalCoupon does just before
        // calling this.
        param.put("couponId", tempBean.getOptimalCouponBean().getCouponId());
        param.put("adcode", tempBean.getAdcode());

        ApiUtils.getTokenApi(OrderApi.class).requestCouponPrice(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(BaseOrderRequestVM.this))
                .subscribe(new BaseBeanCallBack<BaseBean<CalcCouponBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CalcCouponBean> o) {
                        closeLoading();

                        tempBean.setPayMoney(o.getData().getPayMoney());//设置实际支付的金额
                        tempBean.setTotalCouponMoney(o.getData().getTotalCouponMoney());//设置优惠券减免的金额
                        tempBean.setCouponName(o.getData().getCouponName());//设置优惠券名称
                        tempBean.setCouponIsCurrency(o.getData().isCommonUse());//设置优惠券是否通用
                        // The bean now carries the discounted amounts and is posted like any other
                        // detail.
                        updateOrderDetail(tempBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If pricing fails, the order is shown without the discount fields filled
                        // in.
                        closeLoading();
                        updateOrderDetail(tempBean);
                    }
                });
    }

    /**
     * 通知服务器取消订单
     *
     * @param cancelType
     */
    public void cancelOrder(String cancelType) {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", getOrderId());
        // Only the type "update" sends the update reason text; any other type, including null,
        // sends the default cancel reason.
        if ("update".equals(cancelType)) {
            param.put("reason", ResourcesUtils.getString(R.string.default_update_reason));
        } else {
            param.put("reason", ResourcesUtils.getString(R.string.default_cancel_reason));
        }
        param.put("cancelType", cancelType);

        ApiUtils.getTokenApi(OrderApi.class).cancelOrder(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(BaseOrderRequestVM.this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean o) {
                        closeLoading();
                        // Observers receive the raw server result for the cancellation.
                        cancelOrderResultLiveData.setValue(o);
                        RxBusTagConfig.updateOrderList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 是否评论过
     */
    public void updtaEvaluate(boolean isEvaluate) {
        // Edits the currently posted bean in place and re-posts it; unlike updateOrderDetail, it
        // neither checks the id nor changes the wait time, and it needs a loaded detail.
        OrderDetailBean tempBean = BaseOrderRequestVM.this.getOrderDetailBean();
        tempBean.setEvaluate(isEvaluate);
        orderDetailBeanLiveData.setValue(tempBean);
        onDetailSuccess(tempBean);
    }

    /*--------------------------------Utils--------------------------------*/

    public abstract void onDetailSuccess(OrderDetailBean orderDetailBean);

    /**
     * 刷新订单详情
     *
     * @param orderDetailBean
     */
    private void updateOrderDetail(OrderDetailBean orderDetailBean) {
        // The field holds the id of the newest request, so a chain that finishes for an older id
        // is dropped here.
        if (orderDetailBean.getOrderId().equals(orderId)) {
            // Adds whole seconds since the request was sent, rounded down: a response 2500 ms
            // later gives 2500/1000 = 2.5, scaled to 2, so a wait time of 30 becomes 32.
            orderDetailBean.setWaitTime(orderDetailBean.getWaitTime() + new BigDecimal(System.currentTimeMillis() - time)
                    .divide(new BigDecimal(1000))
                    .setScale(0, BigDecimal.ROUND_DOWN)
                    .intValue());
            orderDetailBeanLiveData.setValue(orderDetailBean);
            if (orderDetailBean != null) {
                onDetailSuccess(orderDetailBean);
            }
        }
    }

    /**
     * 获取所有的照片，方便统计
     *
     * @return 照片列表
     */
    public ArrayList<PhotoBean> getAllPhotoList() {
        List<BaseAddressBean> allAddressBeans = getAllAddressBeans();
        ArrayList<PhotoBean> allPhotoBeans = new ArrayList<>();
        OrderDetailBean orderDetailBean = getOrderDetailBean();
        // Adds one PhotoBean per waypoint that has at least one picture, in waypoint order;
        // waypoints with a null or empty list are skipped.
        for (int i = 0; i < allAddressBeans.size(); i++) {
            BaseAddressBean tempBean = allAddressBeans.get(i);
            List<String> photos = tempBean.getPic();
            if (photos != null && photos.size() > 0) {
                allPhotoBeans.add(new PhotoBean(tempBean.getWaypointsType(),
                        tempBean.getWaypointsNo(),
                        photos,
                        tempBean.getPicUploadTime()));
            }
        }

        // Receipt photos, if any, go after all waypoint entries.
        if (orderDetailBean.getReceiptPic() != null && orderDetailBean.getReceiptPic().size() > 0) {
            // Receipt photos use -2 as their waypoint type and number
            allPhotoBeans.add(new PhotoBean(-2,
                    -2,
                    orderDetailBean.getReceiptPic(),
                    orderDetailBean.getReceiptTime()));
        }

        // The result is an empty list when neither the waypoints nor the receipt have pictures.
        return allPhotoBeans;
    }
}
