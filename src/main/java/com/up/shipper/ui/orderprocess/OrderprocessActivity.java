/*
 * Shows one order's progress on a Baidu map. It fetches the order details for the orderNo extra,
 * fills the driver and vehicle panel, takes a single location fix, draws markers for the fix and
 * the current stop, and asks Baidu driving route planning for the expected time, which appears in
 * an info window while the map animates to the midpoint. The server reply sets two shared fields,
 * orderModel and currentAddr, and currentAddr decides both the stop label and flag, which switches
 * between the 'on the way' and 'arrived' displays. The calls run as a chain: onCreate →
 * executeShowcar → initView → initGps → location callback → initMapTwo → route callback. A popup
 * menu offers calling a service number, complaining, and cancelling, which is allowed only while a
 * refetched currentAddr has type "0".
 */
package com.up.shipper.ui.orderprocess;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.baidu.mapapi.utils.DistanceUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.common.utils.FastTapUtils;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.MypathModel;
import com.up.shipper.model.OrderModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderprocessActivity extends ShipperFragmentActivity{
    /**
     * Passed to the ShipperCallBack constructors inside the anonymous callbacks, where a plain
     * this would be the callback object itself.
     */
    private ShipperFragmentActivity activity = this;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private ImageView subtitle;
    private PopupWindow morePopupWindow;
    private ImageView callphone;
    private TextView pricedetail;
    private LocationClient locationClient;
    /**
     * Set only by the location listener before initMapTwo runs; setMapOverlay and setInfoWindow
     * read it to choose markers and text.
     */
    private int flag;//0：前往当前地址，1：已到达目的地
    /**
     * Replaced on every ArriveTime call; onDestroy destroys whichever instance was stored last.
     */
    private RoutePlanSearch mSearch = null;
    private OrderModel orderModel;
    private String orderNo = "";
    /**
     * Label used in the info window text; initView overwrites it from currentAddr's type and keeps
     * this default when currentAddr is null.
     */
    private String destination = "目的地";
    /**
     * The stop the order is heading to; parseJSON replaces it on each successful reply and sets it
     * to null when the reply has no currentAddr, which the page then treats as arrived (flag 1).
     * Until the first reply it is an empty model.
     */
    private MypathModel currentAddr = new MypathModel();
    private int time;//预期时间秒
    private int distance;//预期距离米
    private LatLng point_driver;//司机位置经纬度
    private LatLng point_end;//目的地位置经纬度
    private LatLng point_center;//司机与目的地的中心点
    private PlanNode stNode;//起点
    private PlanNode enNode;//终点
    private double staightdistance = 0;//起点到终点直线距离
    BitmapDescriptor bitmap = null;
    /**
     * Marker options handed to addOverlays; it is a field, and setMapOverlay appends to it without
     * emptying it.
     */
    List<OverlayOptions> options = new ArrayList<>();
    private TextView pagetitle;
    private ProgressDialog progressDialog;
    private CustomDialog.Builder builder;
    private CustomDialog dialog;
    private TextView phonenum;
    @Override
    protected void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        // The map SDK is initialized before setContentView inflates the layout that holds the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.order_receipt);
        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_end_point);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        mapView = findViewById(R.id.receipt_bmapView);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
        mBaiduMap.setMyLocationEnabled(true);
        // Starts the load chain; everything except the map itself is set up only after the order
        // reply arrives.
        executeShowcar();
    }
    @Override
    protected void onStart(){
        super.onStart();
    }
    /** 获取订单详情 */
    private void executeShowcar() {
        // 获取传递过来的订单号
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        // Without an order number nothing can be loaded, so the page closes, and the return keeps
        // any request from being sent after finish().
        if (orderNo == null || orderNo.equals("")) {
            this.showToast("订单号异常");
            this.finish();
            return;
        }
        // 需要传入参数userId
        OkGo.<String>post(ConsignorUrl.CAR_SHOW)
                .params("orderNo", orderNo)
                .params("userId", super.getLoginUserId())
                .tag(this)
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // parseJSON also replaces currentAddr as a side effect, so by onFinish
                        // both fields reflect this reply.
                        orderModel = parseJSON(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A cleared model makes onFinish close the page, the same outcome as a
                        // reply with a non-zero code.
                        orderModel = null;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after either success or error, so this single check
                        // decides whether the page opens or closes.
                        if (orderModel == null) {
                            finish();
                        }else{
                            initView();
                        }
                    }
                });
    }
    /**
     * Fetches the order again so that the cancel decision uses the server's latest currentAddr
     * instead of the one loaded when the page opened. The menu's cancel button shows
     * progressDialog before calling this, and onFinish dismisses it.
     */
    private void checkCancle(){
        if(orderNo != null) {
            OkGo.<String>post(ConsignorUrl.CAR_SHOW)
                    .params("orderNo", orderNo)
                    .params("userId", super.getLoginUserId())
                    .tag(this)
                    .execute(new ShipperCallBack(activity) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            OrderModel model = parseJSON(response.body());
                            // A rejected refetch keeps the earlier orderModel; currentAddr is
                            // replaced only when the reply's code is 0.
                            if (model != null) {
                                orderModel = model;
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (currentAddr != null){
                                // Per the existing comment, type "0" means not yet loaded. The
                                // cancel screen starts with request code 1, and onActivityResult
                                // handles its result.
                                if(currentAddr.getType().equals("0")){//尚未装车，可以取消
                                        Intent intent2 = new Intent(OrderprocessActivity.this,OrdercancleActivity.class);
                                        intent2.putExtra("orderNo", orderNo);
                                        startActivityForResult(intent2,1);
                                }else{
                                    showToast("已装车，不能取消");
                                }
                            }else{
                                // A null currentAddr is handled the same way as a loaded order.
                                showToast("已装车，不能取消");
                            }
                            // Dismissed in onFinish so the progress dialog closes whatever the
                            // outcome.
                            progressDialog.dismiss();
                        }
                    });
        }else{
            this.finish();
        }
    }
    /**
     * 解析json，同时更新当前地址
     * @return 订单信息，失败时为null
     */
    private OrderModel parseJSON(String info) {
        // The reply must carry an integer "code". Any value other than 0 gives null and leaves
        // currentAddr as it was.
        OrderModel result = new OrderModel();
        try {
            JSONObject object = JSON.parseObject(info);
            int code = object.getInteger("code");
            if(code != 0){
                result = null;
            }else{
                // orderMsg and currentAddr are read back as JSON text and then parsed a second
                // time into their model classes.
                String orderMsg = object.getString("orderMsg");
                String currentAddrs = object.getString("currentAddr");
                result = JSON.parseObject(orderMsg, OrderModel.class);
                if(currentAddrs != null) {
                    currentAddr = JSON.parseObject(currentAddrs,MypathModel.class);
                }else{
                    // A reply without currentAddr clears the field, which initView and the
                    // location listener read as already arrived.
                    currentAddr = null;
                }
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
    /**
     * 计算两点中心点的经纬度
     * @param point1
     * @param point2
     * @return
     */
    private LatLng centerpoint(LatLng point1,LatLng point2){
        // Plain average of the latitudes and of the longitudes. For example, (30.0, 120.0) and
        // (32.0, 122.0) give (31.0, 121.0). It is not a great-circle midpoint.
        double x = (point1.latitude+point2.latitude)/2;
        double y = (point1.longitude+point2.longitude)/2;
        return new LatLng(x,y);
    }
    /**
     * 字符串经纬度转换为LatLng
     * @param x
     * @param y
     * @return
     */
    private LatLng getPoint(String x,String y){
        // The first string is the latitude and the second the longitude, matching LatLng's
        // constructor. A non-numeric string throws NumberFormatException.
        double dx = Double.parseDouble(x);
        double dy = Double.parseDouble(y);
        return new LatLng(dx,dy);
    }
    /**
     * 将车和目的地放到百度地图中
     * @param point
     * @param pt
     */
    private void setMapOverlay(LatLng point,LatLng pt) {
        if (mBaiduMap != null) {
            //先清除图层
            mBaiduMap.clear();
            /** 定义Maker坐标点 */
            BitmapDescriptor bitmapcar = BitmapDescriptorFactory
                    .fromResource(R.mipmap.car_process);
            // A local that shadows the bitmap field, loaded fresh on every call.
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_end_point);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option1 = new MarkerOptions()
                    .position(point).icon(bitmapcar).perspective(true);
            OverlayOptions option2 = new MarkerOptions()
                    .position(pt).icon(bitmap).alpha(13).anchor(1,2);
            // The car marker is always added. The end marker is added only while flag is 0,
            // because with flag 1 both points are the same location.
            options.add(option1);
            if(flag == 0) {
                options.add(option2);
            }
            if(flag == 1){

            }
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlays(options);
        }
    }
    /** 将秒转为小时分钟秒钟字符串 */
    private String mytime(int total) {
        // Example: 3725 seconds gives hour 1 and a remainder of 125, which splits into 2 minutes
        // and 5 seconds, so the result is "1小时2分钟5秒". Hours are not capped at 24.
        int hour = total / 3600;
        int i = total - hour * 3600;
        int min = i / 60;
        int second = i % 60;
        return hour + "小时" + min + "分钟" + second + "秒";
    }
    /** 设置infoWindow */
    private void setInfoWindow(LatLng point,int time){
        // 格式化时间
        String htime = mytime(time);
        // 此view为infowindow在地图上显示的view
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.color.colorWhite);
        // The text depends on flag, set by the location listener, and on destination, set by
        // initView.
        if(flag == 1){
            button.setText("  已到达目的地  ");
        }
        if (flag == 0) {
            button.setText("  预计" + htime + "后到达" + destination + "  ");
        }
        button.setTextColor(getResources().getColor(R.color.btnBlue));
        // 获取InfoWindow
        InfoWindow mInfoWindow = new InfoWindow(button,point, -180);
        if(mBaiduMap != null) {
            // 显示InfoWindow
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }
    /**利用百度地图路径规划计算预期时间 */
    private void ArriveTime(PlanNode stNode, PlanNode enNode) {
        // Each call creates a new search object. The result arrives asynchronously in
        // dislistener.onGetDrivingRouteResult, which reads point_driver and point_center, so those
        // fields must be set before this is called.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(dislistener);
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode));
    }

    /**
     * 设置百度地图的缩放级别
     *
     * @param distance
     * @return
     */
    private int getZoom(int distance){
        // Picks the first threshold strictly greater than the distance and maps its index i to
        // level 20 - i. For example, 1500 passes 50 through 1000 and stops at 2000 (i = 5), giving
        // 15; 30 gives 20; exactly 1000 is not strictly below 1000, so it also gives 15. Distances
        // of 2000000 or more keep the default 6.
        int x = 6;
        String[] zoom = {"50","100","200","500","1000","2000","5000",
                "10000","20000","25000","50000","100000","200000","500000","1000000","2000000"};
        int zoomLen = zoom.length;
        for(int i = 0;i<zoomLen;i++){
            if((Double.valueOf(zoom[i])-Double.valueOf(distance))>0){
                x = 18-i+2;
                break;
            }
        }
        return x;
    }
    private void setZoomStart(LatLng startpoint,LatLng endpoint){
        // Builds the opposite corners of the box spanning both points (maximum latitude with
        // maximum longitude, minimum with minimum). It stores the straight-line distance between
        // those corners, in meters from DistanceUtil, in staightdistance.
        double maxLat = startpoint.latitude;
        double maxLng = startpoint.longitude;
        double minLat = endpoint.latitude;
        double minLng = endpoint.longitude;
        if(startpoint.latitude < endpoint.latitude){
            maxLat = endpoint.latitude;
            minLat = startpoint.latitude;
        }
        if(startpoint.longitude < endpoint.longitude){
            maxLng = endpoint.longitude;
            minLng = startpoint.longitude;
        }
        LatLng pointA = new LatLng(maxLat, maxLng);
        LatLng pointB = new LatLng(minLat, minLng);
        staightdistance = DistanceUtil.getDistance(pointA, pointB);
    }


    public void gotocity(LatLng point,int myzoom) {
        // Centers on the point at the given zoom, animating the change instead of jumping.
        MapStatus mMapStatus = new MapStatus.Builder().
                // MapStatus.Builder()构造出当前地图状态的MapStatus，如当前地图的显示范围，中心点位置等。
                target(point).//设置想要显示的地图范围
                zoom(myzoom).//设置地图缩放级别
                build();//MapStatusUpdateFactory构造出地图状态更新的描述MapStatusUpdate，然后传入MapStatus。最后构造出BaiduMap更新地图状态的描述
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        if(mBaiduMap != null) {
            mBaiduMap.animateMapStatus(mMapStatusUpdate);// 改变地图状态
        }
    }
    /** 初始化定位 */
    private void initGps() {
        try {
            // The listener is registered before start() so the first fix reaches it.
            MyLocationListenner myListener = new MyLocationListenner();
            locationClient = new LocationClient(this);
            // 注册定位监听接口
            locationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();//LocationClientOption 该类用来设置定位SDK的定位方式
            // bd09ll is the coordinate type the Baidu map and route search take, so the fix can be
            // drawn and routed without conversion.
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Requests a fix every 1000 ms; the listener stops the client after the first usable
            // one.
            int span = 1000;
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            option.setScanSpan(span);                //设置发起定位请求的间隔
            option.setIsNeedAddress(true);        //设置需要地址信息
            option.setOpenGps(true);                //设置使用gps
            option.setLocationNotify(true);        //设置当GPS有效时输出GPS结果
            option.setIsNeedLocationDescribe(true);            //设置需要位置语义化结果
            option.setIsNeedLocationPoiList(true);    //设置需要POI结果
            option.setIgnoreKillProcess(false);        //设置stop的时候是否杀死定位进程
            option.SetIgnoreCacheException(false);    //设置是否收集CRASH信息
            option.setNeedDeviceDirect(true);    //设置需要设备方向结果
            option.setEnableSimulateGps(false);    //设置过滤GPS仿真结果
            // 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            locationClient.setLocOption(option);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The points and the center go into fields before ArriveTime starts the asynchronous search
     * whose callback reads them. flag must already be set by the caller, because setMapOverlay
     * depends on it.
     */
    private void initMapTwo(String px_driver,String py_driver,String px_end,String py_end) {
        if (mBaiduMap != null) {
            // 先设置当前地图显示的比例
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
            // 使用定位到的经纬度构造LatLng
            point_driver = getPoint(px_driver,py_driver);
            point_end = getPoint(px_end,py_end);
            point_center = centerpoint(point_driver, point_end);
            //计算两点之间直线距离
            setZoomStart(point_driver, point_end);
            stNode = PlanNode.withLocation(point_driver);
            enNode = PlanNode.withLocation(point_end);
            ArriveTime(stNode, enNode);
            setMapOverlay(point_driver, point_end);
        }
    }
    /** 定位SDK监听函数 */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is nulled in onDestroy, so a fix arriving after teardown is ignored.
            if (location == null || mapView == null) {
                return;
            }
            // Only GPS and network fixes are used. Any other location type is skipped, and the
            // client, still running, delivers another fix on the next interval.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // Stopping here makes this a one-time fix rather than live tracking.
                locationClient.stop();
                if(currentAddr != null) {
                    flag = 0;
                    // 地图初始化
                    initMapTwo(String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()),
                            currentAddr.getMapLati(), currentAddr.getMapLongti());
                }else{
                    // With no current stop, both ends are the fix itself, so only the car marker
                    // and the arrived text appear.
                    flag = 1;
                    initMapTwo(String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()),
                            String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Same handling as the GPS branch.
                locationClient.stop();
                if(currentAddr != null) {
                    flag = 0;
                    // 地图初始化
                    initMapTwo(String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()),
                            currentAddr.getMapLati(), currentAddr.getMapLongti());
                }else{
                    flag = 1;
                    initMapTwo(String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()),
                            String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }
            }
        }
    }

    /**
     * Only the driving callback does work, since ArriveTime issues only driving searches.
     */
    OnGetRoutePlanResultListener dislistener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // 路线规划失败时没有可用路线
            if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                // A failed plan leaves the markers on the map but shows no info window and does
                // not change the zoom.
                return;
            }
            // Uses the first route line; per the field comments, duration is in seconds and
            // distance in meters.
            time = result.getRouteLines().get(0).getDuration();
            distance = result.getRouteLines().get(0).getDistance();
            setInfoWindow(point_driver, time);
            // Zoom comes from the route distance rather than the straight line. For example, a
            // 1500 m route gives level 15, centered on the midpoint.
            gotocity(point_center, getZoom(distance));
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
        }
    };

    /**
     * Reached only from executeShowcar's onFinish when the order loaded, so orderModel is non-null
     * here.
     */
    private void initView(){
        callphone = findViewById(R.id.receipt_phone);
        pricedetail = findViewById(R.id.receipt_ddmx);
        subtitle = this.findViewById(R.id.sub_title);
        pagetitle = this.findViewById(R.id.page_title);
        if(currentAddr != null){
            // Type "0" sets the pickup label with the title 已接单. Type "1" sets a via-point label
            // numbered by getIdx. Any other type is the final destination.
            if(currentAddr.getType().equals("0")){
                destination = "发货地";
                pagetitle.setText("已接单");
            }else if(currentAddr.getType().equals("1")){
                destination = "途径地"+currentAddr.getIdx();
                pagetitle.setText("前往"+destination);
            }else{
                destination = "目的地";
                pagetitle.setText("前往目的地");
            }
        }
        TextView driver_name = this.findViewById(R.id.receipt_driver);
        TextView driver_carnum = this.findViewById(R.id.receipt_carnum);
        TextView price = this.findViewById(R.id.price);
        ImageView view = this.findViewById(R.id.receipt_phone);
        ImageView driver_img = this.findViewById(R.id.receipt_touxiang);
        TextView car_detail = this.findViewById(R.id.receipt_cardetail);
        TextView car_type = this.findViewById(R.id.receipt_cartype);
        ImageView back = this.findViewById(R.id.iv_back);
        // The icon is loaded only when non-empty. skipMemoryCache keeps Glide from serving it from
        // the memory cache.
        if (!TextUtils.isEmpty(orderModel.getIcon())) {
            GlideApp.with(driver_img)
                    .load(orderModel.getIcon())
                    .skipMemoryCache(true)
                    .into(driver_img);
        }
        driver_name.setText(orderModel.getName());
        driver_carnum.setText(orderModel.getCarNumber());
        // ROUND_UP rounds away from zero to a whole number, so 123.20 becomes 124 and 123.00 stays
        // 123.
        price.setText(orderModel.getTotalPrice().setScale(0, BigDecimal.ROUND_UP)+"");
        car_detail.setText("("+orderModel.getCarLength()+"*" + orderModel.getCarWidth() + "*" + orderModel.getCarHeight()+")");
        car_type.setText(orderModel.getCarName());
        // Location starts only once the order is loaded, because the listener needs currentAddr to
        // choose the route's end.
        initGps();
        // One listener serves the page buttons, the popup menu items and the call dialog buttons.
        // It is assigned here, before any view receives it, and setMyPop and showCalldialog both
        // read this field later.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    //拨打电话
                    case R.id.receipt_phone:
                        showCalldialog();
                        break;
                    //价格明细
                    case R.id.receipt_ddmx:
                        Intent mIntent = new Intent(OrderprocessActivity.this,
                                OrderpriceActivity.class);
                        mIntent.putExtra("order",orderModel);
                        startActivity(mIntent);
                        break;
                    case R.id.sub_title:
                        // A new popup is built on each tap and then shown below the subtitle icon.
                        setMyPop();
                        morePopupWindow.showAsDropDown(subtitle);
                        break;
                    case R.id.callservice_btn:
                        morePopupWindow.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        startActivity(intent);
                        break;
                    case R.id.cancle_btn:
                        morePopupWindow.dismiss();
                        // checkCancle runs only when FastTapUtils.isFastClick() returns true. The
                        // progress dialog shown here is dismissed in checkCancle's onFinish.
                        if(FastTapUtils.isFastClick()) {
                            progressDialog.show();
                            checkCancle();
                        }
                        break;
                    case R.id.complain_btn:
                        morePopupWindow.dismiss();
                        Intent intent1 = new Intent(OrderprocessActivity.this,OrdercomplaintActivity.class);
                        intent1.putExtra("orderNo", orderNo);
                        startActivity(intent1);
                        break;
                    case R.id.callButton:
                        // dialog is the one built by showCalldialog, the only place where these
                        // two buttons get this listener.
                        dialog.dismiss();
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderModel.getPhone()));
                        startActivity(intent);
                        break;
                    case R.id.cancelButton:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        callphone.setOnClickListener(listener);
        pricedetail.setOnClickListener(listener);
        subtitle.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }
    private View.OnClickListener listener;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the cancel screen started in checkCancle. A result with state
        // "1" closes this page too, and "1".equals also handles a null state.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String state = null;// 从startactivity拿到返回码中提取
                if(bundle != null){
                    state = bundle.getString("state");
                }
                if("1".equals(state)){
                    finish();
                }
            }
        }
    }
    private void showCalldialog() {
        // Builds a new dialog on each tap, replacing builder and dialog. The phone number is set
        // after build() because the view exists only then.
        builder = new CustomDialog.Builder(this);
        dialog = builder.cancelTouchout(false)
                .view(R.layout.window_call_driver)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.callButton, listener)
                .addViewOnclick(R.id.cancelButton, listener)
                .build();
        phonenum = (TextView) builder.getView().findViewById(R.id.phonenum);
        phonenum.setText(orderModel.getPhone());
        dialog.show();
    }

    private void setMyPop(){
        morePopupWindow = new PopupWindow(this);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        morePopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The popup is focusable and outside-touchable with a non-null transparent background, so
        // a tap outside it dismisses it.
        morePopupWindow.setFocusable(true);
        morePopupWindow.setTouchable(true);
        morePopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        morePopupWindow.setBackgroundDrawable(dw);
        morePopupWindow.setAnimationStyle(R.style.ActionSheetDialogStyle);
        View conentView = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.window_process_menu, null);
        // The item listeners are attached before the view becomes the popup's content.
        setContentViewClickListener(conentView);
        morePopupWindow.setContentView(conentView);
    }
    private void setContentViewClickListener(View conentView){
        TextView callservice = conentView.findViewById(R.id.callservice_btn);
        TextView cancleorder = conentView.findViewById(R.id.cancle_btn);
        TextView complain = conentView.findViewById(R.id.complain_btn);
        callservice.setOnClickListener(listener);
        cancleorder.setOnClickListener(listener);
        complain.setOnClickListener(listener);
    }


    /**
     * 车辆到达目的地后的通知
     *
     * @param context
     * @param s
     */
    public static void showArrivalToast(Context context, String s) {
        // Static, so any Context can show it. The message goes into a custom layout used as the
        // toast's view.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.cararrival_window, null);
        LinearLayout content = toastRoot.findViewById(R.id.content);
        TextView message = toastRoot.findViewById(R.id.message);
        message.setText(s);
        Toast toastStart = new Toast(context);
        //获取屏幕高度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        // Stretches the content to the full screen width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        //将LayoutParams同样应用到content
        content.setLayoutParams(layoutParams);
        // Shown near the top, pushed down by a quarter of the screen height, e.g. 480 px on a 1920
        // px display.
        toastStart.setGravity(Gravity.TOP, 0, height / 4);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (locationClient != null) {
            // Location, the my-location layer and the route search are released before super.
            // mapView.onDestroy runs last, and the field is nulled so late location callbacks
            // return early.
            locationClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs its host's resume and pause forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
