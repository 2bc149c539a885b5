/*
 * Loads invoice details for a set of order ids and publishes them through LiveData, keeping the
 * ids for getOrderIds. On creation it also subscribes on RxBus to INVOICE_PAY_SUCCESS_RESULT for
 * as long as the view model lives. Any Boolean posted under that key, true or false, sends the
 * user to the home screen.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.InvoiceInfo;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.HashMap;
import java.util.Map;

/*
 * 开票申请ViewModel
 */
public class InvoiceApplyVM extends BaseViewModel {

    /**
     * Public key under which a payment result has to be posted for registerPaySucess to receive
     * it.
     */
    public static final String INVOICE_PAY_SUCCESS_RESULT = "INVOICE_PAY_SUCCESS_RESULT";
    private MutableLiveData<InvoiceInfo> invoiceInfoLiveData;
    private String orderIds;

    public InvoiceApplyVM(@NonNull Application application) {
        super(application);

        if (invoiceInfoLiveData == null) {
            invoiceInfoLiveData = new MutableLiveData<>();
        }
        registerPaySucess();
    }

    public MutableLiveData<InvoiceInfo> getInvoiceInfoLiveData() {
        return invoiceInfoLiveData;
    }

    /**
     * 获取开票信息
     */
    public void getInvoiceInfo(String orderIds) {
        // The ids are stored before the request, so getOrderIds returns them even if the call
        // fails.
        this.orderIds = orderIds;
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("orderIds", orderIds);

        ApiUtils.getTokenApi(WalletApi.class)
                .getInvoiceInfo(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<InvoiceInfo>>() {
                    @Override
                    protected void onSuccess(BaseBean<InvoiceInfo> bean) {
                        closeLoading();
                        invoiceInfoLiveData.setValue(bean.getData());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        // Failure closes loading and posts null without calling postError, so
                        // observers must treat null as the failed case.
                        invoiceInfoLiveData.setValue(null);
                    }
                });
    }

    public String getOrderIds() {
        return orderIds;
    }

    /**
     * 注册支付回调，支付成功
     */
    private void registerPaySucess() {
        // Bus errors and completion are ignored, and RxLife binds the subscription to this view
        // model.
        RxBus.getDefault().register(INVOICE_PAY_SUCCESS_RESULT, Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        JumpUtils.toHomeActivity();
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
