/*
 * Keeps a paged order list for one of five order categories and exposes it with a flag that tells
 * the UI whether more pages exist. requestOrderList picks the endpoint from the category code,
 * sends the next page number, and merges the result into the list held in the LiveData. Category 5
 * uses a separate, unpaged call for unpaid orders. The page counter and the list persist between
 * calls, so repeated calls append pages until a reset.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListVM extends BaseViewModel {
    private MutableLiveData<List<OrderBean>> orderListLiveData;
    private MutableLiveData<Boolean> canLoadMoreLiveData;
    /**
     * The last page number the server reported. 0 means nothing has been loaded, so the next
     * request asks for page 1.
     */
    private int pageNum = 0;
    /**
     * Becomes true after the first response, whether it succeeded or failed, so the UI can tell
     * "not loaded yet" apart from "loaded but empty".
     */
    private boolean isRequested = false;

    public MutableLiveData<List<OrderBean>> getOrderListLiveData() {
        return orderListLiveData;
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public OrderListVM(@NonNull Application application) {
        super(application);
        if (orderListLiveData == null) {
            orderListLiveData = new MutableLiveData<>();
            orderListLiveData.setValue(new ArrayList<>());
        }
        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
            canLoadMoreLiveData.setValue(true);
        }
    }

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * Example: the first call sends page 1; if the server answers with page 1, the next call sends
     * 2. Passing isReset sets the counter back so that page 1 is fetched again. Whether the list
     * is cleared is decided by the server's isFirstPage flag, not by isReset.
     */
    public void requestOrderList(int statue, boolean isReset) {
        if (isReset) {
            pageNum = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum + 1);

        Observable observable = null;

        switch (statue) {
            case 1:
                observable = ApiUtils.getTokenApi(OrderApi.class).getOngoingOrder(map);
                break;
            case 2:
                observable = ApiUtils.getTokenApi(OrderApi.class).getUnEvaluateOrder(map);
                break;
            case 3:
                observable = ApiUtils.getTokenApi(OrderApi.class).getCompletedOrder(map);
                break;
            case 4:
                observable = ApiUtils.getTokenApi(OrderApi.class).getCancelOrder(map);
                break;
            case 5:
                requestUnPayList();
                return;
        }
        ((ObservableLife) observable.compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this)))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<OrderBean>>>() {

                    @Override
                    protected void onSuccess(BaseBean<PageBean<OrderBean>> bean) {
                        pageNum = bean.getData().getPage();
                        // Only the category-2 request broadcasts the server's total count, on the
                        // EVALUATE_NUM tag.
                        if (statue == 2) {
                            RxBus.getDefault().post("EVALUATE_NUM", bean.getData().getTotalCount());
                        }
                        upDateOrderList(bean.getData().getResult(), bean.getData().isFirstPage(), !bean.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, the list is kept as it was and loading more is switched off.
                        upDateOrderList(null, false, false);
                        postError(e);
                    }
                });
    }

    private void requestUnPayList() {
        ApiUtils.getTokenApi(OrderApi.class).getUnPayOrder().compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this)).subscribe(new BaseBeanCallBack<BaseBean<ArrayList<OrderBean>>>() {
            @Override
            protected void onSuccess(BaseBean<ArrayList<OrderBean>> bean) {
                // The unpaid list arrives whole, so it replaces the current list and paging is
                // disabled.
                canLoadMoreLiveData.setValue(false);
                upDateOrderList(bean.getData(), true, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postError(e);
                upDateOrderList(null, false, false);
            }
        });
    }

    /**
     * Mutates the same list instance held by the LiveData, then sets it again so observers are
     * notified. A null batch skips the merge but still updates the flag and notifies observers.
     */
    private void upDateOrderList(List<OrderBean> newOrder, boolean isFirst, boolean canLoadMore) {
        isRequested = true;
        List<OrderBean> orderBeans = getOrderList();
        if (newOrder != null) {
            if (isFirst) {
                orderBeans.clear();
            }
            orderBeans.addAll(newOrder);
        }
        canLoadMoreLiveData.setValue(canLoadMore);
        orderListLiveData.setValue(orderBeans);
    }

    public List<OrderBean> getOrderList() {
        return orderListLiveData.getValue();
    }
}
