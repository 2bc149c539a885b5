/*
 * Loads the user's saved routes page by page and publishes them along with a flag saying whether
 * more pages remain. requestMyPath asks for the page after pageNum, or for page 1 on a refresh. On
 * success pageNum becomes the page the server reports, and updata turns each route's address list
 * into a MyPathBean. A first page replaces the accumulated routes and later pages append; a failed
 * request republishes the unchanged list with loading more switched off. isRequested becomes true
 * after the first response of either kind.
 */
package com.cn.rennorix.model.location.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.MyPathBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：常用地址
 */
public class LocationCommonRouteVM extends BaseViewModel {
    private MutableLiveData<Boolean> canLoadMoreLiveData;
    private MutableLiveData<List<MyPathBean>> allMyPathsLiveData;
    /**
     * Last page number received, 0 before any; each request sends pageNum + 1.
     */
    private int pageNum = 0;
    //是否请求过
    private boolean isRequested = false;

    public LocationCommonRouteVM(@NonNull Application application) {
        super(application);
        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
        }
        if (allMyPathsLiveData == null) {
            allMyPathsLiveData = new MutableLiveData<>();
            allMyPathsLiveData.setValue(new ArrayList<MyPathBean>());
        }
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public MutableLiveData<List<MyPathBean>> getAllMyPathsLiveData() {
        return allMyPathsLiveData;
    }

    public List<MyPathBean> getAllMyPaths() {
        return allMyPathsLiveData.getValue();
    }

    //是否请求过
    public boolean isRequested() {
        return isRequested;
    }

    /**
     * A refresh resets pageNum to 0 so page 1 is requested. After pages 1 and 2 have loaded, a
     * load-more asks for page 3 and a refresh asks for page 1.
     */
    public void requestMyPath(final boolean isRef) {
        if (isRef) {
            pageNum = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum + 1);
        ApiUtils
                .getTokenApi(HomeApi.class)
                .getMyPath(params)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<ArrayList<BaseAddressBean>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Passing null tells updata the request failed.
                        updata(null);
                    }

                    @Override
                    protected void onSuccess(BaseBean<PageBean<ArrayList<BaseAddressBean>>> pageBeanBaseBean) {
                        pageNum = pageBeanBaseBean.getData().getPage();
                        updata(pageBeanBaseBean);
                    }
                });
    }

    private void updata(BaseBean<PageBean<ArrayList<BaseAddressBean>>> pageBeanBaseBean) {
        isRequested = true;
        List<MyPathBean> allPaths = getAllMyPaths();
        if (pageBeanBaseBean != null) {
            List<MyPathBean> meList = new ArrayList<>();
            List<ArrayList<BaseAddressBean>> result = pageBeanBaseBean.getData().getResult();
            MyPathBean myPathBean;
            for (int j = 0; j < result.size(); j++) {
                myPathBean = new MyPathBean();
                List<BaseAddressBean> address = result.get(j);
                // Routes with fewer than two addresses are dropped, since the start and end labels
                // are read from the first and last entries; the route name comes from the first
                // entry's direction name.
                if (address.size() >= 2) {
                    myPathBean.setAddress(address);
                    myPathBean.setStarUnit(address.get(0).getUnitAddress());
                    myPathBean.setEndUnit(address.get(address.size() - 1).getUnitAddress());
                    myPathBean.setPathName(address.get(0).getDirectionName());
                    meList.add(myPathBean);
                }
            }
            // Whether the list is replaced depends on the server's isFirstPage flag, not on the
            // isRef argument.
            if (pageBeanBaseBean.getData().isFirstPage()) {
                allPaths.clear();
            }
            allPaths.addAll(meList);
            // More can be loaded exactly when the returned page is not the last one.
            canLoadMoreLiveData.setValue(!pageBeanBaseBean.getData().isLastPage());
        } else {
            canLoadMoreLiveData.setValue(false);
        }
        // The list is set in both branches, so observers are also notified after a failure, with
        // the routes unchanged.
        allMyPathsLiveData.setValue(allPaths);
    }
}
