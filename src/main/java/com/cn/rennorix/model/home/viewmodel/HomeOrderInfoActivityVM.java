/*
 * Asks the server whether a driver is available for a car type at a location and publishes the
 * answer as a Boolean LiveData. A false answer also shows a toast. A failure goes to postError and
 * is published as false, so observers cannot tell it apart from having no driver.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class HomeOrderInfoActivityVM extends BaseViewModel {
    /**
     * Null until the first reply or failure arrives.
     */
    private MutableLiveData<Boolean> hasCollectDriverLiveData;

    public HomeOrderInfoActivityVM(@NonNull Application application) {
        super(application);
        if (hasCollectDriverLiveData == null) {
            hasCollectDriverLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getHasCollectDriverLiveData() {
        return hasCollectDriverLiveData;
    }

    /**
     * Replies are not matched to calls, so when calls overlap, the last reply to arrive wins. lat
     * and lng are sent as the strings given.
     */
    public void requestHasDriver(String carTypeId, String adCode,  String lat, String lng) {
        Map<String, Object> params = new HashMap<>();
        params.put("carTypeId", carTypeId);
        params.put("adcode", adCode);
        params.put("lng", lng);
        params.put("lat", lat);
        ApiUtils.getTokenApi(HomeApi.class)
                .requestHasDriver(params)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseBean<Boolean> bean) {
                        // The toast is shown before the value is published; a true answer shows no
                        // toast.
                        if (!bean.getData()) {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.not_have_eligible_driver));
                        }
                        hasCollectDriverLiveData.setValue(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        hasCollectDriverLiveData.setValue(false);
                    }
                });
    }
}
