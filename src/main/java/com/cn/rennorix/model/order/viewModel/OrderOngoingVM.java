/*
 * Backs the screen of an order in progress. Each time the base class delivers order details, it
 * publishes the driver, a timeline of order events, a map route and a waiting-fee countdown
 * through LiveData fields that the view observes. The route depends on status: arrived or finished
 * orders get a drive route through all non-void stops. While the driver is on the way, the
 * driver's location is fetched and a route from there to the first receipt address is searched,
 * then cut down to the part nearest the driver. Status pushes on an RxBus topic trigger a detail
 * reload or close the screen, and waiting-fee responses are matched to requests by timeKey, with a
 * one-second ticker counting the value down between responses.
 */
package com.cn.rennorix.model.order.viewModel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.DriverMoveBean;
import com.cn.rennorix.bean.FeedBackBean;
import com.cn.rennorix.bean.OrderOutTimeBean;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.AmapPathSearchUtils;
import com.cn.rennorix.utils.Common;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.DriverInfoBean;
import com.cn.evsadex.bean.DriverLocBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Extends BaseOrderRequestVM, whose onDetailSuccess callback is the entry point here; orderId,
 * getOrderDetailBean, requestOrderDetail and finishThis are inherited from that base class.
 */
public class OrderOngoingVM extends BaseOrderRequestVM {
    /**
     * Handle of the one-second countdown ticker; non-null and not disposed means a ticker is
     * running, which starOutTime checks so that a second ticker is not started.
     */
    Disposable disposable;
    /**
     * Generation counter for waiting-fee requests; a response whose key no longer matches was
     * superseded by a newer request and is dropped.
     */
    private int timeKey;
    /**
     * Wall-clock time at which the latest waiting-fee request was sent, used to subtract the
     * request's round-trip time from the returned waiting time.
     */
    private long requestTime;
    private MutableLiveData<List<LatLng>> allAddressPathLiveData;
    /**
     * Most recent route query; the search listener applies a result only if it belongs to this
     * query, so an older, slower search cannot overwrite a newer one.
     */
    private RouteSearch.DriveRouteQuery searchQuery;
    private MutableLiveData<DriverInfoBean> driverInfoBeanLiveData;
    private MutableLiveData<DriverMoveBean> driverMoveBeanLiveData;
    /**
     * Driver position from the last successful location request; reset to null before each request
     * so an older position is not used to build the route.
     */
    private LatLng driverLoc;
    private MutableLiveData<List<String>> allTimeLiveData;
    /**
     * Timeline entries other than the newest one, shown only while the timeline is expanded.
     */
    private List<String> openAddList;
    /**
     * Newest timeline entry, appended at the end of the visible list whether the timeline is
     * expanded or collapsed.
     */
    private String closeResiduTime;
    /**
     * Whether the timeline is expanded; starts false and is reset to false on every detail load.
     */
    private MutableLiveData<Boolean> isOpenLiveData;
    private MutableLiveData<OrderOutTimeBean> orderOutTimeBeanLiveData;


    /**
     * Each field is still null here, so every branch runs once. The initial values let openClick,
     * clickOpen and getAllTime call getValue on the open flag and time list without null checks.
     */
    public OrderOngoingVM(@NonNull Application application) {
        super(application);
        if (allAddressPathLiveData == null) {
            allAddressPathLiveData = new MutableLiveData<>();
        }
        if (driverInfoBeanLiveData == null) {
            driverInfoBeanLiveData = new MutableLiveData<>();
        }
        if (driverMoveBeanLiveData == null) {
            driverMoveBeanLiveData = new MutableLiveData<>();
            driverMoveBeanLiveData.setValue(new DriverMoveBean());
        }
        if (allTimeLiveData == null) {
            allTimeLiveData = new MutableLiveData<>();
            allTimeLiveData.setValue(new ArrayList<>());
            // openAddList is created together with allTimeLiveData because getAllTime and
            // clickOpen always use the two together.
            openAddList = new ArrayList<>();
        }
        if (isOpenLiveData == null) {
            isOpenLiveData = new MutableLiveData<>();
            isOpenLiveData.setValue(false);
        }
        if (orderOutTimeBeanLiveData == null) {
            orderOutTimeBeanLiveData = new MutableLiveData<>();
        }
        // Registration happens at construction, so pushes can arrive before any detail has loaded;
        // onNext ignores them until a detail bean exists.
        registerOrderStatusNotify();
    }

