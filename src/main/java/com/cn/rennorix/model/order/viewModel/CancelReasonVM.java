/*
 * Backs the cancel-reason screen: requestCancelReasonList fills a list of common reasons, and
 * setCancelReson sends the chosen reason id and free text for the order given through setOrderId.
 * requsetSucessLiveData carries the outcome: true only after the reason is accepted, false when
 * either request fails. Both calls are bound to this ViewModel by RxLife.asOnMain, which also
 * delivers the callbacks on the main thread, where they call setValue.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.CancelReasonBean;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelReasonVM extends BaseViewModel {
    private MutableLiveData<List<CancelReasonBean>> cancelReasonListLiveData;
    private MutableLiveData<Boolean> requsetSucessLiveData;
    /**
     * Must be set before setCancelReson; otherwise the request carries a null orderId.
     */
    private String orderId;

    public CancelReasonVM(@NonNull Application application) {
        super(application);
        // The list LiveData starts with an empty list, and later loads refill that same instance
        // in place.
        if (cancelReasonListLiveData == null) {
            cancelReasonListLiveData = new MutableLiveData<>();
            cancelReasonListLiveData.setValue(new ArrayList<>());
        }

        if (requsetSucessLiveData == null) {
            requsetSucessLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<CancelReasonBean>> getCancelReasonListLiveData() {
        return cancelReasonListLiveData;
    }

    public MutableLiveData<Boolean> getRequsetSucessLiveData() {
        return requsetSucessLiveData;
    }

    public List<CancelReasonBean> getCancelReasonList() {
        return cancelReasonListLiveData.getValue();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取常用取消原因
     */
    public void requestCancelReasonList() {
        showLoading();
        ApiUtils.getTokenApi(OrderApi.class).requestCancelReasonList()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<CancelReasonBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<CancelReasonBean>> o) {
                        closeLoading();
                        List<CancelReasonBean> cancelReasonBeans = cancelReasonListLiveData.getValue();
                        // The existing list is cleared and refilled, then re-posted so observers
                        // holding the reference see the new contents and are notified.
                        cancelReasonBeans.clear();
                        cancelReasonBeans.addAll(o.getData());
                        cancelReasonListLiveData.setValue(cancelReasonBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed list load reports false on the same LiveData that carries the
                        // submit result.
                        requsetSucessLiveData.setValue(false);
                        postError(e);
                    }
                });
    }

    /**
     * 把取消原因设置给服务器
     *
     * @param cancelType
     * @param cancelReason
     * @param otherReason
     */
    public void setCancelReson(String cancelType, String cancelReason, String otherReason) {
        // At least one of a picked reason id or typed text is required, and either alone is
        // enough: an empty id with "late" typed still submits, sending an empty reasonId.
        if (TextUtils.isEmpty(cancelReason) && TextUtils.isEmpty(otherReason)) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.place_select_cancel_reason));
            return;
        }

        showLoading();
        final Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("reasonId", cancelReason);
        param.put("reasonType", cancelType);
        param.put("otherReason", otherReason);

        ApiUtils.getTokenApi(OrderApi.class)
                .setCancelReason(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean o) {
                        closeLoading();
                        requsetSucessLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        requsetSucessLiveData.setValue(false);
                    }
                });
    }
}
