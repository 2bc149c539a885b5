/*
 * Works out the driving-route length between two fixed coordinate pairs with the map SDK's route
 * planner. init turns the four latitude and longitude strings into points, wraps them as plan
 * nodes and starts a driving search through MyRouteDistance. The search answers asynchronously on
 * dislistener, which writes the first route's length into the shared distance field, so distance
 * keeps its old value (0 at first) until that callback has run.
 */
package com.up.shipper.ui.map;

import android.os.Bundle;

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

/**
 * 司机当前地点到发货地点的距离
 */
class CarDistance {
	RoutePlanSearch mSearch = null;    // 搜索模块，也可去掉地图模块独立使用
	public int distance;
	String px_driver;
	String py_driver;
	String px_end;
	String py_end;
	LatLng point_driver;
	LatLng point_end;
	PlanNode stNode;
	PlanNode enNode;
	public int time;

	/**
	 * The saved-state bundle is ignored; every call plans the same route from literal coordinates.
	 */
	protected void init(Bundle saveInstance){
		px_driver = "29.490295";//司机的纬度
		py_driver = "106.486654";//司机的经度
		px_end = "29.615467";//终点的纬度
		py_end = "106.581515";//终点的经度
		point_driver = getPoint(px_driver,py_driver);
		point_end = getPoint(px_end,py_end);
		stNode = PlanNode.withLocation(point_driver);
		enNode = PlanNode.withLocation(point_end);
		MyRouteDistance(stNode,enNode);
	}

	/**
	 * 1、取到两个经纬度
	 * 2、返回Point类型的经纬度
	 */
	private LatLng getPoint(String x, String y){
		// Throws NumberFormatException on a non-numeric string, so init fails before any search
		// starts.
		double dx = Double.parseDouble(x);
		double dy = Double.parseDouble(y);
		// LatLng takes latitude first, so x must hold the latitude and y the longitude.
		return new LatLng(dx, dy);
	}

	/**
	 * 1、限定是驾车
	 * 2、启动监听
	 * 3、提交两个点
	 * 4、锁定结果的第一个line
	 */
	private void MyRouteDistance(PlanNode stNode, PlanNode enNode){
		// A second call tears down the previous search object before creating a new one, so only
		// the newest request can still report back.
		if (mSearch != null) {
			mSearch.destroy();
		}
		mSearch = RoutePlanSearch.newInstance();
		// The listener must be set before drivingSearch, or the result would have nowhere to go.
		mSearch.setOnGetRoutePlanResultListener(dislistener);
		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
	}

	OnGetRoutePlanResultListener dislistener = new OnGetRoutePlanResultListener() {
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
			return;
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
			return;
		}

		@Override
		public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
			return;
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) { 
			// Without a usable route, distance stays as it was rather than being reset.
			if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
				return;
			}
			// Only the first of the returned route lines is used.
			distance = result.getRouteLines().get(0).getDistance();
		}

		@Override
		public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) { 
			return;
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
			return;
		}
	};
}
