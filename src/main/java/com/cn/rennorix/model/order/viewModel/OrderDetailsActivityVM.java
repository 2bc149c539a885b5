/*
 * Drives the order detail screen. When the order detail arrives, it publishes the driver. For
 * finished orders only, it also runs a driving-route search and flattens the resulting polyline
 * into a point list for the map. Two RxBus listeners registered at construction keep the screen
 * current: a status event for this order reloads the detail, and an evaluation event for this
 * order marks it as evaluated. orderId, the loaded detail and requestOrderDetail come from
 * BaseOrderRequestVM. The class also adds the driver to the user's drivers and opens the feedback
 * or complaint page.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.AddDriverBean;
import com.cn.rennorix.bean.FeedBackBean;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.AmapPathSearchUtils;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.DriverInfoBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subscribers.DefaultSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailsActivityVM extends BaseOrderRequestVM {
    /**
     * Route points for the map. A posted null means no route should be drawn.
     */
    private MutableLiveData<List<LatLng>> allAddressPathLiveData;

    private MutableLiveData<DriverInfoBean> driverInfoBeanLiveData;

    /**
     * The most recent route query, kept so that a late callback from an older search can be
     * recognised and dropped.
     */
    private RouteSearch.DriveRouteQuery searchQuery;


    public MutableLiveData<List<LatLng>> getAllAddressPathLiveData() {
        return allAddressPathLiveData;
    }

    public MutableLiveData<DriverInfoBean> getDriverInfoBeanLiveData() {
        return driverInfoBeanLiveData;
    }

    public OrderDetailsActivityVM(@NonNull Application application) {
        super(application);
        if (allAddressPathLiveData == null) {
            allAddressPathLiveData = new MutableLiveData<>();
        }
        if (driverInfoBeanLiveData == null) {
            driverInfoBeanLiveData = new MutableLiveData<>();
        }
        // Both listeners are bound to this ViewModel through RxLife, so they stop when it does.
        registerEvaluation();
        registerOrderStatusNotify();
    }

    /**
     * Sets the driver first, then decides from the order status whether to draw a route.
     */
    @Override
    public void onDetailSuccess(OrderDetailBean orderDetailBean) {
        driverInfoBeanLiveData.setValue(orderDetailBean.getDriverInfo());
        getOrderPath(orderDetailBean);
    }

    public DriverInfoBean getDriverInfo() {
        return driverInfoBeanLiveData.getValue();
    }

    private void registerOrderStatusNotify() {
        // Listens for status updates on the NOTIFY_LATEST_STATUS tag. onComplete and onError are
        // empty, so the bus stream ending or failing is silently ignored.
        RxBus.getDefault().register("NOTIFY_LATEST_STATUS", OrderStatusBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<OrderStatusBean>() {
                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        // Events that arrive before any detail has loaded are ignored. A matching
                        // id triggers a full detail reload rather than a patch of the status
                        // alone.
                        if (getOrderDetailBean() == null) return;
                        if(orderStatusBean.getId().equals(orderId)){
                            requestOrderDetail(orderId);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    private void registerEvaluation() {
        RxBus.getDefault().register("EVALUATION_SUCCESS", String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String orderId) {
                        // The event carries an order id. Only a non-empty id equal to this
                        // screen's orderId counts, so evaluations of other orders are ignored.
                        boolean isEvaluated = !TextUtils.isEmpty(orderId) && TextUtils.equals(orderId, OrderDetailsActivityVM.this.orderId);
                        if (isEvaluated)
                            updtaEvaluate(true);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Maps the status text to a code, then acts on the code. Example: "finish" gives 0 and starts
     * the route search; "loaded" gives 3 and posts null to clear the route. Any other status
     * leaves type at -1, matches no case, and leaves the route LiveData unchanged.
     */
    private void getOrderPath(OrderDetailBean orderDetailBean) {
        String orderStatus = orderDetailBean.getOrderStatus();
        int type = -1;
        switch (orderStatus) {
            case "finish":
                type = 0;
                break;
            case "wait_arrive":
                type = 1;
                break;
            case "wait_load":
                type = 2;
                break;
            case "loaded":
                type = 3;
                break;
            case "arrived":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                getAllPointPath();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                allAddressPathLiveData.postValue(null);
                break;
        }
    }

    /**
     * If no query can be built from the loaded detail, nothing is searched or posted.
     */
    private void getAllPointPath() {
        searchQuery = AmapPathSearchUtils.getDriverRouteQuery(getOrderDetailBean());
        if (searchQuery == null) {
            return;
        }
        AmapPathSearchUtils.initDriveSearchDistance(ShipperApplication.getInstance(), new AmapPathSearchUtils.SearchDrivePathListener() {
            @Override
            public void onSeachPathResult(RouteSearch.DriveRouteQuery driveRouteQuery, DrivePath path) {
                // Compares against the field rather than a local, so a result is used only if it
                // belongs to the most recent query.
                if (searchQuery.equals(driveRouteQuery) && path != null) {
                    parsePoint(path);
                }
            }
        }).calculateDriveRouteAsyn(searchQuery);
    }

    /**
     * Flattens every step's polyline, in order, into one list, converting each search-SDK
     * LatLonPoint into a map LatLng. Example: two steps of 3 and 4 points give 7 points. The
     * Observable emits no items and only completes. postValue is used because it works even when
     * called off the main thread.
     */
    private void parsePoint(DrivePath path) {
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        List<LatLng> pointList = new ArrayList<>();
                        for (int i = 0; i < path.getSteps().size(); i++) {
                            for (int j = 0; j < ((DriveStep) path.getSteps().get(i)).getPolyline().size(); j++) {
                                LatLonPoint point = (LatLonPoint) ((DriveStep) path.getSteps().get(i)).getPolyline().get(j);
                                pointList.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                        }
                        allAddressPathLiveData.postValue(pointList);
                        emitter.onComplete();
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe();
    }

    /**
     * On success, the current driver is flagged as one of the user's drivers, and the same object
     * is set again so observers redraw. A failure leaves the driver unchanged.
     */
    public void addMyDriver(String phone) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        ApiUtils.getTokenApi(HomeApi.class).addMyDriver(map).compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<AddDriverBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<AddDriverBean> bean) {
                        closeLoading();
                        DriverInfoBean value = driverInfoBeanLiveData.getValue();
                        value.setMyDriver(true);
                        driverInfoBeanLiveData.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    public void toFeedBack() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        ApiUtils.getTokenApi(OrderApi.class).getFeedBack(map).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this)).subscribe(new BaseBeanCallBack<BaseBean<FeedBackBean>>() {
            @Override
            protected void onSuccess(BaseBean<FeedBackBean> bean) {
                closeLoading();
                // An empty feedbackId opens the complaint page keyed by orderId. Otherwise, the
                // existing feedback is opened by its feedbackId.
                if (TextUtils.isEmpty(bean.getData().getFeedbackId())) {
                    JumpUtils.toDefauleWebAct(ShipperConfig.addUrlKey(WebApi.COMPLAINT, "orderId", orderId));
                } else {
                    JumpUtils.toDefauleWebAct(ShipperConfig.addUrlKey(WebApi.FEEDBACK, "feedbackId", bean.getData().getFeedbackId()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postError(e);
            }
        });

    }
}
