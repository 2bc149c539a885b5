/*
 * Requests an order price from the server and publishes it through one LiveData. One overload
 * sends an area code, a distance rounded up to a whole number and a city car type id; the other
 * serializes a request bean. Each overload stores its latest inputs in fields, and the reply
 * callbacks check against those fields so that a reply to a superseded request is dropped.
 * Failures go to postError and reset the value to null.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.rennorix.bean.OrderCalculateBean;
import com.cn.rennorix.bean.requestbean.PathPriceRequestBean;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class HomeCalculatePriceFragmentVM extends BaseViewModel {

    /**
     * Inputs of the latest map-based call. onSuccess reads these fields rather than its own call's
     * arguments, so a newer call changes what older replies are checked against.
     */
    private String tempAdcode;
    private String tempCityCarTypeId;
    private int tempDistance;

    private MutableLiveData<OrderCalculateBean> orderCalculateBeanLiveData;

    /**
     * Latest bean-based request; its id is compared with the id of the bean each reply belongs to.
     */
    private PathPriceRequestBean tempBean;

    public HomeCalculatePriceFragmentVM(@NonNull Application application) {
        super(application);
        if (orderCalculateBeanLiveData == null) {
            orderCalculateBeanLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<OrderCalculateBean> getOrderCalculateBeanLiveData() {
        return orderCalculateBeanLiveData;
    }

    /**
     * Observers receive null, the same value a failed request publishes.
     */
    public void reSetOrderCalculate() {
        orderCalculateBeanLiveData.setValue(null);
    }

    public OrderCalculateBean getOrderCalculateBean() {
        return orderCalculateBeanLiveData.getValue();
    }

    public void calculatePrice(String adcode,
                               float distance,
                               String cityCarTypeId) {
        this.tempAdcode = adcode;
        this.tempCityCarTypeId = cityCarTypeId;
        // ROUND_UP rounds away from zero: 12.3f gives 13, and 12.0f stays 12.
        BigDecimal bigD = new BigDecimal(distance);
        bigD = bigD.setScale(0, BigDecimal.ROUND_UP);
        tempDistance = bigD.intValue();

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("adcode", this.tempAdcode);
        requestParams.put("distance", tempDistance);
        requestParams.put("cityCartypeId", this.tempCityCarTypeId);

        ApiUtils.getTokenApi(HomeApi.class)
                .requestCalculatePrice(requestParams)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<OrderCalculateBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<OrderCalculateBean> bean) {
                        // A reply whose data does not match the latest inputs is ignored, and the
                        // previous value stays.
                        if (bean.getData().equals(tempAdcode, tempDistance, tempCityCarTypeId)) {
                            orderCalculateBeanLiveData.setValue(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // This path has no staleness check, so a failure of any request resets the
                        // price.
                        orderCalculateBeanLiveData.setValue(null);
                    }
                });
    }

    public void calculatePrice(PathPriceRequestBean bean) {
        tempBean = bean;
        ApiUtils.getTokenApi(HomeApi.class)
                .requestCalculatePrice(UploadUtils.objectToRequestBody(bean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<OrderCalculateBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<OrderCalculateBean> response) {
                        // bean is this call's argument and tempBean is the latest one; differing
                        // ids mean a newer call was made.
                        if (bean.getId() == tempBean.getId())
                            orderCalculateBeanLiveData.setValue(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Unlike the map overload, the error path also passes through this check,
                        // so only the latest request clears the price.
                        if (bean.getId() == tempBean.getId())
                            orderCalculateBeanLiveData.setValue(null);
                    }
                });
    }
}
