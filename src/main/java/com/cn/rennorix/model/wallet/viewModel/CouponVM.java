/*
 * Loads the user's coupons page by page from one of two endpoints, chosen per call, and
 * accumulates the pages into the single list held by allCouponBeanLiveData. Each response
 * publishes the total count as a string and stores the page number the server returned. update
 * then clears the list on a first page, appends the new page, and derives the load-more flag from
 * isLastPage. A failure posts the error and republishes the list unchanged.
 */
package com.cn.rennorix.model.wallet.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CouponBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券页面
 */

public class CouponVM extends BaseViewModel {

    private MutableLiveData<List<CouponBean>> allCouponBeanLiveData;

    private MutableLiveData<String> allCouponNumLiveData;

    private MutableLiveData<Boolean> canLoadMoreLiveData;

    /**
     * Last page number returned by the server; each request asks for pageNum + 1.
     */
    private int pageNum = 0;

    /**
     * Set by the first response or failure and never reset.
     */
    private boolean isRequested = false;

    public CouponVM(@NonNull Application application) {
        super(application);

        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
        }
        if (allCouponBeanLiveData == null) {
            allCouponBeanLiveData = new MutableLiveData<>();
            // Seeding an empty list lets update append to it on the first response.
            allCouponBeanLiveData.setValue(new ArrayList<>());
        }
        if (allCouponNumLiveData == null) {
            allCouponNumLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public MutableLiveData<String> getAllCouponNumLiveData() {
        return allCouponNumLiveData;
    }

    public MutableLiveData<List<CouponBean>> getAllCouponBeanLiveData() {
        return allCouponBeanLiveData;
    }

    public List<CouponBean> getAllCouponBeans() {
        return allCouponBeanLiveData.getValue();
    }

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * isNeedPage true calls getUnCouponList and false calls getCouponList; both receive the same
     * page parameter. Example: a refresh requests page 1, and a response reporting page 1 makes
     * the next non-refresh call request page 2.
     */
    public void getCouponList(boolean isRefresh, boolean isNeedPage) {
        if (isRefresh) {
            pageNum = 0;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum + 1);
        Observable<BaseBean<PageBean<CouponBean>>> observable;
        if (isNeedPage) {
            observable = ApiUtils.getTokenApi(WalletApi.class).getUnCouponList(map);
        } else {
            observable = ApiUtils.getTokenApi(WalletApi.class).getCouponList(map);
        }
        observable.compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<CouponBean>>>() {


                    @Override
                    protected void onSuccess(BaseBean<PageBean<CouponBean>> o) {
                        allCouponNumLiveData.setValue("" + o.getData().getTotalCount());
                        pageNum = o.getData().getPage();
                        update(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        update(null);
                    }

                });

    }

    /**
     * Example: page 1 with 10 items clears the list and leaves 10, and page 2 with 5 items leaves
     * 15. A null argument marks the failure path.
     */
    private void update(BaseBean<PageBean<CouponBean>> o) {
        isRequested = true;
        List<CouponBean> list = getAllCouponBeans();
        if (o != null) {
            if (o.getData().isFirstPage())
                list.clear();
            list.addAll(o.getData().getResult());
            canLoadMoreLiveData.setValue(!o.getData().isLastPage());
        } else {
            // A failed request leaves loading more enabled, so the next non-refresh call asks for
            // pageNum + 1 again, which is the page that failed.
            canLoadMoreLiveData.setValue(true);
        }
        allCouponBeanLiveData.setValue(list);
    }
}
