/*
 * Wraps AMap route search to report the shortest returned route for driving or truck trips. Each
 * init method builds a RouteSearch with a listener attached but issues no query, so results arrive
 * only after a search is run on the returned object. On a result the listener picks the path with
 * the smallest distance, passes that distance in kilometres, rounded up to the requested decimal
 * places, to a distance listener, and passes the path itself to a path listener; either listener
 * may be null. getDriverRouteQuery builds the driving query from an order's stops.
 */
package com.cn.rennorix.utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.OrderDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AmapPathSearchUtils {
    /**
     * Failure marker handed to distance listeners as is; the callbacks compare against the literal
     * -1, so this must stay -1 for that check to hold.
     */
    public static float INIT_DISTANCE = -1;

    /**
     * 初始化驾车路线搜索.
     */
    public static RouteSearch initDriveSearchDistance(Context context, SearchDriveDiatanceListener listener) {
        // Drive overloads default to 0 decimal places, so 12345 m reports as 13 km.
        return initDriveSearchDistance(context, listener, null, 0);
    }

    /**
     * 初始化驾车路线搜索.
     */
    public static RouteSearch initDriveSearchDistance(Context context, SearchDriveDiatanceListener listener, int scale) {
        return initDriveSearchDistance(context, listener, null, scale);
    }

    /**
     * 初始化驾车路线搜索.
     */
    public static RouteSearch initDriveSearchDistance(Context context, SearchDrivePathListener listener) {
        return initDriveSearchDistance(context, null, listener, 0);
    }

    /**
     * 初始化驾车路线搜索，距离以公里为单位，保留scale位小数.
     */
    public static RouteSearch initDriveSearchDistance(Context context
            , final SearchDriveDiatanceListener listener
            , final SearchDrivePathListener pathListener
            , final int scale) {
        // 路线规划
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            // Only drive results are handled here; the bus, walk and ride callbacks do nothing.
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Stays at the failure marker, with a null path, unless the search code signals
                // success.
                float distance = INIT_DISTANCE;
                DrivePath desDrivePath = null;
                // 1000 表示搜索成功
                if (1000 == i) {
                    // 解析result获取距离、路径等信息
                    List<DrivePath> drivePaths = driveRouteResult.getPaths();
                    desDrivePath = drivePaths.get(0);
                    distance = drivePaths.get(0).getDistance();
                    // Strict less-than keeps the earliest of equal distances: for 5200, 4800, 4800
                    // m the second path is chosen.
                    for (int j = 0; j < drivePaths.size(); j++) {
                        if (drivePaths.get(j).getDistance() < distance) {
                            distance = drivePaths.get(j).getDistance();
                            desDrivePath = drivePaths.get(j);
                        }
                    }
                }

                if (null != listener) {
                    // Metres divide exactly by 1000 and are rounded away from zero at the given
                    // scale, so 12345 m at scale 1 becomes 12.345 and then 12.4.
                    if (distance != -1) {
                        BigDecimal metres = new BigDecimal(distance);
                        BigDecimal metresPerKm = new BigDecimal(1000);
                        listener.onSeachDiatanceResult(driveRouteResult.getDriveQuery()
                                , metres.divide(metresPerKm).setScale(scale, BigDecimal.ROUND_UP).floatValue());
                    } else {
                        // On failure the listener receives -1 itself, not divided by 1000.
                        listener.onSeachDiatanceResult(driveRouteResult.getDriveQuery(), distance);
                    }
                }

                if (null != pathListener) {
                    // The path listener is still called on failure, with a null path.
                    pathListener.onSeachPathResult(driveRouteResult.getDriveQuery(), desDrivePath);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

            }
        });
        return routeSearch;
    }

    /**
     * 初始化货车路线搜索.
     */
    public static RouteSearch initTruckSearchDistance(Context context, SearchTruckDiatanceListener diatanceListener) {
        // Truck overloads default to one decimal place, unlike the drive ones.
        return initTruckSearchDistance(context, diatanceListener, null, 1);
    }

    /**
     * 初始化货车路线搜索.
     */
    public static RouteSearch initTruckSearchDistance(Context context, SearchTruckDiatanceListener diatanceListener, int saleScale) {
        return initTruckSearchDistance(context, diatanceListener, null, saleScale);
    }


    /**
     * 初始化货车路线搜索.
     */
    public static RouteSearch initTruckSearchDistance(Context context, SearchTruckPathListener pathListener) {
        return initTruckSearchDistance(context, null, pathListener, 1);
    }

    /**
     * 初始化货车路线搜索，距离以公里为单位，保留scale位小数.
     */
    public static RouteSearch initTruckSearchDistance(Context context, final SearchTruckDiatanceListener listener, final SearchTruckPathListener pathListener, final int scale) {
        // 路线规划
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setOnTruckRouteSearchListener(new RouteSearch.OnTruckRouteSearchListener() {
            @Override
            public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {

                // Same selection and conversion as the drive callback, using the literal -1 as the
                // marker.
                float distance = -1;
                TruckPath tempTruckPath = null;
                // 1000 表示搜索成功
                if (1000 == i) {
                    List<TruckPath> paths = truckRouteRestult.getPaths();
                    tempTruckPath = paths.get(0);
                    distance = paths.get(0).getDistance();
                    for (int j = 0; j < paths.size(); j++) {
                        if (paths.get(j).getDistance() < distance) {
                            distance = paths.get(j).getDistance();
                            tempTruckPath = paths.get(j);
                        }
                    }
                }

                if (null != listener) {
                    if (distance != -1) {
                        BigDecimal metres = new BigDecimal(distance);
                        BigDecimal metresPerKm = new BigDecimal(1000);
                        listener.onSeachDiatanceResult(truckRouteRestult.getTruckQuery(), metres.divide(metresPerKm).setScale(scale, BigDecimal.ROUND_UP).floatValue());
                    } else {
                        listener.onSeachDiatanceResult(truckRouteRestult.getTruckQuery(), distance);
                    }

                }

                if (null != pathListener) {
                    pathListener.onSeachPathResult(truckRouteRestult.getTruckQuery(), tempTruckPath);
                }
            }
        });
        return routeSearch;
    }


    /**
     * 获取测距所属信息
     *
     * @param orderDetailBean
     */
    public static RouteSearch.DriveRouteQuery getDriverRouteQuery(OrderDetailBean orderDetailBean) {

        // Needs at least two non-void directions; otherwise returns null.
        if (orderDetailBean.getOrderDirections().size() < 2) {
            return null;
        }

        // Stops for which isVoid is true are skipped; each remaining BigDecimal latitude and
        // longitude becomes a LatLonPoint.
        ArrayList<LatLonPoint> latlonPoints = new ArrayList<>();
        for (int i = 0; i < orderDetailBean.getOrderDirections().size(); i++) {
            BaseAddressBean baseAddressBean = orderDetailBean.getOrderDirections().get(i);
            if (!baseAddressBean.isVoid()) {
                latlonPoints.add(new LatLonPoint(baseAddressBean.getLat().doubleValue(), baseAddressBean.getLng().doubleValue()));
            }
        }
        // Filtering can leave fewer than two points even when the order had two or more stops,
        // such as one real stop and one void stop, giving null.
        if (latlonPoints.size() < 2) {
            return null;
        }
        // The first and last kept points are the route ends: stops A, void, B, C route from A to C
        // through B.
        LatLonPoint startPoint = latlonPoints.get(0);
        LatLonPoint endPoint = latlonPoints.get(latlonPoints.size() - 1);
        // 初始化query对象，fromAndTo是包含起终点信息，drivingMode表示驾车模式
        // 第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // 起终点之外的点作为途经点
        latlonPoints.remove(latlonPoints.size() - 1);
        // Both calls use the int overload and remove by index; after the last point is dropped,
        // index 0 still holds the start point.
        latlonPoints.remove(0);
        // Only the middle points remain in the list and become the waypoints; the mode value 2 is
        // passed as given.
        return new RouteSearch.DriveRouteQuery(fromAndTo, 2, latlonPoints, null, "");
    }


    /**
     * 驾车距离结果监听器.
     */
    public interface SearchDriveDiatanceListener {

        /**
         * 返回路线距离.
         */
        void onSeachDiatanceResult(RouteSearch.DriveRouteQuery driveRouteQuery, float distance);
    }
    /**
     * 驾车路径结果监听器.
     */
    public interface SearchDrivePathListener {

        /**
         * 返回路线规划信息.
         */
        void onSeachPathResult(RouteSearch.DriveRouteQuery driveRouteQuery, DrivePath drivePath);
    }

    /**
     * 货车距离结果监听器.
     */
    public interface SearchTruckDiatanceListener {

        /**
         * 返回路线距离.
         */
        void onSeachDiatanceResult(RouteSearch.TruckRouteQuery truckRouteQuery, float distance);
    }

    /**
     * 货车路径结果监听器.
     */
    public interface SearchTruckPathListener {

        /**
         * 返回路线规划信息.
         */
        void onSeachPathResult(RouteSearch.TruckRouteQuery truckRouteQuery, TruckPath truckPath);
    }
}
