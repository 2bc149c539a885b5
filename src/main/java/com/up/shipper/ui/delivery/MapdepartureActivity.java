/*
 * Lets the user pick a pickup or delivery point on a Baidu map and returns it, with contact
 * details, to the caller. The map centre comes from one of four sources: an address passed in the
 * intent, the device location, a search suggestion, or a chosen city's district centre. Whenever
 * the map stops moving, its centre is reverse geocoded and the first nearby POI is shown in an
 * info window. setMapOverlay keeps the chosen unit, address and coordinates in fields, and the
 * address view hands them to ConsignormsgActivity. When that activity returns with room, name and
 * phone, the fields are packed into a MypathModel and returned as this activity's result.
 */
package com.up.shipper.ui.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.up.common.base.SerializableMap;
import com.up.common.utils.AppUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.MypathModel;
import com.up.shipper.ui.city.ActivitySelectCity;
import com.up.shipper.widget.SuggestPopuwindow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MapdepartureActivity extends ShipperFragmentActivity {
    private BDLocationListener listener = new MyLocationListener();
    private ImageView loc_btn;/*定位按钮*/
    private TextView city_name;
    private TextView consig_address;/*地址显示*/
    private   SuggestPopuwindow popupWindow;/*搜索框*/
    private TextView depararture_searchbtn;/*搜索按钮*/
    private  ImageView map_return;/*返回按钮*/
    protected Context ctx;
    private MapView mapView;
    /**
     * addr and unit are written only by setMapOverlay; area comes from the passed address or from
     * the reverse geocode's adcode. All three are read when the result is built.
     */
    private String addr,area,unit;
    /**
     * Kept as strings from String.valueOf of the overlay point's doubles, the form they are passed
     * to MypathModel's setters.
     */
    private String latitude, longitude; /* 经度和纬度*/
    /**
     * Recent fixes read and extended by algorithm, which drops the oldest entry once the list
     * exceeds five.
     */
    private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();
    private LocationClient locationClient; /* 百度定位地图*/
    private DistrictSearch mDistrictSearch = null;/*地区搜索*/
    private BaiduMap mBaiduMap;
    /**
     * type and idx come from the launching intent and are copied into the result; city is set by
     * the city picker's reply.
     */
    private String city,type,idx;
    private GeoCoder mSearch;
    /**
     * Start empty and are overwritten by the extras returned from ConsignormsgActivity.
     */
    private String floor="",name="",tel="";

    /**
     * Starts true, so the first map move after opening draws an overlay. Only a picked suggestion
     * sets it false.
     */
    private boolean isReversGeo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView since it reads only intent extras and touches no views.
        getIntentData();
        setContentView(R.layout.activity_map_departure);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            setWindowStatusBarColor(this, R.color.kydWhite);
        }
        // Order matters: the later steps use mapView, mBaiduMap and city_name from initDeparture,
        // and locationClient must exist before start() below.
        initDeparture();//对主根进行初始化
        initLocation();//对百度定位地图进行加载
        initGeoCoder();//对百度地图坐标反编译进行加载

        onMapClick();//设置地图监听事件
        setClick();  //设置点击监听事件
        initPopuwindow();
        /*对收货地址进行是否获取跳转*/
        if (getIntent().getExtras().get("address")!=null){
            goToCoordinate();
        }else {
            locationClient.start();
        }


        if(!AppUtils.isNetworkAvailable(this))
            showToast("当前网络不可用！");

    }

    private void initGeoCoder() {
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Forward geocode results change nothing here; only reverse results update the
                // screen.
                if (result == null  ||  result.error != SearchResult.ERRORNO.NO_ERROR ) {
                    return;
                }else{

                }

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                if (result == null  ||  result.error != SearchResult.ERRORNO.NO_ERROR ) {
                    return;
                }else {
                    // The adcode is kept as a string and later cut to four digits plus "00" in
                    // onActivityResult.
                    area = String.valueOf(result.getAdcode());
                    // False only for the first result after a suggestion was picked. The flag is
                    // then reset, so later map drags replace the overlay again. A spot with no POI
                    // nearby keeps the last selection.
                    if (isReversGeo && result.getPoiList() != null && !result.getPoiList().isEmpty()){
                        PoiInfo poiInfo = new PoiInfo();
                        // The first POI supplies the name and address shown for the map centre.
                        poiInfo.address = result.getPoiList().get(0).address;
                        poiInfo.city =  result.getPoiList().get(0).city;
                        // Uses the geocoded point itself, not the POI's own location, so the
                        // window stays at the map centre.
                        poiInfo.location = result.getLocation();
                        poiInfo.name =  result.getPoiList().get(0).name;
                        setMapOverlay(poiInfo.location,poiInfo.name,poiInfo.address);
                    }
                    isReversGeo = true;
                }

            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
    }

    private void initPopuwindow() {
        popupWindow = new SuggestPopuwindow(this);
        // The city label's text at creation seeds the popup; case 99 in onActivityResult updates
        // both.
        popupWindow.setCity(city_name.getText().toString());
        popupWindow.setLocationClickListener(new SuggestPopuwindow.LocationClickListener() {
            @Override
            public void LocationClick() {
                // Restarting location from the popup moves the map to the device's position once a
                // fix arrives.
                locationClient.start();
            }
        });
        popupWindow.setPoiResultListener(new SuggestPopuwindow.PoiResultListener() {
            @Override
            public void poiResult(PoiInfo poiInfo) {
                // gotocity's animation ends in a reverse geocode. With the flag false, that
                // geocode keeps the overlay drawn on the next line.
                isReversGeo = false;
                gotocity(poiInfo.location);
                setMapOverlay(poiInfo.location,poiInfo.name,poiInfo.address);
            }
        });
    }

    /**
     * 获取intent中的数据
     */
    private void getIntentData() {
        ctx = this;
        type = getIntent().getStringExtra("type");
        idx=getIntent().getStringExtra("idx");

    }
    /**
     * 对主根进行初始化
     * */

    private void initDeparture() {
        mapView = findViewById(R.id.departure_bmapView);//主根
        loc_btn = findViewById(R.id.btn_loc);//定位按钮监听
        consig_address= findViewById(R.id.consig_address);//显示地址
        city_name= findViewById(R.id.departure_city);
        map_return= findViewById(R.id.map_return);
        depararture_searchbtn= findViewById(R.id.depararture_search_et_input);//搜索按钮
        mapView.showZoomControls(true);//是否显示缩放控件
        mBaiduMap = mapView.getMap();//初始化百度地图
        // Initial zoom; gotocity later zooms closer to 18.5.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));//对图级别改变
        // Created once here. MystrictSearch sets its listener for each query, and onDestroy
        // releases it.
        mDistrictSearch = DistrictSearch.newInstance();



    }
    /*对收货地址进行是否获取跳转*/

    private void goToCoordinate() {
        MypathModel mypathModel = (MypathModel) getIntent().getExtras().get("address");
        area = mypathModel.getArea();
        // Both map fields must hold decimal strings; Double.parseDouble throws on null or
        // non-numeric text.
        LatLng point = new LatLng(Double.parseDouble(mypathModel.getMapLati()), Double.parseDouble(mypathModel.getMapLongti()));

        // The unit address becomes the window's title and the map address its second line. This
        // also fills the fields the address view needs, so the user can proceed without moving the
        // map.
        setMapOverlay(point, mypathModel.getUnitAddr(), mypathModel.getMapAddr());
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));

    }

    /**
     * 设置点击监听事件
     */
    private void setClick() {
        //地图定位按钮
        loc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationClient.start();//开启定位
            }
        });
        consig_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4. The reply is handled by case -1 in onActivityResult, which
                // switches on the result code.
                Intent intent = new Intent(MapdepartureActivity.this , ConsignormsgActivity.class);
                intent.putExtra("add" , addr);
                intent.putExtra("unit" , unit);
                intent.putExtra("type" , type);/*判定收件人还是寄件人*/
                // When an existing address was passed in, its phone is sent along too.
                if (getIntent().getExtras().get("address")!=null){
                    MypathModel mypathModel = (MypathModel) getIntent().getExtras().get("address");
                    intent.putExtra("phone",mypathModel.getPhone());
                }
                startActivityForResult(intent , 4);
            }
        });
        city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapdepartureActivity.this , ActivitySelectCity.class);
                // onActivityResult matches 99 against the result code, so the city applies only if
                // the picker returns 99 as its result code.
                startActivityForResult(intent, 99);

            }
        });
        //百度地图搜索栏
        depararture_searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows a prompt while the popup is open; setMapOverlay writes the
                // chosen unit back.
                depararture_searchbtn.setText("搜索地址");
                popupWindow.show(v);
            }
        });
        //顶部返回上一个页面
        map_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void onMapClick() {

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Clears the info window as soon as a drag or animation starts. updateMapState
                // redraws it once the reverse geocode for the new centre returns. The move to a
                // picked suggestion keeps the suggestion's window, which that geocode leaves alone.
                if (isReversGeo) {
                    mBaiduMap.clear();
                }

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Every finished move, from drags or gotocity animations, triggers one reverse
                // geocode of the new centre.
                updateMapState(mapStatus);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

        });
    }

    /**
     * A fix paired with the wall-clock milliseconds at which algorithm stored it.
     */
    class LocationEntity {
        BDLocation location;
        long time;
    }
    /*通过百度框架定位*/

    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll matches the map's coordinates, so a fix's latitude and longitude go straight into
        // LatLng.
        option.setCoorType("bd09ll");//坐标类型
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位方式
        int span = 1000;
        // With a 1000 ms span the client keeps reporting every second while running. The listener
        // stops it after the first usable fix.
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setNeedDeviceDirect(true);
        option.setEnableSimulateGps(false);
        // 5 * 60 * 1000 = 300000 ms.
        option.setWifiCacheTimeOut(5 * 60 * 1000);// 设置wifi缓存超时时间
        option.setPriority(LocationClientOption.GpsFirst);//定位优先级
        locationClient.setLocOption(option);


    }
    ;/*百度地图实现监听定位*/

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation loc) {
            // Only network, offline and GPS fix types count as a position. A server, network or
            // criteria failure stops the client and tells the user why; anything else restarts the
            // client and tries again.
            if (loc != null &&
                    (loc.getLocType() == BDLocation.TypeNetWorkLocation ||
                            loc.getLocType() == BDLocation.TypeOffLineLocation ||
                            loc.getLocType() == BDLocation.TypeGpsLocation)) {

                if (loc != null) {
                    locationClient.stop(); // 退出服务
                    LatLng point = new LatLng(loc.getLatitude(), loc.getLongitude());
                    // Animates to the fix. When the animation finishes, the map listener reverse
                    // geocodes it and draws the overlay.
                    gotocity(point);
                }
            } else if (loc != null && (loc.getLocType() == BDLocation.TypeServerError ||
                    loc.getLocType() == BDLocation.TypeNetWorkException ||
                    loc.getLocType() == BDLocation.TypeCriteriaException)) {
                locationClient.stop();
                if (loc.getLocType() == BDLocation.TypeServerError) {
                    MapdepartureActivity.this.showToast("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (loc.getLocType() == BDLocation.TypeNetWorkException) {
                    MapdepartureActivity.this.showToast("网络不同导致定位失败，请检查网络是否通畅");
                } else if (loc.getLocType() == BDLocation.TypeCriteriaException) {
                    MapdepartureActivity.this.showToast("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            } else {
                // Also reached when loc is null, since both checks above require a non-null fix.
                locationClient.restart();  //重新连接定位服务
            }
        }
    }

    /*百度地图算法*/
    private Bundle algorithm(BDLocation location) {
        // One weight per stored fix, oldest to newest. The trim below keeps the list at five or
        // fewer during the loop, so the index never passes 4.
        final float[]      EARTH_WEIGHT    = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
        Bundle locData                     = new Bundle();
        // With fewer than two stored fixes, nothing is computed; the fix is just stored with
        // "iscalculate" 0.
        if ( !locationList.isEmpty() && locationList.size() >= 2 ) {
            if ( locationList.size() > 5 )
                locationList.removeFirst();
            double duration = 0.0;
            for ( int i=0; i<locationList.size(); i++ ) {

                LatLng lastPoint =new LatLng(locationList.get(i).location.getLatitude(),
                        locationList.get(i).location.getLongitude());
                LatLng curPoint  =new LatLng(location.getLatitude(),location.getLongitude());

                double distance =DistanceUtil.getDistance(lastPoint,curPoint);
                // Distance in metres from DistanceUtil, divided by the elapsed milliseconds since
                // that fix was stored, then by 1000.
                double speed    = distance/ ( System.currentTimeMillis() - locationList.get(i).time )/ 1000;
                duration += EARTH_WEIGHT[i]*speed;

            }
            // Example: the newest stored fix at latitude 30.0 and the new one at 30.2 give a
            // stored latitude of 30.1, and longitude is averaged the same way.
            if ( duration > 0.00000999 && duration < 0.00005 ) {
                location.setLongitude( ( locationList.get(locationList.size()-1).location.getLongitude() + location.getLongitude() ) / 2 );
                location.setLatitude(  ( locationList.get(locationList.size()-1).location.getLatitude()  + location.getLatitude() )  / 2 );
                locData.putInt("iscalculate", 1);
            } else {
                locData.putInt("iscalculate", 0);
            }
            LocationEntity newLocation = new LocationEntity();
            newLocation.location = location;
            newLocation.time = System.currentTimeMillis();
            locationList.add(newLocation);
        } else {
            LocationEntity temp = new LocationEntity();
            temp.location = location;
            temp.time = System.currentTimeMillis();
            locData.putInt("iscalculate", 0);
            locationList.add(temp);
        }
        return locData;
    }

    /*根据经纬度*/
    private void getInfoFromLAL(LatLng mCenterLatLng) {
        // The answer arrives asynchronously in the listener set in initGeoCoder.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterLatLng));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped before its listener is unregistered, so no fix arrives during
        // teardown.
        locationClient.stop();
        locationClient.unRegisterLocationListener(listener);
        mapView.onDestroy();
        // Releases the popup's resources, then the geocoder's and the district search's. All were
        // created in onCreate.
        popupWindow.clear();
        mSearch.destroy();
        mDistrictSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onStartTemporaryDetach();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /*设置地图展示图层*/
    private void setMapOverlay(LatLng point, String unit, String addr) {
        // The last call wins; these fields are what the address view and onActivityResult use.
        this.addr = addr;
        this.unit=unit;
        latitude = String.valueOf(point.latitude);
        longitude = String.valueOf(point.longitude);
        // Removes the previous window so only one selection is shown.
        mBaiduMap.clear();
        View view = this.getLayoutInflater().inflate(R.layout.activity_unit_addr, null);
        LinearLayout unitlayout = view.findViewById(R.id.unit_layout);
        TextView unittext = view.findViewById(R.id.unit_text);
        TextView addrtext = view.findViewById(R.id.addr_text);

        unittext.setText(unit);
        addrtext.setText(addr);
        // The window is anchored at the point with a y offset of -100.
        InfoWindow mInfoWindow = new InfoWindow(unitlayout, point, -100);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // The search bar shows the chosen unit name.
        depararture_searchbtn.setText(unit);
    }

    /**
     * Replaces the listener on each call. The district's centre is animated to, which leads to a
     * reverse geocode there.
     */
    private void MystrictSearch(String city) {
        OnGetDistricSearchResultListener listener = new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult result) {
                gotocity(result.getCenterPt());

            }
        };
        mDistrictSearch.setOnDistrictSearchListener(listener);
        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city));
    }

    /*根据城市中心点来设置地图位置*/
    public void gotocity(LatLng point) {
        // Zoom 18.5 is closer than the 17 set in initDeparture.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom((float) 18.5)
                .build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    private void updateMapState(MapStatus status) {
        LatLng mCenterLatLng = status.target;
        getInfoFromLAL(mCenterLatLng);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on the result code. -1 equals RESULT_OK, and 99 is the value the city picker
        // must return.
        switch (resultCode) {
            case (-1): //收件人信息返回
                try {
                    floor = data.getStringExtra("room");
                    name = data.getStringExtra("name");
                    tel = data.getStringExtra("phone");
                    // Without a selected address nothing is returned and the activity stays open.
                    if (addr!=null&&!addr.isEmpty()) {
                        // Example: an area of "123456" becomes "123400". A shorter string throws
                        // and is caught below.
                        area=area.substring(0,4)+"00";
                        // The launching intent is reused as the result, so its original extras go
                        // back along with "Map".
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        Map<String, Object> res = new HashMap<>();
                        MypathModel mypathModel = new MypathModel();
                        mypathModel.setArea(area);
                        mypathModel.setIdx(idx);
                        mypathModel.setType(type);
                        mypathModel.setPerson(name);
                        mypathModel.setPhone(tel);
                        mypathModel.setUnitAddr(unit);
                        // The room is appended directly: "X Road" and "3-201" give "X Road3-201".
                        mypathModel.setMapAddr(addr + floor);
                        mypathModel.setMapLati(latitude);
                        mypathModel.setMapLongti(longitude);

                        // The caller reads the model from the SerializableMap under key "addr" in
                        // the "Map" extra.
                        res.put("addr", mypathModel);
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(res);
                        bundle.putSerializable("Map", serializableMap);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        showToast("还未有地址");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 99://跳转到城市选择
                try {
                    // The label, popup and map all follow the city named in "lngCityName".
                    city = data.getStringExtra("lngCityName");
                    city_name.setText(city);
                    popupWindow.setCity(city);
                    MystrictSearch(city);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
