/*
 * Loads one driver's detail for a driver id and hands it to the UI through a single LiveData.
 * getDriverInfo shows a loading state and sends the driver id as the only request parameter. On
 * success it closes loading and publishes the response's data. The request is bound to this
 * ViewModel's lifecycle through RxLife.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.DriverInfoDetailBean;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class DriverInfoVM extends BaseViewModel {

    private MutableLiveData<DriverInfoDetailBean> driverInfoBeanLiveData;

    public MutableLiveData<DriverInfoDetailBean> getDriverInfoBeanLiveData() {
        return driverInfoBeanLiveData;
    }

    public DriverInfoVM(@NonNull Application application) {
        super(application);
        if (driverInfoBeanLiveData == null) {
            driverInfoBeanLiveData = new MutableLiveData<>();
        }
    }
    /**
     * On failure, loading is closed, the error is posted, and then finishThis is called. Nothing
     * is written to the LiveData, so observers keep whatever value they already had.
     */
    public void getDriverInfo(String driverId){
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("driverId", driverId);
        ApiUtils.getTokenApi(OrderApi.class).getDriverInfoDetail(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<DriverInfoDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<DriverInfoDetailBean> bean) {
                        closeLoading();
                        driverInfoBeanLiveData.setValue(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        finishThis();
                    }
                });
    }
}
