/*
 * Backs a screen that shows a payment QR code for an order and lets the user switch between the
 * WeiXin and Ali codes. init stores the PayChooseBean that every request reads, then loads the
 * first code at once. changeQrCode flips the payment type and reloads; refreshQrCode reloads the
 * current type. The code data goes out through payBeanLiveData and the current type through
 * isWeiXinQrCodeLiveData. A pushed status event for the same order closes the screen.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.netapi.PayApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.PayBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.HashMap;
import java.util.Map;

public class PayQrCodeActivityVM extends BaseViewModel {

    /**
     * Set by init. The status handler checks it for null; the QR requests assume it is already
     * set.
     */
    private PayChooseBean payChooseBean;

    private MutableLiveData<PayBean> payBeanLiveData;//支付二维码
    /**
     * Null until the first changeQrCode; after that, true means the WeiXin code and false the Ali
     * code.
     */
    private MutableLiveData<Boolean> isWeiXinQrCodeLiveData;

    public PayQrCodeActivityVM(@NonNull Application application) {
        super(application);
        if (payBeanLiveData == null) {
            payBeanLiveData = new MutableLiveData<>();
        }
        if (isWeiXinQrCodeLiveData == null) {
            isWeiXinQrCodeLiveData = new MutableLiveData<>();
        }
        registerOrderStatusNotify();
    }

    public MutableLiveData<PayBean> getPayBeanLiveData() {
        return payBeanLiveData;
    }

    public MutableLiveData<Boolean> getIsWeiXinQrCodeLiveData() {
        return isWeiXinQrCodeLiveData;
    }

    /**
     * Closes the screen when a pushed status refers to this order, whatever the new status is;
     * events before init are ignored.
     */
    private void registerOrderStatusNotify() {
        RxBus.getDefault().register(
                "NOTIFY_LATEST_STATUS", OrderStatusBean.class
        )
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<OrderStatusBean>() {
                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        if (payChooseBean == null) {
                            return;
                        }
                        if (TextUtils.equals(orderStatusBean.getId(), payChooseBean.getOrderId())) {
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
     * The type starts as null, so this first changeQrCode sets it to true and the WeiXin code
     * loads first.
     */
    public void init(PayChooseBean payChooseBean) {
        this.payChooseBean = payChooseBean;
        changeQrCode();
    }

    //重新获取二维码
    public void refreshQrCode() {
        // Reloads the current type without toggling it. Because it unboxes the stored Boolean,
        // init must have run first.
        toGetQrcode(isWeiXinQrCodeLiveData.getValue());
    }

    /**
     * Toggles the type and requests the matching code. Example: null becomes true (WeiXin), then
     * false (Ali), then true again.
     */
    public void changeQrCode() {
        Boolean currentIsWeiXin = isWeiXinQrCodeLiveData.getValue();
        if (currentIsWeiXin != null) {
            isWeiXinQrCodeLiveData.setValue(!currentIsWeiXin);
        } else {
            isWeiXinQrCodeLiveData.setValue(true);
        }
        toGetQrcode(isWeiXinQrCodeLiveData.getValue());
    }

    /**
     * Only the order_pay data type requests a code; tip_pay and any other type leave the current
     * code as it is.
     */
    private void toGetQrcode(boolean isWeiXin) {
        switch (payChooseBean.getPayDataType()) {
            case "order_pay":
                if (isWeiXin) {
                    orderPayWeiXin();
                } else {
                    orderPayAli();
                }
                break;
            case "tip_pay":

                break;
            default:
        }
    }

    /**
     * 订单二维码支付宝支付
     */
    private void orderPayAli() {
        // Sends the order and coupon ids; the returned PayBean replaces the shown code.
        showLoading();
        Map<String, Object> post = new HashMap<>();
        post.put("orderId", payChooseBean.getOrderId());
        post.put("couponId", payChooseBean.getCouponId());
        ApiUtils.getTokenApi(PayApi.class)
                .orderQrCodeAliPay(post)
                .compose(RxUtil.<BaseBean<PayBean>>rxSchedulerHelper())
                .as(RxLife.<BaseBean<PayBean>>asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PayBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<PayBean> response) {
                        closeLoading();
                        payBeanLiveData.setValue(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 订单二维码微信支付
     */
    private void orderPayWeiXin() {
        // Same request shape as orderPayAli; only the endpoint differs.
        showLoading();
        Map<String, Object> post = new HashMap<>();
        post.put("orderId", payChooseBean.getOrderId());
        post.put("couponId", payChooseBean.getCouponId());
        ApiUtils.getTokenApi(PayApi.class)
                .orderQrCodeWeiXinPay(post)
                .compose(RxUtil.<BaseBean<PayBean>>rxSchedulerHelper())
                .as(RxLife.<BaseBean<PayBean>>asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PayBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<PayBean> response) {
                        closeLoading();
                        payBeanLiveData.setValue(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }
}
