/*
 * Manages the paged list of the user's saved drivers, and adding and removing drivers.
 * requestMyDriver asks for the page after the last page number the server returned. update merges
 * that page into the list held by allDriverListLiveData, posts whether more pages remain and marks
 * that a request has completed. addMyDriver records the new driver's id and raises
 * updateDriverListLiveData without reloading, while deleteDriver removes the entry locally once
 * the server confirms. The total driver count is posted as text.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.AddDriverBean;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.MyDriverBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的司机
public class CollectDriverVM extends BaseViewModel {
    /**
     * Tells whether another page can be requested; it comes from the server's last-page flag and
     * is set to true after a failed load so paging can be retried.
     */
    private MutableLiveData<Boolean> canLoadMoreLiveData;
    private MutableLiveData<Boolean> updateDriverListLiveData;
    private MutableLiveData<String> allDriverNumLiveData;
    private MutableLiveData<List<MyDriverBean>> allDriverListLiveData;
    /**
     * Ids of drivers added during this ViewModel's lifetime; addMyDriver appends to it and this
     * class never clears it.
     */
    private List<String> newDriver;
    /**
     * Last page number the server reported; 0 means nothing has loaded, so the next request asks
     * for page 1.
     */
    private int pageNum = 0;
    /**
     * Set by update after any response, success or failure.
     */
    private boolean isRequested = false;//是否请求过网络数据

    public CollectDriverVM(@NonNull Application application) {
        super(application);
        if (updateDriverListLiveData == null) {
            updateDriverListLiveData = new MutableLiveData<>();
        }

        if (canLoadMoreLiveData == null) {
            // newDriver is created together with canLoadMoreLiveData; every check here passes in
            // the constructor, so all fields are always set.
            canLoadMoreLiveData = new MutableLiveData<>();
            newDriver = new ArrayList<>();
        }

        if (allDriverListLiveData == null) {
            allDriverListLiveData = new MutableLiveData<>();
            allDriverListLiveData.setValue(new ArrayList<>());
        }
        if (allDriverNumLiveData == null) {
            allDriverNumLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public MutableLiveData<Boolean> getUpdateDriverListLiveData() {
        return updateDriverListLiveData;
    }

    public MutableLiveData<String> getAllDriverNumLiveData() {
        return allDriverNumLiveData;
    }

    public MutableLiveData<List<MyDriverBean>> getAllDriverListLiveData() {
        return allDriverListLiveData;
    }

    public List<String> getNewDriver() {
        return newDriver;
    }

    public List<MyDriverBean> getAllDriverList() {
        return allDriverListLiveData.getValue();
    }

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * 请求我的司机
     */
    public void requestMyDriver(String lat, String lon, boolean isPullDownRefresh) {
        // A pull-down refresh restarts paging: pageNum 0 makes the request ask for page 1, and
        // update clears the list when that page reports isFirstPage.
        if (isPullDownRefresh) {
            pageNum = 0;
        }

        Map<String, Object> param = new HashMap<>();
        // Example: once page 2 has loaded, pageNum is 2, so the next call sends page 3.
        param.put("page", pageNum + 1);
        // The lon argument is sent under the key lng.
        param.put("lng", lon);
        param.put("lat", lat);

        ApiUtils.getTokenApi(HomeApi.class).requestMyDriver(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(CollectDriverVM.this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<MyDriverBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<PageBean<MyDriverBean>> o) {
                        allDriverNumLiveData.setValue(o.getData().getTotalCount() + "");
                        // The server's page number is kept so the next request continues from it.
                        pageNum = o.getData().getPage();
                        update(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // A null result leaves the list unchanged but still re-posts it and the
                        // load-more flag.
                        update(null);
                    }
                });
    }

    /**
     * 更新ui
     *
     * @param o
     */
    private void update(BaseBean<PageBean<MyDriverBean>> o) {
        isRequested = true;

        List<MyDriverBean> myDriverList = getAllDriverList();

        if (o != null) {
            // Only the first page replaces the list; every later page is appended to it.
            if (o.getData().isFirstPage()) {
                myDriverList.clear();
            }
            myDriverList.addAll(o.getData().getResult());
            canLoadMoreLiveData.setValue(!o.getData().isLastPage());
        } else {
            // After an error another load is allowed, so the user can retry.
            canLoadMoreLiveData.setValue(true);
        }

        // The same list instance is re-posted so observers are notified of the change.
        allDriverListLiveData.setValue(myDriverList);
    }

    /**
     * 通知服务器添加我的司机
     *
     * @param phoneNumber
     */
    public void addMyDriver(String phoneNumber) {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phoneNumber);

        ApiUtils.getTokenApi(HomeApi.class).addMyDriver(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<AddDriverBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<AddDriverBean> o) {
                        closeLoading();
                        // The list itself is not changed here; updateDriverListLiveData only
                        // signals that a driver was added.
                        newDriver.add(o.getData().getDriverId());
                        updateDriverListLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    /**
     * 删除司机
     *
     * @param myDriverBean
     */
    public void deleteDriver(MyDriverBean myDriverBean) {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("myDriverId", myDriverBean.getMyDriverId());

        ApiUtils.getTokenApi(HomeApi.class).removeMyDriver(param)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean o) {
                        closeLoading();
                        // Removes the object the caller passed, matched by equals, then re-posts
                        // the list.
                        getAllDriverList().remove(myDriverBean);
                        allDriverListLiveData.setValue(getAllDriverList());
                        // The unchanged flag is re-posted so its observers run again after a
                        // delete, as on the error path.
                        canLoadMoreLiveData.setValue(canLoadMoreLiveData.getValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        canLoadMoreLiveData.setValue(canLoadMoreLiveData.getValue());
                    }
                });
    }
}
