/*
 * Backs an order-evaluation dialog by making three token-authenticated OrderApi requests:
 * submitting a driver rating, loading an order's evaluation detail, and checking whether a driver
 * is the user's own. Each request runs through RxUtil's scheduler helper and is bound to this
 * ViewModel with RxLife, so its callbacks run on the main thread. Results go into three LiveData
 * fields that the UI observes through the getters.
 */
package com.cn.rennorix.model.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.EvaluationDetailBean;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class EvaluationVM extends BaseViewModel {

    /**
     * Set to true when evaluateDriver succeeds and false when it fails.
     */
    private MutableLiveData<Boolean> evaluationLiveData;
    private MutableLiveData<EvaluationDetailBean> evaluationDetailBeanMutableLiveData;
    private MutableLiveData<Boolean> isMyDriverLiveData;

    public EvaluationVM(@NonNull Application application) {
        super(application);
        if (evaluationLiveData == null) {
            evaluationLiveData = new MutableLiveData<>();
        }
        if (evaluationDetailBeanMutableLiveData == null) {
            evaluationDetailBeanMutableLiveData = new MutableLiveData<>();
        }
        if (isMyDriverLiveData == null) {
            isMyDriverLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getEvaluationLiveData() {
        return evaluationLiveData;
    }

    public MutableLiveData<EvaluationDetailBean> getEvaluationDetailBeanMutableLiveData() {
        return evaluationDetailBeanMutableLiveData;
    }

    public MutableLiveData<Boolean> getIsMyDriverLiveData() {
        return isMyDriverLiveData;
    }

    /**
     * Returns false until checkIsMyDriver has delivered a value, and also when the server's data
     * was null.
     */
    public boolean isMyDriver(){
        if (isMyDriverLiveData.getValue() == null){
            return false;
        } else {
            return isMyDriverLiveData.getValue();
        }

    }

    /**
     * 评价司机
     *
     * @param orderId
     * @param evaluation
     * @param onTime
     * @param driverAttitude
     * @param carSituation
     * @param familiar
     * @param addToBlackList
     */
    public void evaluateDriver(String orderId, String evaluation, int onTime, int driverAttitude, int carSituation, int familiar, boolean addToBlackList) {
        // Only this request shows a loading indicator, and onSuccess is where it is closed.
        showLoading();
        // The map keys are the request field names, and the three ratings are sent as plain ints.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("evaluation", evaluation);
        map.put("onTime", onTime);
        map.put("driverAttitude", driverAttitude);
        map.put("carSituation", carSituation);
        map.put("familiar", familiar);
        map.put("addToBlackList", addToBlackList);

        // setValue must run on the main thread, which RxLife.asOnMain provides; it also stops
        // callbacks once this ViewModel is no longer active.
        ApiUtils.getTokenApi(OrderApi.class)
                .evaluateDriver(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(@NonNull BaseBean baseBean) {
                        closeLoading();
                        // True tells observers the submission went through, for example so the
                        // dialog can close.
                        evaluationLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error is reported through postError, and then false is set so
                        // observers can react to the failure.
                        postError(e);
                        evaluationLiveData.setValue(false);
                    }
                });
    }

    /**
     * 货主获取订单评价详情
     *
     * @param orderId
     */
    public void getEvaluationDetail(String orderId) {
        // Unlike evaluateDriver, this request shows no loading indicator.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        ApiUtils.getTokenApi(OrderApi.class)
                .getEvaluationDetail(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<EvaluationDetailBean>>() {
                    @Override
                    protected void onSuccess(@NonNull BaseBean<EvaluationDetailBean> evaluationDetailBeanBaseBean) {
                        // getData() is stored as it is, so observers may receive null.
                        evaluationDetailBeanMutableLiveData.setValue(evaluationDetailBeanBaseBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the LiveData is left unchanged, so observers keep any earlier
                        // detail.
                        postError(e);
                    }
                });
    }

    /**
     * 校验是否是我的司机
     *
     * @param driverId
     */
    public void checkIsMyDriver(String driverId){
        Map<String, Object> map = new HashMap<>();
        map.put("driverId", driverId);

        ApiUtils.getTokenApi(OrderApi.class)
                .isMyDriver(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(@NonNull BaseBean<Boolean> booleanBaseBean) {
                        // A null result here is later read as false by isMyDriver().
                        isMyDriverLiveData.setValue(booleanBaseBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is treated as "not my driver". Unlike the other two requests,
                        // postError is not called here.
                        isMyDriverLiveData.setValue(false);
                    }
                });
    }

}
