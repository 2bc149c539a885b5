package com.up.shipper.ui.map;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Route search through the Baidu map SDK. SearchProcess asks for a route between two points (with
 * points to pass on the way); the result reaches the listener set with
 * setOnMyGetRoutePlanResultListener.
 */
public class BaiduSearch {

    public interface OnMyGetRoutePlanResultListener {
        void onGetWalkingRouteResult(WalkingRouteResult result);

        void onGetTransitRouteResult(TransitRouteResult result);

        void onGetDrivingRouteResult(DrivingRouteResult result);

        void onGetBikingRouteResult(BikingRouteResult result);
    }

    private final RoutePlanSearch search;
    private OnMyGetRoutePlanResultListener listener;

    public BaiduSearch(Context context) {
        SDKInitializer.initialize(context.getApplicationContext());
        search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
                if (listener != null) {
                    listener.onGetBikingRouteResult(result);
                }
            }
        });
    }

    public void setOnMyGetRoutePlanResultListener(OnMyGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * type 1 searches a driving route from start to end through pass (may be empty); the callers
     * ask for no other type.
     */
    public void SearchProcess(LatLng start, LatLng end, List<LatLng> pass, int type) {
        if (type == 1) {
            List<PlanNode> passBy = new ArrayList<>();
            for (LatLng point : pass) {
                passBy.add(PlanNode.withLocation(point));
            }
            search.drivingSearch(new DrivingRoutePlanOption()
                    .from(PlanNode.withLocation(start))
                    .to(PlanNode.withLocation(end))
                    .passBy(passBy));
        }
    }

    /**
     * Releases the search; the object is not used afterwards.
     */
    public void destory() {
        search.destroy();
    }
}