    public MutableLiveData<List<LatLng>> getAllAddressPathLiveData() {
        return allAddressPathLiveData;
    }

    public MutableLiveData<DriverInfoBean> getDriverInfoBeanLiveData() {
        return driverInfoBeanLiveData;
    }

    public MutableLiveData<DriverMoveBean> getDriverMoveBeanLiveData() {
        return driverMoveBeanLiveData;
    }

    public MutableLiveData<List<String>> getAllTimeLiveData() {
        return allTimeLiveData;
    }

    /**
     * Returns the very list held by the LiveData, which getAllTime and clickOpen clear and refill
     * in place before setting it again to notify observers.
     */
    public List<String> getAllTimeList() {
        return allTimeLiveData.getValue();
    }

    public MutableLiveData<Boolean> getIsOpenLiveData() {
        return isOpenLiveData;
    }

    public MutableLiveData<OrderOutTimeBean> getOrderOutTimeBeanLiveData() {
        return orderOutTimeBeanLiveData;
    }


    /**
     * Runs after the base class loads order details and fans out to the driver card, route,
     * timeline and waiting-fee request. It uses setValue, so it must run on the main thread.
     */
    @Override
    public void onDetailSuccess(OrderDetailBean orderDetailBean) {
        driverInfoBeanLiveData.setValue(orderDetailBean.getDriverInfo());
        getOrderPath(orderDetailBean);//路径查询
        getAllTime(orderDetailBean);
        // The field is incremented first and the new value is passed, and getWaitTime stores
        // the key back.
        getWaitTime(orderDetailBean.getOrderId(), ++timeKey);
    }

    /**
     * Flips the expanded flag and rebuilds the visible timeline from the flag's new value.
     */
    public void openClick() {
        isOpenLiveData.setValue(!isOpenLiveData.getValue());
        clickOpen(isOpenLiveData.getValue());
    }

    /**
     * Expanded shows all older entries followed by the newest; collapsed shows only the newest.
     * E.g. with four recorded events, expanded shows four entries and collapsed shows one.
     */
    private void clickOpen(boolean isShow) {
        List<String> timeList = getAllTimeList();
        timeList.clear();

        if (isShow) {
            timeList.addAll(openAddList);
        }
        timeList.add(closeResiduTime);
        allTimeLiveData.setValue(timeList);
    }

