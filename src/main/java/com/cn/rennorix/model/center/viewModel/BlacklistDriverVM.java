/*
 * Keeps the blacklisted drivers and their count as LiveData for the screen, loads the whole list
 * in one request, and removes a driver through the server. The list LiveData holds the List
 * instance created in the constructor. Loads clear and refill that list, removals edit it, and
 * each change re-posts it so observers fire. isRequested turns true once the first load returns,
 * success or failure, letting the screen tell "not loaded yet" apart from "empty".
 */
package com.cn.rennorix.model.center.viewModel;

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
import com.cn.evsadex.bean.MyDriverBean;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistDriverVM extends BaseViewModel {

    private MutableLiveData<String> allDriverNumLiveData;
    private MutableLiveData<List<MyDriverBean>> allDriverListLiveData;

    public BlacklistDriverVM(@NonNull Application application) {
        super(application);

        // Both fields are null at this point, so both are created; the list starts empty rather
        // than null so getAllDriverList and update can use it before any reply.
        if (allDriverListLiveData == null) {
            allDriverListLiveData = new MutableLiveData<>();
            allDriverListLiveData.setValue(new ArrayList<>());
        }

        if (allDriverNumLiveData == null) {
            allDriverNumLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<String> getAllDriverNumLiveData() {
        return allDriverNumLiveData;
    }

    public MutableLiveData<List<MyDriverBean>> getAllDriverListLiveData() {
        return allDriverListLiveData;
    }

    public List<MyDriverBean> getAllDriverList() {
        return allDriverListLiveData.getValue();
    }

    /**
     * Set only by update and never reset.
     */
    private boolean isRequested = false;

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * 请求黑名单司机列表
     */
    public void requestBlacklistDriver() {
        ApiUtils.getTokenApi(HomeApi.class)
                .requestBlacklistDriver()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<MyDriverBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<MyDriverBean>> bean) {
                        // The count is posted as text: no data gives "0", and three drivers give
                        // "3".
                        allDriverNumLiveData.setValue(bean.getData() == null ? "0" : bean.getData().size() + "");
                        update(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // A failed load still calls update, with null, so isRequested is set and
                        // the old list is re-posted unchanged.
                        update(null);
                    }
                });
    }


    /**
     * A non-null reply replaces the list contents, and a reply with null data leaves it empty,
     * while a null bean keeps the current contents; either way the same list is set again so
     * observers are notified.
     */
    private void update(BaseBean<ArrayList<MyDriverBean>> bean) {
        isRequested = true;
        List<MyDriverBean> myDriverBeanList = getAllDriverList();
        if (bean != null) {
            myDriverBeanList.clear();
            if (bean.getData() != null) {
                myDriverBeanList.addAll(bean.getData());
            }
        }
        allDriverListLiveData.setValue(myDriverBeanList);
    }

    /**
     * 从"黑名单"移除司机
     */
    public void removeBlacklistDriver(MyDriverBean myDriverBean) {
        showLoading();

        Map<String, Object> param = new HashMap<>();
        param.put("id", myDriverBean.getId());

        ApiUtils.getTokenApi(HomeApi.class)
                .removeBlacklistDriver(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        closeLoading();
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.remove_success));
                        // Removal is by object through List.remove, so the given bean must match
                        // an entry of the current list; on failure the list is left as it was.
                        getAllDriverList().remove(myDriverBean);
                        allDriverListLiveData.setValue(getAllDriverList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }
}
