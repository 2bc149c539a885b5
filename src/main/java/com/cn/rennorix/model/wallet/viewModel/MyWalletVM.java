/*
 * Fetches the wallet summary with one authenticated request and exposes it through
 * walletBeanLiveData. Each successful call replaces the published value. A failure passes the
 * error to postError and leaves the last value in place, so observers simply keep what they had.
 */
package com.cn.rennorix.model.wallet.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.WalletBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

/**
 * 我的钱包页面
 */

public class MyWalletVM extends BaseViewModel {

    private MutableLiveData<WalletBean> walletBeanLiveData;

    public MyWalletVM(@NonNull Application application) {
        super(application);
        if (walletBeanLiveData == null) {
            walletBeanLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<WalletBean> getWalletBeanLiveData() {
        return walletBeanLiveData;
    }

    /**
     * Takes no arguments and does no paging. RxLife.as(this) ties the subscription to this view
     * model as its scope.
     */
    public void getWallletInfo() {
        ApiUtils.getTokenApi(WalletApi.class).getWallletInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<WalletBean>>() {


                    @Override
                    protected void onSuccess(BaseBean<WalletBean> o) {
                        walletBeanLiveData.setValue(o.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }

                });

    }
}
