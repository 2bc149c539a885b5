/*
 * Loads the vehicle list for an area code into one LiveData whose ArrayList is created once and
 * refilled in place. A sequence number lets only the latest request's reply, whether success or
 * failure, change the list, the error flag and the stored area code. Getters expose the list, the
 * last area code and two flags to callers.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.VehicleBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeVehicleFragmentVM extends BaseViewModel {
    private MutableLiveData<List<VehicleBean>> vehicleListLiveData;

    /**
     * Empty before any request, and reset to empty when the latest request fails.
     */
    private String oldAdcode = "";
    /**
     * Incremented per request; only the reply of the latest request is applied.
     */
    private int requestSeq = 0;
    /**
     * Stays true until the first successful reply of any request. Stale replies count too, because
     * it is cleared before the sequence check.
     */
    private boolean isInit = true;
    private boolean isRequestError = false;

    public HomeVehicleFragmentVM(@NonNull Application application) {
        super(application);
        if (vehicleListLiveData == null) {
            vehicleListLiveData = new MutableLiveData<>();
            // Observers receive this same object on every update, so they cannot detect changes by
            // comparing references.
            vehicleListLiveData.setValue(new ArrayList<VehicleBean>());
        }
    }

    public MutableLiveData<List<VehicleBean>> getVehicleListLiveData() {
        return vehicleListLiveData;
    }

    public void requestVehicleList(String adcode) {
        this.oldAdcode = adcode;
        // Example: calls for area A and then area B get seq 1 and 2. If A's reply arrives after B
        // was sent, 1 != 2, so it is dropped.
        final int seq = ++requestSeq;
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("adcode", oldAdcode);

        ApiUtils.getTokenApi(HomeApi.class)
                .requestVehicleList(requestParams)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<VehicleBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<VehicleBean>> bean) {
                        isInit = false;
                        // seq identifies this call and requestSeq the latest one, so replies
                        // for a superseded request are ignored.
                        if (seq == requestSeq) {
                            isRequestError = false;
                            updateVehicleList(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (seq == requestSeq) {
                            isRequestError = true;
                            // After this, getOldAdcode reports empty rather than the failed area.
                            oldAdcode = "";
                            notVehicleList();
                            postError(e);
                        }
                    }
                });

    }

    public boolean isRequestError() {
        return isRequestError;
    }

    public List<VehicleBean> getVehicleList() {
        return vehicleListLiveData.getValue();
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Clears and refills the LiveData's own list, then sets that same reference to notify
     * observers.
     */
    private void updateVehicleList(List<VehicleBean> list) {
        List<VehicleBean> vehicleList = getVehicleList();
        vehicleList.clear();
        vehicleList.addAll(list);
        vehicleListLiveData.setValue(vehicleList);
    }

    /**
     * Same effect as notVehicleList. Neither method touches requestSeq, so a reply to a request
     * still in flight can refill the list afterward.
     */
    public void searchVehicleList() {
        List<VehicleBean> vehicleList = getVehicleList();
        vehicleList.clear();
        vehicleListLiveData.setValue(vehicleList);
    }

    public void notVehicleList() {
        List<VehicleBean> vehicleList = getVehicleList();
        vehicleList.clear();
        vehicleListLiveData.setValue(vehicleList);
    }

    public String getOldAdcode() {
        return oldAdcode;
    }
}
