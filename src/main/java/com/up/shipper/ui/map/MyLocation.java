/*
 * Helps a map screen mark the place the user has scrolled to. onMyMapClick registers a status
 * listener, and each finished map move hands the new centre to updateMapState. That starts a
 * reverse geocode for the centre, and only a successful result logs the address details and drops
 * a marker there. initlocation separately fills a location-client option with fixed settings.
 */
package com.up.shipper.ui.map;

import android.util.Log;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.up.shipper.R;

public class MyLocation {
    private BaiduMap mBaiduMap = null;
    private LocationClientOption option;

    private MapView mapView;
    /**
     * The option and map passed here are stored, but the public methods work on the option and map
     * handed to them as arguments.
     */
    public MyLocation(LocationClientOption option, BaiduMap mBaiduMap) {
        this.option = option;
        this.mBaiduMap = mBaiduMap;
    }
    /**
     * Only sets values on the option it is given; it starts no location request itself.
     */
    public void initlocation(LocationClientOption option) {
        //配置定位SDK参数
        //设置返回经纬度坐标类型，此处使用百度坐标系
        option.setCoorType("bd09ll");
        //发起定位请求的间隔，单位ms
        int span = 1000;
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //连续定位，每隔span的时间定位一次
        option.setScanSpan(span);
        //需要地址信息
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);
        //gps有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //设置是否收集Crash信息
        option.SetIgnoreCacheException(false);
        //需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //需要附近的POI信息
        option.setIsNeedLocationPoiList(true);
        //定位SDK内部是一个service，设置在stop的时候是否杀死其进程
        option.setIgnoreKillProcess(false);
        //需要设备方向
        option.setNeedDeviceDirect(true);
        //过滤gps仿真结果
        option.setEnableSimulateGps(false);
        //WiFi缓存有效期，超出后首次定位会先重新扫描WiFi
        option.setWifiCacheTimeOut(5 * 60 * 1000);
    }

    /**
     * The lookup is asynchronous, so the point is returned before any result arrives, and the
     * marker appears later from the callback. Each call makes its own GeoCoder.
     */
    private LatLng getInfoFromLAL(final BaiduMap mBaiduMap, final LatLng point) {
        final GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            //逆地理编码，获取具体地址，Point为经纬度对象
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 地址编码处理，当得到的结果无误时显示
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {
                    // Uses the nearest POI's name, or an empty string when the result lists no
                    // POIs, so the log call below gets no null.
                    final String unit = (result.getPoiList() == null || result.getPoiList().isEmpty())
                            ? "" : result.getPoiList().get(0).name;
                    Log.e("latitude1", result.getLocation().toString());            //位置
                    Log.e("addr1", result.getAddress().toString());//详细地址
                    Log.e("unit1", unit);                      //最近的POI名称
                    Log.e("code", String.valueOf(result.getAdcode()));//行政区划编码
                    // The marker goes on the requested point, not on the location the result
                    // reports.
                    setMapYellowOverlay(mBaiduMap, point);
                }
                // The GeoCoder is destroyed after a reverse result whether or not it succeeded,
                // since each lookup makes a fresh one.
                mSearch.destroy();
            }

            // Only reverseGeoCode is requested in this class, so this forward-geocode branch is
            // not reached by the calls here.
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

                } else {
                    final String addr = result.getAddress();
                    setMapYellowOverlay(mBaiduMap, point);
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(point));
        return point;
    }

    /**
     * Every call adds another overlay and none are removed, so markers pile up with each map move.
     */
    private void setMapYellowOverlay(BaiduMap mBaiduMap, LatLng point) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_end_point);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).perspective(true);
        mBaiduMap.addOverlay(option);

    }

    public void onMyMapClick(final BaiduMap mBaiduMap) {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //用户手势滑动地图使用，对地图操作之前调用
            }

            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                //地图状态改变开始
            }

            // Only the finish event triggers a lookup, so no geocoding runs while the map is still
            // moving.
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图状态改变结束
                updateMapState(mapStatus, mBaiduMap);
            }

            public void onMapStatusChange(MapStatus mapStatus) {
                //地图状态改变中
            }
        });
    }

    private void updateMapState(MapStatus mapStatus, BaiduMap mBaiduMap) {
        //每次拖拽地图后，取屏幕中心点进行逆地理编码并添加标记
        final LatLng mCenterLatLng = mapStatus.target;
        getInfoFromLAL(mBaiduMap, mCenterLatLng);
    }


}
