package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu Search SDK's OnGetRoutePlanResultListener (com.baidu.lbsyun search SDK is
 * not served by any registry).
 */
public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetMassTransitRouteResult(MassTransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetIndoorRouteResult(IndoorRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