    /**
     * Builds the timeline from order timestamps, where zero means the event has not happened and
     * it is skipped. Entries follow this order: order created, driver took the order, then for
     * each direction in list order the arrival and loading at the start, arrival and end of
     * waiting at stops, and arrival and end of waiting at the destination. The final entry becomes
     * closeResiduTime, the rest go to openAddList, and the view is reset to collapsed.
     */
    private void getAllTime(OrderDetailBean orderDetailBean) {
        final List<String> resultList = getAllTimeList();
        resultList.clear();
        openAddList.clear();
        if (orderDetailBean.getGmtCreate() != 0) {
            openAddList.add(String.format(ResourcesUtils.getString(R.string.send_order_success), TimeUtils.millis2String(orderDetailBean.getGmtCreate(), ShipperConfig.DEFAULT_FORMAT)));
        }
        if (orderDetailBean.getTakeTime() != 0) {
            openAddList.add(String.format(ResourcesUtils.getString(R.string.driver_take_order), TimeUtils.millis2String(orderDetailBean.getTakeTime(), ShipperConfig.DEFAULT_FORMAT)));
        }
        for (int i = 0; i < orderDetailBean.getOrderDirections().size(); i++) {
            BaseAddressBean baseAddressBean = orderDetailBean.getOrderDirections().get(i);
            // Only directions flagged as shipping addresses add entries; end-of-wait entries
            // additionally require the arrived flag.
            if (baseAddressBean.getWaypointsType() == PlaceType.PATH_STAR) {
                if (baseAddressBean.isShippingAddress()) {//起点
                    if (baseAddressBean.getStartWaitTime() != 0) {
                        openAddList.add(String.format(ResourcesUtils.getString(R.string.arrive_of_source), TimeUtils.millis2String(baseAddressBean.getStartWaitTime(), ShipperConfig.DEFAULT_FORMAT)));
                    }
                    if (baseAddressBean.isArrived()) {
                        if (baseAddressBean.getEndWaitTime() != 0) {
                            openAddList.add(String.format(ResourcesUtils.getString(R.string.loader_success), TimeUtils.millis2String(baseAddressBean.getEndWaitTime(), ShipperConfig.DEFAULT_FORMAT)));
                            // Finished loading and leaving for the receipt place both use the
                            // end-wait timestamp, so these two entries show the same time.
                            openAddList.add(String.format(ResourcesUtils.getString(R.string.to_place_of_receipt), TimeUtils.millis2String(baseAddressBean.getEndWaitTime(), ShipperConfig.DEFAULT_FORMAT)));
                        }
                    }
                }
            } else if (baseAddressBean.getWaypointsType() == PlaceType.PATH_CENTER) {
                if (baseAddressBean.isShippingAddress()) {//经停点
                    if (baseAddressBean.getStartWaitTime() != 0) {
                        // With more than three directions there can be several stops, so the
                        // numbered string also receives the waypoint number; with three or fewer
                        // the unnumbered string is used.
                        if (orderDetailBean.getOrderDirections().size() > 3) {
                            openAddList.add(String.format(ResourcesUtils.getString(R.string.arrive_of_point_1), TimeUtils.millis2String(baseAddressBean.getStartWaitTime(), ShipperConfig.DEFAULT_FORMAT), baseAddressBean.getWaypointsNo()));
                            if (baseAddressBean.isArrived()) {
                                if (baseAddressBean.getEndWaitTime() != 0) {
                                    openAddList.add(String.format(ResourcesUtils.getString(R.string.end_wait_of_point_1), TimeUtils.millis2String(baseAddressBean.getEndWaitTime(), ShipperConfig.DEFAULT_FORMAT), baseAddressBean.getWaypointsNo()));
                                }
                            }
                        } else {
                            openAddList.add(String.format(ResourcesUtils.getString(R.string.arrive_of_point), TimeUtils.millis2String(baseAddressBean.getStartWaitTime(), ShipperConfig.DEFAULT_FORMAT)));
                            if (baseAddressBean.isArrived()) {
                                if (baseAddressBean.getEndWaitTime() != 0) {
                                    openAddList.add(String.format(ResourcesUtils.getString(R.string.end_wait_of_point), TimeUtils.millis2String(baseAddressBean.getEndWaitTime(), ShipperConfig.DEFAULT_FORMAT)));
                                }
                            }
                        }
                    }
                }
            } else if (baseAddressBean.getWaypointsType() == PlaceType.PATH_END) {
                if (baseAddressBean.isShippingAddress()) {//终点
                    if (baseAddressBean.getStartWaitTime() != 0) {
                        openAddList.add(String.format(ResourcesUtils.getString(R.string.arrive_of_distance), TimeUtils.millis2String(baseAddressBean.getStartWaitTime(), ShipperConfig.DEFAULT_FORMAT)));

                        if (baseAddressBean.isArrived()) {
                            if (baseAddressBean.getEndWaitTime() != 0) {
                                openAddList.add(String.format(ResourcesUtils.getString(R.string.end_wait_of_distance), TimeUtils.millis2String(baseAddressBean.getEndWaitTime(), ShipperConfig.DEFAULT_FORMAT)));
                            }
                        }
                    }
                }
            }
        }
        // If no event has a timestamp, closeResiduTime keeps whatever the previous call left (null
        // on the first call), and that value is still added below.
        if (openAddList.size() > 0) {
            closeResiduTime = openAddList.get(openAddList.size() - 1);
            openAddList.remove(openAddList.size() - 1);
        }
        resultList.add(closeResiduTime);

        isOpenLiveData.setValue(false);
        allTimeLiveData.setValue(resultList);
    }

