/*
 * Loads the home page's activity and advert entries for a region code into one LiveData list that
 * is refilled rather than replaced. requestAdvertList skips the network when the same region has
 * already loaded successfully. It also drops responses for a region that is no longer the latest
 * one requested, so a slow reply cannot overwrite newer data.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.HomeAdvertBean;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页活动VIewModel
 */
public class HomeActivityFragmentVM extends BaseViewModel {
    private MutableLiveData<List<HomeAdvertBean>> homeActivityLiveData;

    /**
     * Region of the latest request; it starts empty, so the first call with a non-empty code
     * always fetches.
     */
    private String oldAdcode = "";//上一次的区域码
    /**
     * Set true only by a successful response for oldAdcode and false by any error, so a failed
     * region is fetched again on its next call.
     */
    private boolean requestSuccess = false;

    public HomeActivityFragmentVM(@NonNull Application application) {
        super(application);

        if (homeActivityLiveData == null) {
            homeActivityLiveData = new MutableLiveData<>();
            homeActivityLiveData.setValue(new ArrayList<>());
        }
    }

    /**
     * 用于首页活动或者广告
     */
    public MutableLiveData<List<HomeAdvertBean>> getHomeActivityLiveData() {
        return homeActivityLiveData;
    }

    /**
     * 获取首页活动列表
     */
    public List<HomeAdvertBean> getHomeActivityList() {
        return homeActivityLiveData.getValue();
    }

    /**
     * 请求活动列表
     * <p>
     * 如果oldAdcode等于adcode且广告活动请求成功，则不重新请求
     *
     * @param adcode 地区码
     */
    public void requestAdvertList(String adcode) {
        // adcode must not be null, since equals is called on it.
        if (adcode.equals(oldAdcode) && requestSuccess) return;
        oldAdcode = adcode;
        Map<String, Object> oMap = new HashMap<>();
        // showType and showLocation are sent with the same fixed values on every request.
        oMap.put("showType", "2");
        oMap.put("showLocation", "2");
        oMap.put("adcode", adcode);

        ApiUtils.getTokenApi(HomeApi.class).requestAdvertList(oMap)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<HomeAdvertBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<HomeAdvertBean>> baseBean) {
                        // Calls for "A" then "B" set oldAdcode to "B", so if "A" answers last its
                        // data is ignored and the flag is left as "B"'s response set it.
                        if (!adcode.equals(oldAdcode)) return;
                        requestSuccess = true;
                        updateActivityList(baseBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestSuccess = false;
                    }
                });
    }

    /**
     * Refills the held list in place and sets it again so observers are notified; the list object
     * itself is never replaced.
     */
    private void updateActivityList(List<HomeAdvertBean> news) {
        List<HomeAdvertBean> activityList = getHomeActivityList();
        activityList.clear();
        activityList.addAll(news);
        homeActivityLiveData.setValue(activityList);
    }
}
