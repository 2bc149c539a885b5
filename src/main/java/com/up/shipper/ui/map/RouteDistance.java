/*
 * Screen that works out the driving distance between two fixed coordinates. onCreate initialises
 * the map SDK and sets the layout. It then registers a route-result listener on a BaiduSearch
 * helper and asks it for a route with an empty list of pass-through points. When a driving result
 * with at least one route arrives, the listener stores the first route's length in the distance
 * field.
 */
package com.up.shipper.ui.map;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

import java.util.ArrayList;

/**
 * 这是一个计算两点之间路程距离的Demo
 */
public class RouteDistance extends ShipperFragmentActivity {
	private Context ctx;
	private PlanNode stNode;
	private PlanNode enNode;
	private int distance;
	private RoutePlanSearch mSearch = null;    // 搜索模块，也可去掉地图模块独立使用
	private String px_driver;
	private String py_driver;
	private String px_end;
	private String py_end;
	private LatLng point_driver;
	private LatLng point_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised from the application context before the layout is set and before
		// the search helper is created.
		SDKInitializer.initialize(getApplicationContext());
		ctx = this;
		setContentView(R.layout.order_release);


		BaiduSearch search = new BaiduSearch(ctx);
		search.setOnMyGetRoutePlanResultListener(new BaiduSearch.OnMyGetRoutePlanResultListener() {
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult arg0) {
			}

			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
				// With no route the field keeps its previous value, 0 on a fresh screen.
				if (arg0 == null || arg0.getRouteLines() == null || arg0.getRouteLines().isEmpty()) {
					return;
				}
				distance = arg0.getRouteLines().get(0).getDistance();
			}

			@Override
			public void onGetBikingRouteResult(BikingRouteResult arg0) {
			}
		});
		// No via points are passed, so the search goes straight from start to end.
		ArrayList<LatLng> pass=new ArrayList<>();
		search.SearchProcess(new LatLng(23.159499,113.261269),new LatLng(23.153120,113.328859),pass, 1);

	}




}
