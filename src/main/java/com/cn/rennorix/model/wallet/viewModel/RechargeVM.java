/*
 * For one order, this issues two independent authenticated requests: a balance check and the
 * order's charge info. Each success publishes its result to its own LiveData. getChargeInfo starts
 * the balance check but does not wait for it, so the two responses can arrive in either order, and
 * observers must not rely on one arriving before the other. showLoading is called before each
 * request, and closeLoading is called only in the success callbacks.
 */
package com.cn.rennorix.model.wallet.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BalanceCheckBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.ChargeInfoBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class RechargeVM extends BaseViewModel {

    /**
     * Charge info for the order most recently passed to getChargeInfo.
     */
    private MutableLiveData<ChargeInfoBean> rechargeInfoLiveData;

    //余额是否足够
    private MutableLiveData<BalanceCheckBean> balanceCheckBeanLiveData;

    public RechargeVM(@NonNull Application application) {
        super(application);

        if (rechargeInfoLiveData == null) {
            rechargeInfoLiveData = new MutableLiveData<>();
        }

        if (balanceCheckBeanLiveData == null) {
            balanceCheckBeanLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<ChargeInfoBean> getRechargeInfoLiveData() {
        return rechargeInfoLiveData;
    }

    public MutableLiveData<BalanceCheckBean> getBalanceCheckBeanLiveData() {
        return balanceCheckBeanLiveData;
    }

    /**
     * The orderId is sent only with the charge-info request; the balance-check call started just
     * before it takes no order.
     */
    public void getChargeInfo(String orderId) {
        checkPayPaw();
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiUtils.getTokenApi(WalletApi.class).getChargeInfo(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ChargeInfoBean>>() {


                    @Override
                    protected void onSuccess(BaseBean<ChargeInfoBean> o) {
                        closeLoading();
                        rechargeInfoLiveData.setValue(o.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }

                });
    }

    /**
     * Runs only as part of getChargeInfo and publishes its BalanceCheckBean independently of the
     * charge-info response.
     */
    private void checkPayPaw() {
        showLoading();
        ApiUtils.getTokenApi(WalletApi.class).balanceCheck()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<BalanceCheckBean>>() {


                    @Override
                    protected void onSuccess(BaseBean<BalanceCheckBean> o) {
                        closeLoading();
                        balanceCheckBeanLiveData.setValue(o.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }

                });

    }
}