    /**
     * Listens on the NOTIFY_LATEST_STATUS RxBus topic, delivered on the main thread and bound to
     * this view model's lifecycle; pushes for other orders are ignored by the id check.
     */
    private void registerOrderStatusNotify() {
        RxBus.getDefault().register("NOTIFY_LATEST_STATUS", OrderStatusBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<OrderStatusBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        // isLatestStatus compares against the loaded detail, so pushes that arrive
                        // before the first load are skipped.
                        if (getOrderDetailBean() == null) return;
                        if (orderStatusBean.getId().equals(orderId)) {
                            switch (orderStatusBean.getOrderStatus()) {
                                case "wait_arrive":
                                case "wait_load":
                                case "loaded":
                                case "arrived":
                                    // In-progress statuses reload details unless isLatestStatus
                                    // reports the loaded detail already matches the push; a reload
                                    // leads back into onDetailSuccess and refreshes every output.
                                    if (!orderStatusBean.isLatestStatus(getOrderDetailBean())) {
                                        requestOrderDetail(orderId);
                                    }
                                    break;
                                // Waiting to be taken, finished and cancelled orders no longer
                                // belong on this screen, so it is closed.
                                case "wait_take":
                                case "finish":
                                case "cancel":
                                    finishThis();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Picks the route mode by status: finished or arrived orders draw the whole route through all
     * stops, while wait_arrive, wait_load and loaded track the driver. Any other status draws no
     * route.
     */
    private void getOrderPath(OrderDetailBean orderDetailBean) {
        switch (orderDetailBean.getOrderStatus()) {
            case "finish":
            case "arrived":
                getAllPointPath();
                break;
            case "wait_arrive":
            case "wait_load":
            case "loaded":
                requestDriverLoc();
                break;
            default:

                break;
        }
    }

    /**
     * Skips the request when the order has no driver id. On success with both coordinates present
     * it stores driverLoc and continues to searchDriveMovePath; otherwise driverLoc stays null and
     * no route is searched.
     */
    private void requestDriverLoc() {
        String driverId = getOrderDetailBean().getDriverId();
        if (TextUtils.isEmpty(driverId)) {
            return;
        }
        driverLoc = null;
        Map<String, Object> map = new HashMap<>();
        map.put("driverId", driverId);
        ApiUtils.getTokenApi(OrderApi.class)
                .getDriverLoc(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<DriverLocBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<DriverLocBean> bean) {
                        if (null != bean) {
                            if (bean.getData() != null && bean.getData().getLat() != null && bean.getData().getLng() != null) {
                                driverLoc = new LatLng(bean.getData().getLat(), bean.getData().getLng());
                                searchDriveMovePath();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * Walks directions in order. Shipping addresses already reached are passed over; the first one
     * not yet reached makes it post only the driver's position with a status message for that
     * waypoint type and return without a route search. Otherwise the first non-shipping address is
     * the destination, e.g. [pickup arrived, receipt A, receipt B] routes from the driver to
     * receipt A.
     */
    private void searchDriveMovePath() {
        if (null == driverLoc) {
            return;
        }
        List<BaseAddressBean> directions = getAllAddressBeans();
        LatLonPoint start = new LatLonPoint(driverLoc.latitude, driverLoc.longitude);
        LatLonPoint end = null;
        BaseAddressBean noReceiptAddress = null;
        for (int i = 0; i < directions.size(); i++) {
            final BaseAddressBean addressBean = directions.get(i);
            // noReceiptAddress ends up as the destination bean after the break and is passed on
            // for the distance title.
            noReceiptAddress = addressBean;
            if (!addressBean.isShippingAddress()) {
                //第一个收货地址即为目的地
                end = new LatLonPoint(addressBean.getLat().doubleValue(), addressBean.getLng().doubleValue());
                break;
            } else {
                if (!addressBean.isArrived()) {//还没有到
                    DriverMoveBean driverMoveBean = new DriverMoveBean();
                    List<LatLng> latLngs = new ArrayList<>();
                    latLngs.add(driverLoc);
                    driverMoveBean.setMovePath(latLngs);
                    driverMoveBean.setContext(OtherUtils.getOrderStatusMessage(addressBean.getWaypointsType()));
                    driverMoveBeanLiveData.postValue(driverMoveBean);
                    return;
                }
            }
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        searchPaths(fromAndTo, null, noReceiptAddress);
    }

    /**
     * Needs at least two directions. Void directions are left out; the first and last remaining
     * points become start and end and those between become waypoints. E.g. points P0 to P3 give
     * FromAndTo(P0, P3) with waypoints [P1, P2].
     */
    private void getAllPointPath() {
        OrderDetailBean orderDetailBean = getOrderDetailBean();
        if (orderDetailBean.getOrderDirections().size() < 2) {
            return;
        }
        ArrayList<LatLonPoint> pointsPath = new ArrayList<>();
        for (int i = 0; i < orderDetailBean.getOrderDirections().size(); i++) {
            final BaseAddressBean addressBean = orderDetailBean.getOrderDirections().get(i);
            if (!addressBean.isVoid()) {
                pointsPath.add(new LatLonPoint(addressBean.getLat().doubleValue(), addressBean.getLng().doubleValue()));
            }
        }
        LatLonPoint start = pointsPath.get(0);
        LatLonPoint end = pointsPath.get(pointsPath.size() - 1);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // The last point is removed before the first so its index is still the one computed from
        // the full list; with exactly two points the waypoint list ends up empty.
        pointsPath.remove(pointsPath.size() - 1);
        pointsPath.remove(0);
        searchPaths(fromAndTo, pointsPath, null);
    }

    /**
     * Builds a drive query in mode 2 with the given waypoints and no avoided areas, remembers it
     * in searchQuery, then starts the search asynchronously; the listener ignores null paths and
     * results for any other query.
     */
    private void searchPaths(RouteSearch.FromAndTo fromAndTo, List<LatLonPoint> points, final BaseAddressBean noReceiptAddress) {
        searchQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 2, points, null, "");
        AmapPathSearchUtils.initDriveSearchDistance(ShipperApplication.getInstance(), new AmapPathSearchUtils.SearchDrivePathListener() {
            @Override
            public void onSeachPathResult(RouteSearch.DriveRouteQuery driveRouteQuery, DrivePath drivePath) {
                if (searchQuery.equals(driveRouteQuery) && drivePath != null) {
                    parsePoint(drivePath, noReceiptAddress);
                }
            }
        }).calculateDriveRouteAsyn(searchQuery);
    }

    /**
     * Flattens the polylines of all steps, in step order, into one LatLng list and then publishes
     * by the current status: driver-tracking statuses post a DriverMoveBean with distance,
     * estimated time and the trimmed path, while arrived or finished posts the full path. Values
     * are posted with postValue because this body runs on whatever scheduler rxSchedulerHelper
     * subscribes on.
     */
    private void parsePoint(final DrivePath drivePath, final BaseAddressBean noReceiptAddress) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                List<LatLng> resultPath = new ArrayList<>();
                for (int i = 0; i < drivePath.getSteps().size(); i++) {
                    for (int j = 0; j < drivePath.getSteps().get(i).getPolyline().size(); j++) {
                        LatLonPoint latlonPoint = drivePath.getSteps().get(i).getPolyline().get(j);
                        LatLng points = new LatLng(latlonPoint.getLatitude(), latlonPoint.getLongitude());
                        resultPath.add(points);
                    }
                }
                switch (getOrderDetailBean().getOrderStatus()) {
                    case "wait_arrive":
                    case "wait_load":
                    case "loaded":
                        DriverMoveBean driverMoveBean = new DriverMoveBean();
                        // Path distance in metres to kilometres, rounded up to one decimal: 12345
                        // gives 12.345 and then 12.4.
                        BigDecimal bigDecimal = new BigDecimal(drivePath.getDistance()).divide(new BigDecimal(1000)).setScale(1, BigDecimal.ROUND_UP);
                        driverMoveBean.setTitle(OtherUtils.getPathDistance(noReceiptAddress, bigDecimal.toString()));
                        // The path duration is formatted by Common.getTime and inserted into the
                        // estimated-time string.
                        driverMoveBean.setContext(String.format(ResourcesUtils.getString(R.string.estimate_times), Common.getTime(drivePath.getDuration(), false)));
                        driverMoveBean.setMovePath(getDriverMovePoints(resultPath));
                        driverMoveBeanLiveData.postValue(driverMoveBean);
                        emitter.onComplete();
                        break;
                    case "arrived":
                    case "finish":
                        allAddressPathLiveData.postValue(resultPath);
                        emitter.onComplete();
                        break;
                    default:
                        break;
                }
            }
        }).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe();
    }

    /**
     * Finds the path index nearest the driver with SpatialRelationUtil.calShortestDistancePoint
     * and keeps the path from its start up to and including that point. E.g. nearest index 5 keeps
     * points 0 to 5, and index 0 keeps only the first point.
     */
    private List<LatLng> getDriverMovePoints(List<LatLng> resultPath) {
        if (driverLoc == null) {
            return new ArrayList<>();
        }
        List<LatLng> dLatLngList;
        Pair<Integer, LatLng> latLngPair = SpatialRelationUtil.calShortestDistancePoint(resultPath, driverLoc);
        if (latLngPair.first == 0 && resultPath.size() > 0) {
            dLatLngList = resultPath.subList(0, 1);
        } else {
            dLatLngList = resultPath.subList(0, latLngPair.first);
            dLatLngList.add(resultPath.get(latLngPair.first));
        }
        return dLatLngList;
    }

    /**
     * Shows loading and asks the server for an existing feedback record on this order, then opens
     * a web page: the complaint form carrying orderId when the record has no feedback id,
     * otherwise the feedback page for that id.
     */
    public void toFeedBack() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiUtils.getTokenApi(OrderApi.class).getFeedBack(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<FeedBackBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<FeedBackBean> bean) {
                        closeLoading();
                        if (TextUtils.isEmpty(bean.getData().getFeedbackId())) {
                            JumpUtils.toDefauleWebAct(ShipperConfig.addUrlKey(WebApi.COMPLAINT, "orderId", orderId));// 订单投诉
                        } else {
                            JumpUtils.toDefauleWebAct(ShipperConfig.addUrlKey(WebApi.FEEDBACK, "feedbackid", bean.getData().getFeedbackId()));// 订单反馈
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    public int getTimeKey() {
        return timeKey;
    }

    /**
     * Clears the countdown with a null value when no detail is loaded or the order has no waiting
     * fee. Otherwise it records the key and the send time; on success the reply is applied only if
     * no newer request was made since.
     */
    private void getWaitTime(String orderId, int key) {
        if (getOrderDetailBean() == null || !getOrderDetailBean().isEnabledWaitingFee()) {
            orderOutTimeBeanLiveData.setValue(null);
            return;
        }
        timeKey = key;
        requestTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiUtils.getTokenApi(OrderApi.class).getOrderOutTime(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<OrderOutTimeBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<OrderOutTimeBean> bean) {
                        // onDetailSuccess bumps timeKey before every new request, so an older
                        // reply sees a different value here and is discarded.
                        if (timeKey != key) {
                            return;
                        }
                        OrderOutTimeBean shown = orderOutTimeBeanLiveData.getValue();
                        OrderOutTimeBean fetched = bean.getData();

                        long time = 0;
                        if (bean.getData().isEnabledCounting()) {
                            // Elapsed time since sending, rounded half up to whole seconds, is
                            // subtracted only while counting is on: a reply after 1600 ms gives
                            // 2000, after 1400 ms gives 1000.
                            time = new BigDecimal(System.currentTimeMillis() - requestTime).divide(new BigDecimal(1000)).setScale(0, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(1000)).longValue();
                        }
                        // The waiting time shrinks by the elapsed time, as the ticker counts
                        // down, e.g. 60000 becomes 59000 and -5000 becomes -6000.
                        fetched.setWaitingTime(fetched.getWaitingTime() - time);

                        // Here orderId is the parameter and is compared with the view model's
                        // field; when nothing is shown yet or the order differs, the fetched value
                        // is published outright.
                        if (shown == null || !orderId.equals(OrderOngoingVM.this.orderId)) {
                            orderOutTimeBeanLiveData.setValue(fetched);
                        } else {
                            //仅在计时状态变化或偏差超过1秒时刷新
                            if (fetched.isEnabledCounting() != shown.isEnabledCounting()) {
                                orderOutTimeBeanLiveData.setValue(fetched);
                            } else if (Math.abs(shown.getWaitingTime() - fetched.getWaitingTime()) > 1000) {
                                orderOutTimeBeanLiveData.setValue(fetched);
                            }
                        }

                        // Starts the ticker unless one is running; the ticker stops itself once
                        // the value is null or counting is disabled.
                        starOutTime();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // A failed request clears the countdown, which also stops a running ticker
                        // at its next tick.
                        orderOutTimeBeanLiveData.setValue(null);
                    }
                });
    }

    /**
     * Disposes and forgets the ticker so that a later starOutTime call can start a new one.
     */
    private void closeTime() {
        if (disposable != null && !disposable.isDisposed()) {

            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 开始走时
     */
    private void starOutTime() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Ticks once a second on the schedulers set by rxSchedulerHelper and is bound to this view
        // model's lifecycle through RxLife.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        OrderOutTimeBean temp = orderOutTimeBeanLiveData.getValue();
                        if (temp == null || !temp.isEnabledCounting()) {
                            closeTime();
                            return;
                        }
                        // Changes the held bean in place and sets it again so observers are
                        // notified; the value keeps falling below zero, e.g. 500 becomes -500.
                        temp.setWaitingTime(temp.getWaitingTime() - 1000);
                        orderOutTimeBeanLiveData.setValue(temp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
