/*
 * Submits a new payment password through one of three wallet endpoints, chosen by mode: modify
 * needs the old password, reset needs a uuid, and initial set needs neither. Whichever observable
 * is picked goes through the same scheduler, lifecycle binding and callback, which posts true or
 * false to one LiveData.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SettingPawActivityVM extends BaseViewModel {
    private MutableLiveData<Boolean> setPayPawResultLiveData;

    public SettingPawActivityVM(@NonNull Application application) {
        super(application);
        if(setPayPawResultLiveData == null) {
            setPayPawResultLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getSetPayPawResultLiveData() {
        return setPayPawResultLiveData;
    }

    /**
     * oldOrUUID is the old password for MODIFY_PAW and a uuid for RESET_PAW; otherwise it is
     * ignored. Any other type falls through to the initial-set call, which sends only
     * "payPassword". An example is INIT_PAW with "", as SettingActivityVM passes it.
     */
    public void setPayPaw(String newPayPaw, int type, String oldOrUUID) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The raw type lets any of the three calls be assigned. Because of it, as() returns
        // Object, so the result is cast to ObservableLife before subscribing.
        Observable observable;
        if (type == SetPayPawActivity.MODIFY_PAW) {// 修改支付密码
            map.put("oldPayPassword", oldOrUUID);
            map.put("newPayPassword", newPayPaw);
            observable = ApiUtils.getTokenApi(WalletApi.class).modifyPayPaw(map);

        } else if (type == SetPayPawActivity.RESET_PAW) {          // 重置支付密码
            map.put("uuid", oldOrUUID);
            map.put("newPayPassword", newPayPaw);
            observable = ApiUtils.getTokenApi(WalletApi.class).resetPayPaw(map);

        } else { // 初始化支付密码
            map.put("payPassword", newPayPaw);
            observable = ApiUtils.getTokenApi(WalletApi.class).initPayPaw(map);
        }
        ((ObservableLife) observable.compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this)))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean value) {
                        closeLoading();
                        // Posted only after closeLoading, so observers see true once the loading
                        // indicator is dismissed.
                        setPayPawResultLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        setPayPawResultLiveData.setValue(false);
                    }
                });
    }
}
