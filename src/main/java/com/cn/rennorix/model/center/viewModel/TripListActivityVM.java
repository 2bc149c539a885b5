/*
 * Holds a paged list of completed orders that can be invoiced, plus the running selection total,
 * as LiveData for an activity to observe. requestTrip fetches a page through OrderApi and passes
 * the reply to updateTripList. updateTripList replaces or appends to one shared list instance and
 * updates the load-more flag. chooseAllTrip, tripItemClick and toInvoiceApply all read that list
 * and the TripSelectBean. Select-all recomputes the total through an Observable, an item click
 * adjusts the total step by step, and the invoice step joins the selected order ids before opening
 * the apply screen.
 */
package com.cn.rennorix.model.center.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.bean.TripSelectBean;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DefaultObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripListActivityVM extends BaseViewModel {
    /**
     * Tells the view whether another page may exist; it is set after each request and is true
     * after a failure so paging can be retried.
     */
    private MutableLiveData<Boolean> canLoadMoreLiveData;
    //行程列表数据
    private MutableLiveData<List<OrderBean>> tripListLiveData;
    //选中的行程信息
    private MutableLiveData<TripSelectBean> tripSelectBeanLiveData;
    //行程已加载页数
    private int tripPackageNum = 0;
    /**
     * Becomes true once any request finishes, whether it succeeded or failed, and is never reset
     * to false.
     */
    private boolean isRequested = false;

    public TripListActivityVM(@NonNull Application application) {
        super(application);
        if (canLoadMoreLiveData == null) {
            canLoadMoreLiveData = new MutableLiveData<>();
        }
        if (tripListLiveData == null) {
            tripListLiveData = new MutableLiveData<>();
            // Starting with an empty list lets updateTripList and the selection methods call
            // getTripList before the first response arrives.
            tripListLiveData.setValue(new ArrayList<OrderBean>());
        }
        if (tripSelectBeanLiveData == null) {
            tripSelectBeanLiveData = new MutableLiveData<>();
            tripSelectBeanLiveData.setValue(new TripSelectBean());
        }
    }

    public MutableLiveData<Boolean> getCanLoadMoreLiveData() {
        return canLoadMoreLiveData;
    }

    public MutableLiveData<List<OrderBean>> getTripListLiveData() {
        return tripListLiveData;
    }

    public MutableLiveData<TripSelectBean> getTripSelectBeanLiveData() {
        return tripSelectBeanLiveData;
    }

    public List<OrderBean> getTripList() {
        return tripListLiveData.getValue();
    }

    public TripSelectBean getTripSelectBean() {
        return tripSelectBeanLiveData.getValue();
    }

    public boolean isRequested() {
        return isRequested;
    }

    /**
     * Requests the page after the last one loaded. A refresh first resets the counter and clears
     * the selection total, so it fetches page 1. For example, after page 2 has loaded, a call that
     * is not a refresh sends page 3.
     */
    public void requestTrip(boolean isFrash) {
        if (isFrash) {
            tripPackageNum = 0;
            tripSelectBeanLiveData.setValue(new TripSelectBean());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", tripPackageNum + 1);
        map.put("isInvoice", true);
        ApiUtils.getTokenApi(OrderApi.class)
                .getCompletedOrder(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PageBean<OrderBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<PageBean<OrderBean>> tInfoBean) {
                        // The page number comes from the server's reply rather than a local
                        // increment, so the next call asks for one past the page actually
                        // returned.
                        tripPackageNum = tInfoBean.getData().getPage();
                        updateTripList(tInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the list keeps its contents, but updateTripList still marks
                        // the request done and re-enables loading more.
                        postError(e);
                        updateTripList(null);
                    }
                });
    }

    /**
     * Changes the list held by tripListLiveData in place, then sets the same instance back so
     * observers are notified. A first page replaces the contents and later pages are appended.
     */
    private void updateTripList(BaseBean<PageBean<OrderBean>> tInfoBean) {
        isRequested = true;
        List<OrderBean> tripList = getTripList();
        if (tInfoBean != null) {
            if (tInfoBean.getData().isFirstPage()) {
                tripList.clear();
            }
            tripList.addAll(tInfoBean.getData().getResult());
            canLoadMoreLiveData.setValue(!tInfoBean.getData().isLastPage());
        } else {
            canLoadMoreLiveData.setValue(true);
        }
        tripListLiveData.setValue(tripList);
    }

    /**
     * Sets the select flag on every order with invoice status 0 and counts the other orders into
     * cannum. The new TripSelectBean is published with postValue, which may be called from any
     * thread.
     */
    public void chooseAllTrip(boolean selsected) {
        showLoading();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                List<OrderBean> tripList = getTripList();

                BigDecimal price = new BigDecimal(0);
                int num = 0;
                int cannum = 0;
                for (int i = 0; i < tripList.size(); i++) {
                    OrderBean orderBean = tripList.get(i);
                    if (orderBean.getInvoiceStatus() == 0) {
                        orderBean.setSelect(selsected);
                        if (selsected) {
                            // The total is rounded half-up to two places after each addition. For
                            // example, 10.5 plus 3.255 gives 13.755, which is stored as 13.76.
                            price = price.add(orderBean.getPayMoney()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            num++;
                        } else {
                            // When deselecting, the total and count stay zero whatever the list
                            // holds.
                            price = new BigDecimal(0);
                            num = 0;
                        }

                    } else {
                        cannum++;
                    }
                }
                tripSelectBeanLiveData.postValue(new TripSelectBean(
                        price, num, cannum));
                emitter.onNext("");
                emitter.onComplete();
            }
        })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.<String>asOnMain(this))
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        // The empty string emitted is only a completion signal; the total has
                        // already been sent through postValue.
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adjusts the existing total without rescanning the list. A selected item adds its pay money
     * and one trip, and an unselected item subtracts them, so the flag is read as its state after
     * the click. For example, a total of 20.00 over 2 trips becomes 14.50 over 1 when a 5.50 order
     * is unselected.
     */
    public void tripItemClick(OrderBean orderBean) {
        TripSelectBean tripSelectBean = getTripSelectBean();
        if (orderBean.isSelect()) {
            tripSelectBean.setPrice(tripSelectBean.getPrice()
                    .add(orderBean.getPayMoney())
                    .setScale(2, BigDecimal.ROUND_HALF_UP));
            tripSelectBean.setTripNum(tripSelectBean.getTripNum() + 1);
        } else {
            tripSelectBean.setPrice(tripSelectBean.getPrice()
                    .subtract(orderBean.getPayMoney())
                    .setScale(2, BigDecimal.ROUND_HALF_UP));
            tripSelectBean.setTripNum(tripSelectBean.getTripNum() - 1);
        }
        // The bean is changed in place; setting it again is what notifies observers.
        tripSelectBeanLiveData.setValue(tripSelectBean);
    }

    /**
     * Builds a comma-separated list of the ids of selected orders with invoice status 0 and opens
     * the invoice application with it. For example, selected orders 7 and 9 give "7,9"; with none
     * selected an empty string is passed on.
     */
    public void toInvoiceApply() {
        showLoading();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                List<OrderBean> tripList = getTripList();
                String orderId = "";
                for (int i = 0; i < tripList.size(); i++) {
                    OrderBean orderBean = tripList.get(i);
                    if (orderBean.getInvoiceStatus() == 0 && orderBean.isSelect()) {
                        // The comma is added before every id except the first, so there is no
                        // leading or trailing separator.
                        if (!TextUtils.isEmpty(orderId)) {
                            orderId += ",";
                        }
                        orderId += orderBean.getOrderId();
                    }
                }
                emitter.onNext(orderId);
                emitter.onComplete();
            }
        })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.<String>asOnMain(this))
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String orderId) {
                        closeLoading();
                        JumpUtils.toInvoiceApplyAct(orderId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
