/*
 * Adds waiting-for-driver behaviour on top of BaseOrderRequestVM, using its orderId, order detail
 * and requestOrderDetail. While the order is in wait_take status, the user can add a tip or push
 * the order to nearby drivers. Once the status moves on, whether seen in a detail load or a pushed
 * status, the screen either opens the order page or closes. A successful tip is announced on RxBus
 * under ADD_TIP_PAY_SUCESS, and this same class listens for it, so the follow-up runs through the
 * bus rather than in the request callback.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WaitTakeOrderVM extends BaseOrderRequestVM {

    /**
     * Bus tag for a successful tip. It is public, so code outside this class can post it and reach
     * the same handler.
     */
    public static final String ADD_TIP_PAY_SUCESS = "ADD_TIP_PAY_SUCESS";

    public WaitTakeOrderVM(@NonNull Application application) {
        super(application);
        registerOrderStatusNotify();
        registerPaySucess();
    }

    /**
     * Called with a loaded detail; any status other than wait_take sends the user to the order
     * page.
     */
    @Override
    public void onDetailSuccess(OrderDetailBean orderDetailBean) {
        if (!orderDetailBean.getOrderStatus().equals("wait_take")) {
            JumpUtils.jumpAboutOrderActivity(orderId);
        }
    }

    /**
     * Events are dropped until a detail is loaded. After that, only an event for this order whose
     * status has left wait_take closes the screen.
     */
    private void registerOrderStatusNotify() {
        RxBus.getDefault().register(
                "NOTIFY_LATEST_STATUS", OrderStatusBean.class
        )
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<OrderStatusBean>() {
                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        if (getOrderDetailBean() == null) {
                            return;
                        }
                        if (orderStatusBean.getId().equals(orderId) && (!orderStatusBean.getOrderStatus().equals("wait_take"))) {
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
     * Sends the tip as a float. On success it posts the tip event instead of navigating, so
     * registerPaySucess does the toast and navigation. On failure it shows the error and reloads
     * the detail to match the server state.
     */
    public void addTip(BigDecimal tipMoney) {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("tipFee", tipMoney.floatValue());
        ApiUtils.getTokenApi(OrderApi.class)
                .addTip(params)
                .compose(RxUtil.<BaseBean>rxSchedulerHelper())
                .as(RxLife.<BaseBean>asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean response) {
                        closeLoading();
                        RxBus.getDefault().post(ADD_TIP_PAY_SUCESS, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        requestOrderDetail(orderId);
                    }
                });
    }

    /**
     * 调度附近司机
     */
    public void pushNearby() {
        // On success opens the order page without closing this screen; on failure shows the error
        // and reloads the detail.
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiUtils.getTokenApi(OrderApi.class)
                .pushNearbyDriver(params)
                .compose(RxUtil.<BaseBean>rxSchedulerHelper())
                .as(RxLife.<BaseBean>asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean response) {
                        closeLoading();
                        JumpUtils.jumpAboutOrderActivity(orderId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        requestOrderDetail(orderId);
                    }
                });
    }

    /**
     * Handles every tip success event, whether addTip posted it or other code did: shows the
     * success toast, opens the order page and asks for the order list to refresh.
     */
    private void registerPaySucess() {
        RxBus.getDefault().register(
                ADD_TIP_PAY_SUCESS, Boolean.class
        )
                .as(RxLife.<Boolean>asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.add_tip_success));
                        JumpUtils.jumpAboutOrderActivity(orderId);
                        RxBusTagConfig.updateOrderList();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
