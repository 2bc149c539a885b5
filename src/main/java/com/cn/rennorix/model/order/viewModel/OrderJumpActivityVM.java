/*
 * Fetches an order's latest status for a given order id and stores the id for later reads through
 * getOrderId. It publishes the result to a LiveData and, through RxBusTagConfig, to RxBus
 * listeners. A failed request finishes the screen via finishThis and posts the error.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class OrderJumpActivityVM extends BaseViewModel {
    private MutableLiveData<OrderStatusBean> orderStatusBeanLiveData;
    protected String orderId;

    public OrderJumpActivityVM(@NonNull Application application) {
        super(application);
        if (orderStatusBeanLiveData == null) {
            orderStatusBeanLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<OrderStatusBean> getOrderStatusBeanLiveData() {
        return orderStatusBeanLiveData;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * orderId is stored before the request is made, so getOrderId returns it even if the request
     * fails, and subclasses can read it because it is protected. On success, the LiveData is set
     * first and the status is broadcast second.
     */
    public void requestOrderLatestStatue(String orderId) {
        this.orderId = orderId;
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiUtils.getTokenApi(OrderApi.class).requestOrderStatus(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<OrderStatusBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<OrderStatusBean> bean) {
                        orderStatusBeanLiveData.setValue(bean.getData());
                        RxBusTagConfig.notifyLatestStatus(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishThis();
                        postError(e);
                    }
                });
    }
}
