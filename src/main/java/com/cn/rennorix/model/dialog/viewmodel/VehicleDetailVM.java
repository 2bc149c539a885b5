/*
 * Loads one vehicle's detail for a dialog: requestVehicleDetail sends the cartypeId to the server
 * and, on success, places the returned VehicleDetailBean in a LiveData for observers.
 */
package com.cn.rennorix.model.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.VehicleDetailBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class VehicleDetailVM extends BaseViewModel {

    /**
     * Holds null until the first successful request; a failed request leaves the previous value in
     * place.
     */
    private MutableLiveData<VehicleDetailBean> vehicleDetailBeanLiveData;

    public VehicleDetailVM(@NonNull Application application) {
        super(application);

        if (vehicleDetailBeanLiveData == null) {
            vehicleDetailBeanLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<VehicleDetailBean> getVehicleDetailBeanLiveData() {
        return vehicleDetailBeanLiveData;
    }

    /**
     * 车辆详情
     *
     * @param cartypeId
     */
    public void requestVehicleDetail(String cartypeId) {
        // The id is sent unchecked, so a null cartypeId goes into the request map as null.
        Map<String, Object> map = new HashMap<>();
        map.put("cartypeId", cartypeId);
        // Unlike PayVM's requests, this one uses RxLife.as rather than asOnMain, and it shows no
        // loading indicator.
        ApiUtils.getTokenApi(HomeApi.class)
                .getVehicleDetail(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<VehicleDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<VehicleDetailBean> bean) {
                        vehicleDetailBeanLiveData.setValue(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }
}
