/*
 * Lets the user pick a vehicle type and a route (start, optional intermediate stops, end), prices
 * the trip, and passes a filled DeliveryModule to the confirmation screen. Startup runs
 * showProgress, readScreenWidth, initData, initView and then getCartype. A non-empty car-type
 * reply loads carList and moves on to updataView, which may prefill the route from an existing
 * order before initCarPage builds the vehicle pager. Each route edit comes back through
 * onActivityResult and ends in countDistance. A driving-route result sets totalDistance and calls
 * countPrice, which disables the order buttons until getCoupon's reply shows the price and
 * re-enables them. starAddrs, endAddrs, mData, carList, oldPageSelect, totalDistance, sumPrice and
 * delivery are the state read by initRes, initOrderprice and saveTrash, so carList must be loaded
 * before any of those run.
 */
package com.up.shipper.ui.delivery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.up.common.base.SerializableMap;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.model.CarpicModule;
import com.up.common.utils.StorageUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.Wheelview.BottomDialog;
import com.up.shipper.Wheelview.Common;
import com.cn.rennorix.bean.TimeRange;
import com.up.shipper.Wheelview.WheelView;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.DeliveryModule;
import com.up.shipper.model.MypathModel;
import com.up.shipper.model.OrderModel;
import com.up.shipper.ui.map.BaiduSearch;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ViewPager.PageTransformer so it can register itself on the vehicle pager in
 * initCarPage.
 */
public class DeliveryActivity1 extends ShipperFragmentActivity implements ViewPager.PageTransformer{
    private TextView textView2;
    private ImageView carImage;
    private TextView pricedetail;
    private TextView reservation;
    private TextView subtitle;
    private TextView comfirmbtn;
    private ViewPager viewpager;
    private VpAdapter adapter;
    private LinearLayout container;
    private List<View> viewlist = new ArrayList<>();
    private ImageView pageleft;
    private ImageView pageright;
    private BottomDialog bottomDialog;
    private ImageView addpath;
    private ListView PathList;
    private ProgressDialog progressDialog;
    /**
     * Holds only the intermediate stops, in route order; the start and end live in starAddrs and
     * endAddrs. parseJSON and a request-3 result replace the whole list, and refreshPathlist
     * builds a fresh adapter so the new list object is shown.
     */
    private List<MypathModel> mData;
    private TextView delPerson;
    private TextView delPhone;
    private TextView arrPerson;
    private TextView arrPhone;
    private MypathModel starAddrs;
    private MypathModel endAddrs;
    private TextView delBuild;
    private TextView delAdd;
    private TextView arrBuild;
    private TextView arrAdd;
    private LinearLayout lydel;
    private LinearLayout lyarr;
    private LinearLayout ly_coupon;
    private TextView coupon;
    private TextView price_h;
    private LinearLayout lyprice;
    /**
     * Route length taken from the first driving route line. It is null until a route result
     * arrives, and pricing, initOrderprice and initRes all divide it by 1000 to get kilometres.
     */
    private BigDecimal totalDistance;
    private LinearLayout ly_scroll;
    private String userLocation;
    private ImageView back;
    /**
     * Used in initCarPage to make the vehicle pager one third of the screen wide.
     */
    private int screenWidth = 0; // 屏幕宽度
    /**
     * Shows the no-car dialog from getCartype; the comfirm_errorarea click dismisses its
     * areadialog.
     */
    DeliveryDialog deliveryDialog = new DeliveryDialog();
    /**
     * Built up piece by piece. Page selection adds car type and model, getCoupon adds the coupon
     * fields, the two order buttons add send type and pickup date, and initRes adds address,
     * distance, contacts and price.
     */
    private DeliveryModule delivery = new DeliveryModule() ;
    /**
     * Vehicle types for the user's area, filled by getCartype; oldPageSelect indexes into it, so
     * it must be set before countPrice, saveTrash or initOrderprice run.
     */
    private List<CarpicModule> carList;
    private View.OnClickListener viewClickListener;
    /**
     * Optional order used to prefill the screen; when it is null, updataView skips the detail
     * request.
     */
    private String orderNo;
    /**
     * Rebuilt by initOrderprice just before it is handed to the price-detail or confirm screen.
     */
    private OrderModel orderModel;
    /**
     * Vehicle name of the prefilled order, which initCarPage uses to preselect the matching page.
     */
    private String orderCarName;
    /**
     * Price before any coupon, as computed by countPrice. initRes sends it rounded up to a whole
     * unit, while the screen shows the coupon-reduced value.
     */
    private BigDecimal sumPrice = BigDecimal.ZERO;
    ListviewHeight listviewHeight = new ListviewHeight();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_delivery_1);
        // The progress dialog is opened first so it covers the car-type request started last.
        showProgress();
        readScreenWidth();
        initData();
        // initView must bind the views and create viewClickListener before getCartype's reply
        // changes their visibility or passes the listener to the no-car dialog.
        initView();
        getCartype();
    }

    /**
     * The dialog cannot be closed by touching outside it, so it stays until the car-type or
     * order-detail handling dismisses it.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(DeliveryActivity1.this);
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void readScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

    }

    /**
     * Reads the launch extras; mData starts empty so the stop list and countDistance have a list
     * to iterate.
     */
    private void initData() {
         mData = new ArrayList<>();
         Intent intent = getIntent();
         userLocation = intent.getStringExtra("userLocation");
         // Drops the final character of the userLocation extra before getCartype sends it as the
         // area parameter. The extra must be present and non-empty, or this line throws.
         userLocation = userLocation.substring(0,userLocation.length()-1);
         orderNo = intent.getStringExtra("orderNo");
    }

    /**
     * Binds all views, hides the price and coupon rows until a price exists, and routes every
     * click through one shared listener.
     */
    private void initView() {
        textView2 = findViewById(R.id.car_desc);
        pricedetail = findViewById(R.id.pricedetail_btn);
        subtitle = findViewById(R.id.sub_title);
        reservation = findViewById(R.id.reser_btn);
        pageleft = findViewById(R.id.page_left);
        pageright = findViewById(R.id.page_right);
        comfirmbtn = findViewById(R.id.comfirm_btn);
        PathList = findViewById(R.id.lv);
        addpath = findViewById(R.id.addpath);
        lydel = findViewById(R.id.ly_del);
        lyarr = findViewById(R.id.ly_arr);
        coupon = findViewById(R.id.coupon) ;
        ly_coupon = findViewById(R.id.ly_coupon);
        price_h = findViewById(R.id.price_h);
        lyprice = findViewById(R.id.ly_price);
        back = findViewById(R.id.iv_back) ;
        ly_scroll = findViewById(R.id.ly_scroll);
        delBuild = findViewById(R.id.del_build);
        arrBuild = findViewById(R.id.arr_build);
        delAdd = findViewById(R.id.del_add);
        arrAdd = findViewById(R.id.arr_add);
        delPhone = findViewById(R.id.del_phone);
        arrPhone = findViewById(R.id.arr_phone);
        delPerson = findViewById(R.id.del_person);
        arrPerson = findViewById(R.id.arr_person);
        ly_coupon.setVisibility(View.GONE);
        lyprice.setVisibility(View.GONE);
        // One listener dispatches on view id. The comfirm_errorarea and comfirm_nocar cases are
        // for ids not wired below; they are reached only where this listener is handed on, as in
        // deliveryDialog.showNocar.
        viewClickListener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()){
                    case R.id.pricedetail_btn:
                            // initOrderprice must run first so the detail screen gets an
                            // orderModel built from the current car, distance and coupon.
                            initOrderprice();
                            Intent i = new Intent(DeliveryActivity1.this,PricedetailActivity.class);
                            i.putExtra("order", orderModel);
                            startActivity(i);
                        break;
                    case R.id.page_left:
                        // Moves the pager by one vehicle page, which fires onPageSelected and
                        // reprices.
                        viewpager.arrowScroll(View.FOCUS_LEFT);
                        break;
                    case R.id.page_right:
                        viewpager.arrowScroll(View.FOCUS_RIGHT);
                        break;
                    case R.id.sub_title:
                            Intent intent1 = new Intent(DeliveryActivity1.this,MypathActivity.class);
                            // Request code 3 returns a whole saved path, which onActivityResult
                            // splits into start, stops and end.
                            startActivityForResult(intent1,3);
                        break;
                    case R.id.reser_btn:
                            showTimeDialog();
                        break;
                    case R.id.comfirm_btn:
                            // An immediate order uses send type 1 with the current time as the
                            // pickup date. The pattern yyyy/MM/dd HH:mm is the same one the
                            // reservation path uses.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
                            delivery.setSendType(1);
                            delivery.setReqPickupDate(sdf.format(new Date()));
                            initRes();
                        break;
                    case R.id.addpath:
                        addPath();
                        break;
                    case R.id.comfirm_errorarea:
                        deliveryDialog.areadialog.dismiss();
                        break;
                    case R.id.iv_back:
                        // The current route and car are saved before leaving, so saveTrash needs
                        // carList to be loaded.
                        saveTrash();
                        finish();
                        break;
                    case R.id.comfirm_nocar:
                        finish();
                        break;
                    case R.id.ly_del:
                        // The start address picker uses type "0" and request code 0. The current
                        // start is passed along when one exists so the picker can show it.
                        Intent intent3 = new Intent(DeliveryActivity1.this, MapdepartureActivity.class);
                        intent3.putExtra("type","0");
                        intent3.putExtra("idx","0");
                        if (starAddrs != null){
                            intent3.putExtra("address", starAddrs);
                        }
                        startActivityForResult(intent3, 0);
                        break;
                    case R.id.ly_arr:
                        // The end address picker uses type "2" and request code 2, mirroring the
                        // start case.
                        Intent intent4 = new Intent(DeliveryActivity1.this, MapdepartureActivity.class);
                        intent4.putExtra("type","2");
                        intent4.putExtra("idx","0");
                        if (endAddrs != null){
                            intent4.putExtra("address", endAddrs);
                        }
                        startActivityForResult(intent4, 2);
                        break;
                }
            }
        };
        // Only these ten views are wired here; the stop rows get their own listener in
        // PathAdapter.
        pricedetail.setOnClickListener(viewClickListener);
        pageleft.setOnClickListener(viewClickListener);
        pageright.setOnClickListener(viewClickListener);
        subtitle.setOnClickListener(viewClickListener);
        reservation.setOnClickListener(viewClickListener);
        comfirmbtn.setOnClickListener(viewClickListener);
        addpath.setOnClickListener(viewClickListener);
        lydel.setOnClickListener(viewClickListener);
        lyarr.setOnClickListener(viewClickListener);
        back.setOnClickListener(viewClickListener);

    }

    /**
     * Runs only when both start and end are set. Otherwise nothing is recalculated and
     * totalDistance keeps its previous value.
     */
    private void countDistance() {
        if (starAddrs != null && endAddrs != null){
            BaiduSearch search = new BaiduSearch(getApplicationContext());
            search.setOnMyGetRoutePlanResultListener(new BaiduSearch.OnMyGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                }
                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                }
                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                    // A missing or empty route leaves totalDistance and the shown price unchanged.
                    if (drivingRouteResult == null || drivingRouteResult.getRouteLines() == null || drivingRouteResult.getRouteLines().isEmpty()) {
                        return;
                    }
                    // Only the first route line is used. Its distance is treated as metres, since
                    // the pricing divides it by 1000.
                    totalDistance = new BigDecimal(drivingRouteResult.getRouteLines().get(0).getDistance());
                    // Pricing happens in the route callback, so the price always follows the
                    // latest result to arrive.
                    countPrice();
                }
                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                }
            });
            ArrayList<LatLng> pass = new ArrayList<>();
            // Stops lacking either coordinate, such as blank rows added by addPath, are left out
            // of the waypoints instead of being parsed.
            for (int k = 0;k < mData.size();k++){
                MypathModel p = mData.get(k);
                if (!TextUtils.isEmpty(p.getMapLati()) && !TextUtils.isEmpty(p.getMapLongti())){
                    pass.add(new LatLng(Double.parseDouble(p.getMapLati()),Double.parseDouble(p.getMapLongti())));
                }
            }
            // Start and end coordinates are parsed as doubles without checks, so both must hold
            // numeric latitude and longitude strings.
            search.SearchProcess(new LatLng(Double.parseDouble(starAddrs.getMapLati()), Double.parseDouble(starAddrs.getMapLongti())),
                    new LatLng(Double.parseDouble(endAddrs.getMapLati()), Double.parseDouble(endAddrs.getMapLongti())),
                    pass,1);
        }

    }

    private void countPrice() {
         // The buttons are disabled first and re-enabled only in getCoupon's callbacks. If no
         // distance exists yet, they stay disabled until a later route result prices the trip.
         comfirmbtn.setEnabled(false);
         reservation.setEnabled(false);
        if (totalDistance == null || totalDistance == BigDecimal.ZERO){
             return;
        }
        // Prices the vehicle on the currently selected page.
        CarpicModule carpicModule = carList.get(oldPageSelect);
        // Billable kilometres beyond the first 5, rounded up away from zero. For example, 12300 m
        // gives 12.3 − 5 = 7.3, which becomes 8; 4200 m gives −0.8, which becomes −1 and falls
        // into the start-price branch.
        BigDecimal outDis = totalDistance.divide(new BigDecimal(1000)).subtract(new BigDecimal(5)).setScale(0, BigDecimal.ROUND_UP);
        if (outDis.compareTo(BigDecimal.ZERO) <= 0) {
            sumPrice = new BigDecimal(carpicModule.getStart_price());
        }else {
            // With start price 30 and unit price 3, the 8 extra kilometres above give 8 × 3 + 30 =
            // 54.
            sumPrice = outDis.multiply(new BigDecimal(carpicModule.getUnit_price())).add(new BigDecimal(carpicModule.getStart_price()));
        }
        // The coupon lookup uses the pre-coupon total, and its reply decides what is displayed.
        getCoupon(sumPrice);
    }

    /**
     * Each amount is shown only when it is not the BigDecimal.ZERO constant. getCoupon passes that
     * constant when no coupon applies, which hides the coupon row.
     */
    private void setPriceView( BigDecimal price,  BigDecimal couponprice){
        if (price != BigDecimal.ZERO){
            lyprice.setVisibility(View.VISIBLE);
            price_h.setText(price.toString());
        }else{
            lyprice.setVisibility(View.GONE);
            price_h.setText("");
        }
        if (couponprice != BigDecimal.ZERO){
            coupon.setText(couponprice.toString());
            ly_coupon.setVisibility(View.VISIBLE);
        }else{
            coupon.setText("");
            ly_coupon.setVisibility(View.GONE);
        }
    }
    private void getCoupon(final BigDecimal sumPrice){
        // The price is sent with two decimals, rounded half-up, so 54 is sent as 54.00.
        OkGo.<String>post(ConsignorUrl.COUPON_GETUSING)
                .tag(this)
                .params("token", getToken())
                .params("userType", getUserType())
                .params("userId", getLoginUserId())
                .params("price", "" + sumPrice.setScale(2, BigDecimal.ROUND_HALF_UP))
                .execute(new ShipperCallBack(DeliveryActivity1.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        // The reply is read through MypathModel, and its coupon field holds a
                        // nested JSON object that is parsed a second time.
                        MypathModel couponReply = JSON.parseObject(result, MypathModel.class);
                        if (!TextUtils.isEmpty(couponReply.getCoupon())) {
                            MypathModel usableCoupon = JSON.parseObject(couponReply.getCoupon(), MypathModel.class);
                            BigDecimal couponPrice = new BigDecimal(usableCoupon.getPrice());
                            // The coupon's record id and amount go into delivery so the confirm
                            // screen and initOrderprice can use them.
                            delivery.setCouponId(usableCoupon.getRecordId());
                            delivery.setCouponPrice(usableCoupon.getPrice());
                            // The displayed price is the pre-coupon total minus the coupon,
                            // rounded up to a whole unit. For example, 54 − 10.5 = 43.5 shows as
                            // 44, with 10.5 in the coupon row.
                            setPriceView(sumPrice.subtract(couponPrice).setScale(0, BigDecimal.ROUND_UP), couponPrice);
                        } else {
                            // A coupon id of −1 and a coupon price of 0 carry "no coupon" into the
                            // request that initRes later sends.
                            delivery.setCouponId(-1);
                            delivery.setCouponPrice(0);
                            setPriceView(sumPrice.setScale(0, BigDecimal.ROUND_UP), BigDecimal.ZERO);
                        }

                        // Re-enables ordering only once the price shown matches the current route
                        // and car.
                        comfirmbtn.setEnabled(true);
                        reservation.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("msg", "error");
                        // A failed lookup still re-enables ordering and leaves the previous price
                        // and coupon fields in place.
                        comfirmbtn.setEnabled(true);
                        reservation.setEnabled(true);
                    }
                });

    }

    /**
     * Runs after carList is loaded. With an order number, it fetches that order's route first so
     * initCarPage can preselect its vehicle and initPath can display it; without one, it builds
     * the pager straight away.
     */
    private void updataView()  {
        if (orderNo != null){
            OkGo.<String>post(ConsignorUrl.ORDER_GET_DETAIL)
                    .tag(this)
                    .params("orderNo", orderNo)
                    .execute(new ShipperCallBack(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String jsonStr = response.body();
                           // parseJSON also sets orderCarName, mData and endAddrs as side effects,
                           // so initCarPage and initPath below see the prefilled data.
                           starAddrs=  parseJSON(jsonStr);
                            if (starAddrs != null){
                                // The pager is built only after a successful parse, so it can read
                                // orderCarName when choosing the first page.
                                initCarPage(carList);
                                initPath(starAddrs,endAddrs,mData);
                                countDistance();
                                progressDialog.dismiss();
                            }

                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            showToast("未知错误");
                            // On a failed request the pager is still built, but without the
                            // order's route or vehicle.
                            initCarPage(carList);
                            progressDialog.dismiss();
                        }
                    });
        }else{
            initCarPage(carList);
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the first delivery address of a reply whose code is 0, or null for any other code or
     * any parse failure. Fields are assigned in order, so a failure after mData is replaced still
     * returns null while leaving mData, and possibly orderCarName, already changed.
     */
    private MypathModel parseJSON(String jsonStr) {
        MypathModel del = new MypathModel();
        List<MypathModel> delist =  new ArrayList<MypathModel>();
        List<MypathModel> relist =  new ArrayList<MypathModel>();
        try {
            JSONObject object = JSON.parseObject(jsonStr);
            int code = object.getInteger("code");
            if (code != 0) {
                del = null;
            }else{
                // This local orderModel shadows the field; only its car name is kept.
                OrderModel orderModel = JSON.parseObject(object.getString("order"), OrderModel.class);
                orderCarName = orderModel.getCarName();
                delist = JSON.parseArray(object.getString("delivAdd"),MypathModel.class);
                mData = JSON.parseArray(object.getString("middleAdd"),MypathModel.class);
                relist = JSON.parseArray(object.getString("receiveAdd"),MypathModel.class);
                // Only the first entry of the delivery and receive lists is used.
                del = delist.get(0);
                endAddrs = relist.get(0);
            }
        }catch (Exception e){
            del = null;
        }
        return del;
    }

    /**
     * Loads the vehicle types for userLocation. A non-empty list shows the ordering controls and
     * continues to updataView. An empty list or a failed request hides them, closes the progress
     * dialog and shows the no-car dialog, with viewClickListener handed to it.
     */
    private void getCartype() {
        OkGo.<String>get(ConsignorUrl.CARTYPE_GET)
                .tag(this)
                .params("token", getToken())
                .params("userType", getUserType())
                .params("area",userLocation)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("msg", response.body().toString());
                        String result = response.body().toString();
                        MypathModel carTypeReply = JSON.parseObject(result,MypathModel.class);
                        // The listMap field must be present; an empty string means no vehicle
                        // serves this area.
                        if (!carTypeReply.getListMap().equals("")) {
                            carList = JSON.parseArray(carTypeReply.getListMap(), CarpicModule.class);
                            comfirmbtn.setVisibility(View.VISIBLE);
                            ly_scroll.setVisibility(View.VISIBLE);
                            subtitle.setVisibility(View.VISIBLE);
                            reservation.setVisibility(View.VISIBLE);
                            updataView();
                        } else {
                            comfirmbtn.setVisibility(View.GONE);
                            ly_scroll.setVisibility(View.GONE);
                            subtitle.setVisibility(View.GONE);
                            reservation.setVisibility(View.GONE);
                            progressDialog.dismiss();
                            deliveryDialog.showNocar(DeliveryActivity1.this, viewClickListener);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Log.e("msg", "error");
                        comfirmbtn.setVisibility(View.GONE);
                        ly_scroll.setVisibility(View.GONE);
                        subtitle.setVisibility(View.GONE);
                        reservation.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        deliveryDialog.showNocar(DeliveryActivity1.this, viewClickListener);
                    }
                });
    }
    /**
     * Builds the full order request and opens the confirmation screen. It needs starAddrs,
     * endAddrs, totalDistance and carList set, and it saves the current route and car through
     * saveTrash first.
     */
    private void initRes() {
        initOrderprice();
        saveTrash();
        // The address payload has the form {"address":[start, stops..., end]}. The start has type
        // "0" and idx "0", each stop has type "1" with a numeric idx, and the end has type "2" and
        // idx "0". Stops carry no person or phone.
        JSONObject root = new JSONObject();
        JSONArray array = new JSONArray();

        JSONObject p1 = new JSONObject();
        try {
            p1.put("userId", getLoginUserId());
            p1.put("type", "0");
            p1.put("idx", "0");
            p1.put("mapLongti", starAddrs.getMapLongti());
            p1.put("mapLati", starAddrs.getMapLati());
            p1.put("mapAddr", starAddrs.getMapAddr());
            p1.put("unitAddr", starAddrs.getUnitAddr());
            p1.put("person", starAddrs.getPerson());
            p1.put("phone", starAddrs.getPhone());
            p1.put("area", starAddrs.getArea());
            array.add(p1);
            for (int k = 0; k < mData.size(); k++) {
                MypathModel model = mData.get(k);
                JSONObject p2 = new JSONObject();
                p2.put("userId", getLoginUserId());
                p2.put("type", "1");
                // idx is 1-based: with two stops they get 1 and 2. This matches the idx that a
                // stop row sends to the map picker.
                p2.put("idx", k + 1);
                p2.put("mapLongti", mData.get(k).getMapLongti());
                p2.put("mapLati", mData.get(k).getMapLati());
                p2.put("mapAddr", mData.get(k).getMapAddr());
                p2.put("unitAddr", mData.get(k).getUnitAddr());
                p2.put("area", mData.get(k).getArea());
                array.add(p2);
            }
            JSONObject p3 = new JSONObject();
            p3.put("userId", getLoginUserId());
            p3.put("type", "2");
            p3.put("idx", "0");
            p3.put("mapLongti", endAddrs.getMapLongti());
            p3.put("mapLati", endAddrs.getMapLati());
            p3.put("mapAddr", endAddrs.getMapAddr());
            p3.put("unitAddr", endAddrs.getUnitAddr());
            p3.put("person", endAddrs.getPerson());
            p3.put("phone", endAddrs.getPhone());
            p3.put("area", endAddrs.getArea());
            array.add(p3);
            root.put("address", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        delivery.setAddress(root.toString());
        // Distance is sent in kilometres with two decimals, rounded half-up: 12345 m becomes
        // 12.35.
        delivery.setDistance("" + totalDistance.divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP));
        // Contacts are read back from the on-screen text views, so they hold whatever initPath or
        // onActivityResult last displayed.
        delivery.setConsignorPhone(delPhone.getText().toString());
        delivery.setConsignorName(delPerson.getText().toString());
        delivery.setReceiverName(arrPerson.getText().toString());
        delivery.setReceiverPhone(arrPhone.getText().toString());
        // The request price is the pre-coupon total rounded up to a whole unit; the coupon travels
        // separately in couponId and couponPrice.
        delivery.setPrice("" + sumPrice.setScale(0, BigDecimal.ROUND_UP));
        // The order's area is taken from the start address.
        delivery.setArea(starAddrs.getArea());

        Intent intent2 = new Intent(this, ComfirmorderActivity.class);
        intent2.putExtra("res", delivery);
        intent2.putExtra("order", orderModel);
        startActivity(intent2);
    }
    /**
     * Reports whether any stop has an empty latitude, stopping at the first such stop; an empty
     * mData gives false.
     */
    private boolean checkPath() {
        boolean hasEmpty = false;

        for (int size = 0; size < mData.size(); size++) {
            MypathModel path = mData.get(size);
            if (path.getMapLati().equals("")){
                hasEmpty = true;
                break;
            }
        }
        return  hasEmpty;
    }

    /**
     * Stores the start, end, stop list and selected vehicle name as JSON strings under fixed keys
     * through StorageUtil, overwriting the previous save each time. carList must be non-null for
     * the last entry.
     */
    private void saveTrash(){
        StorageUtil.put(ctx, "SP_DELIVERY_DELI", JSONObject.toJSONString(starAddrs));
        StorageUtil.put(ctx, "SP_DELIVERY_REC", JSONObject.toJSONString(endAddrs));
        StorageUtil.put(ctx, "SP_DELIVERY_PATH", JSONObject.toJSONString(mData));
        StorageUtil.put(ctx, "SP_DELIVERY_CAR", carList.get(oldPageSelect).getCar_model());
    }

    /**
     * Fills the start and end rows from the two models, then rebuilds the stop list. A person or
     * phone line appears only when its value is non-empty; the building and map address appear
     * only when both are non-empty. All of these getters must return non-null.
     */
    private void initPath( MypathModel delModel ,  MypathModel recModel, List<MypathModel> mData) {

        delAdd.setVisibility(View.VISIBLE);
        if (!delModel.getPerson().equals("")) {
            delPerson.setVisibility(View.VISIBLE);
            delPerson.setText(delModel.getPerson());
        }else{
            delPerson.setVisibility(View.GONE) ;
        }
        if (!delModel.getPhone().equals("")) {
            delPhone.setVisibility(View.VISIBLE);
            delPhone.setText(delModel.getPhone());
        }else{
            delPhone.setVisibility(View.GONE);
        }
        arrAdd.setVisibility(View.VISIBLE);
        if (!recModel.getPerson().equals("")) {
            arrPerson.setVisibility(View.VISIBLE);
            arrPerson.setText(recModel.getPerson());
        }else{
            arrPerson.setVisibility(View.GONE);
        }
        if (!recModel.getPhone().equals("")) {
            arrPhone.setVisibility(View.VISIBLE);
            arrPhone.setText(recModel.getPhone());
        }else{
            arrPhone.setVisibility(View.GONE);
        }
        if (!delModel.getUnitAddr().equals("") && !delModel.getMapAddr().equals("")) {
            delBuild.setText(delModel.getUnitAddr());
            delAdd.setVisibility(View.VISIBLE);
            delAdd.setText(delModel.getMapAddr());
        }else{
            delAdd.setVisibility(View.GONE);
            delAdd.setText("");
        }
        if (!recModel.getUnitAddr().equals("") && !recModel.getMapAddr().equals("")) {
            arrBuild.setText(recModel.getUnitAddr());
            arrAdd.setVisibility(View.VISIBLE);
            arrAdd.setText(recModel.getMapAddr());
        }else{
            arrAdd.setVisibility(View.GONE);
            arrAdd.setText("");
        }

        // Redraws the stop list from the field mData.
        refreshPathlist();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DeliveryModule del = new DeliveryModule();
        if(requestCode == 0 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            starAddrs = new MypathModel();
            // The picked address arrives as the "addr" entry of a SerializableMap extra named
            // "Map".
            SerializableMap serializableMap = (SerializableMap)bundle.get("Map");
            Map<String, Object> map = serializableMap.getMap();
            if (map != null) {
                starAddrs =(MypathModel) map.get("addr");
            }else{
                finish();
            }
            // The same visibility rules as initPath apply, here for the start row only.
            if (!TextUtils.isEmpty(starAddrs.getUnitAddr()) && !TextUtils.isEmpty(starAddrs.getMapAddr())){
                delBuild.setText(starAddrs.getUnitAddr());
                delAdd.setVisibility(View.VISIBLE);
                delAdd.setText(starAddrs.getMapAddr());
            }else{
                delAdd.setVisibility(View.GONE);
                delAdd.setText("");
            }

            if (!starAddrs.getPerson().equals("")){
                delPerson.setText(starAddrs.getPerson());
                delPerson.setVisibility(View.VISIBLE);
            }else{
                delPerson.setVisibility(View.GONE);
            }
            if (!starAddrs.getPhone().equals("")){
                delPhone.setText(starAddrs.getPhone());
                delPhone.setVisibility(View.VISIBLE);
            }else{
                delPhone.setVisibility(View.GONE);
            }

        }else if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            MypathModel pathModel = new MypathModel();
            SerializableMap serializableMap = (SerializableMap)bundle.get("Map");
            Map<String, Object> map = serializableMap.getMap();
            if (map != null) {
                pathModel =(MypathModel) map.get("addr");

            }else{
                finish();
            }
            // idx is 1-based, so idx "2" updates mData.get(1). The existing stop object is changed
            // field by field, keeping its place in the list.
            MypathModel pickedStop = mData.get(Integer.parseInt(pathModel.getIdx())-1);
            pickedStop.setUnitAddr(pathModel.getUnitAddr());
            pickedStop.setMapAddr(pathModel.getMapAddr());
            pickedStop.setPerson(pathModel.getPerson());
            pickedStop.setPhone(pathModel.getPhone());
            pickedStop.setMapLati(pathModel.getMapLati());
            pickedStop.setMapLongti(pathModel.getMapLongti());
            pickedStop.setArea(pathModel.getArea());
            refreshPathlist();
        }else if (requestCode == 2 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            endAddrs = new MypathModel();
            SerializableMap serializableMap = (SerializableMap)bundle.get("Map");
            Map<String, Object> map = serializableMap.getMap();
            if (map != null) {
                endAddrs =(MypathModel) map.get("addr");
            }else{
                finish();
            }
            // The same visibility rules as initPath apply, here for the end row only.
            if (!endAddrs.getMapAddr().equals("") && !endAddrs.getUnitAddr().equals("")){
                arrBuild.setText(endAddrs.getUnitAddr());
                arrAdd.setVisibility(View.VISIBLE);
                arrAdd.setText(endAddrs.getMapAddr());
            }else{
                arrAdd.setVisibility(View.GONE);
                arrAdd.setText("");
            }
            if (!endAddrs.getPerson().equals("")){
                arrPerson.setText(endAddrs.getPerson());
                arrPerson.setVisibility(View.VISIBLE);
            }else{
                arrPerson.setVisibility(View.GONE);
            }
            if (!endAddrs.getPhone().equals("")){
                arrPhone.setText(endAddrs.getPhone());
                arrPhone.setVisibility(View.VISIBLE);
            }else{
                arrPhone.setVisibility(View.GONE);
            }
        }else if (requestCode == 3 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();

            // The saved path is a single list ordered start, stops, end. With four entries, index
            // 0 becomes the start and index 3 the end; removing the first and then the new last
            // entry leaves the two middle stops. The list needs at least two entries.
            if (bundle != null && bundle.getString("path") != null ){
                Log.e("path",bundle.getString("path"));
                // Clears the shown price until the new route has been priced.
                price_h.setText("");
                mData = JSON.parseArray(bundle.getString("path"), MypathModel.class);
                starAddrs = mData.get(0);
                endAddrs = mData.get(mData.size() - 1);
                mData.remove(0);
                mData.remove(mData.size() - 1);
                initPath(starAddrs,endAddrs,mData);
            }
        }
        countDistance();

    }

    /**
     * Appends a blank stop for the user to fill in by tapping its row. countDistance ignores it
     * until it has coordinates.
     */
    private void addPath() {
        MypathModel emptyStop = new MypathModel();
        mData.add(emptyStop);
        refreshPathlist();
        countDistance();
    }

    /**
     * Creates a new adapter around the current mData on every call, so a list object replaced
     * elsewhere is picked up; the list's height is then adjusted through listviewHeight.
     */
    private void refreshPathlist() {
        LayoutInflater inflater = getLayoutInflater();
        PathAdapter adapter = new PathAdapter(inflater, mData);
        PathList.setAdapter(adapter);
        listviewHeight.setListViewHeightBasedOnChildren(PathList);
    }

    /**
     * Snapshots the current pricing for the detail and confirm screens. It records the pre-coupon
     * sumPrice, the coupon amount, the car type chosen on the pager, the selected car's start and
     * unit price, and the distance in km rounded half-up to two places. totalDistance must already
     * be set.
     */
    private void initOrderprice() {
        CarpicModule carpicModule = carList.get(oldPageSelect);
        orderModel = new OrderModel();
        orderModel.setPrice(sumPrice);
        orderModel.setCouponPrice(new BigDecimal(delivery.getCouponPrice()));
        orderModel.setCarName(delivery.getCarType());
        orderModel.setStartPrice(new BigDecimal(carpicModule.getStart_price()));
        orderModel.setUnitPrice(new BigDecimal(carpicModule.getUnit_price()));
        orderModel.setDistance(totalDistance.divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Builds one page per vehicle showing its unselected picture and name, then wires selection
     * handling and picks the first page. Each call appends to viewlist, so it is meant to run
     * once, after carList loads.
     */
    private void initCarPage(final List<CarpicModule> carList) {

        for (int i = 0; i < carList.size(); i++) {
            CarpicModule cm = carList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.cartype_item, null);
            TextView tv = view.findViewById(R.id.textView1);
            carImage = view.findViewById(R.id.imgView);
            GlideApp.with(carImage)
                    .load(cm.getPic_no())
                    .into(carImage);
            tv.setText(cm.getCar_model());
            viewlist.add(view);
        }


        container = findViewById(R.id.container);
        viewpager = findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive in the pager.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setPageMargin(0);
        viewpager.setPageTransformer(true,this);
        ViewPager.OnPageChangeListener pageChangeListener =  new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                View view = viewlist.get(position);
                ImageView iv = view.findViewById(R.id.imgView);
                TextView textView1 = view.findViewById(R.id.textView1);
                final CarpicModule selectCM = carList.get(position);
                delivery.setCarType(selectCM.getCar_model());
                delivery.setCarModel(Integer.parseInt(selectCM.getCar_id()));
                GlideApp.with(iv)
                        .load(carList.get(position).getPic_yes())
                        .into(iv);
                textView1.setSelected(true);
                // For example, load 1.5 and size 4.2, 1.8, 1.9 display as 载重：1.5吨
                // 长*宽*高：4.2*1.8*1.9m.
                textView2.setText("载重：" + selectCM.getCar_load() +"吨"+ "    长*宽*高：" + selectCM.getCar_length() +"*"+ selectCM.getCar_width()+"*"+selectCM.getCar_height() + "m");

                // Skipped when the same page is selected again, as on the first call with page 0,
                // so the selected picture is not reset right after being set.
                if (oldPageSelect != position) {
                    View v = viewlist.get(oldPageSelect);
                    ImageView iView = v.findViewById(R.id.imgView);
                    TextView itv = v.findViewById(R.id.textView1);
                    GlideApp.with(iView)
                            .load(carList.get(oldPageSelect).getPic_no())
                            .into(iView);
                    itv.setSelected(false);
                }

                // oldPageSelect is shared with countPrice, initOrderprice and saveTrash, so it
                // must be updated before countPrice below.
                oldPageSelect = position;
                countPrice();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.setOnPageChangeListener(pageChangeListener);
        // The pager is one third of the screen wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewpager.setLayoutParams(params);
        adapter = new VpAdapter(viewlist);
        viewpager.setAdapter(adapter);


        // Touches on the wider container are forwarded to the pager, so swipes beside the narrow
        // pager still change pages.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });

        // With an order vehicle name, the matching page is selected. If the match is page 0,
        // setCurrentItem(0) on a pager already at 0 dispatches no selection, so the listener is
        // called by hand. A name with no match leaves onPageSelected uncalled, so no car type is
        // set yet.
        if (!TextUtils.isEmpty(orderCarName)){
            for (int i = 0; i < carList.size(); i++) {
                CarpicModule carpicModule = carList.get(i);
                if (carpicModule.getCar_model().equals(orderCarName)){
                    if (i == 0){
                        pageChangeListener.onPageSelected(0);
                    }
                    viewpager.setCurrentItem(i);
                    break;
                }
            }
        }else{
            // Without an order, the first vehicle is selected directly, which also triggers the
            // first countPrice.
            pageChangeListener.onPageSelected(0);
        }




    }

    /**
     * The reservation window runs from one hour after now to 23:50 on the fourth day from today.
     * Seconds and milliseconds keep their current values.
     */
    private TimeRange getTimeRange() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.format(new Date());

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.add(Calendar.HOUR_OF_DAY,1);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.DAY_OF_MONTH, 4);
        TimeRange timeRange = new TimeRange();
        calendarEnd.set(Calendar.HOUR_OF_DAY,23);
        calendarEnd.set(Calendar.MINUTE,50);

        timeRange.setStart_time(calendarStart.getTime());
        timeRange.setEnd_time(calendarEnd.getTime());
        return timeRange;
    }

    /**
     * Three wheels offer day, hour and minute, built by Common from the window in getTimeRange.
     * The dialog is shown only when none is already open.
     */
    private void showTimeDialog(){
        View outerView1 = LayoutInflater.from(this).inflate(R.layout.up_dialog_select_time, null);
        final WheelView wv1 = outerView1.findViewById(R.id.wv1);

        final WheelView wv2 = outerView1.findViewById(R.id.wv2);
        final WheelView wv3 = outerView1.findViewById(R.id.wv3);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR,1);
        final TimeRange timeRange = getTimeRange();

        wv1.setItems(Common.buildDays(timeRange), 0);
        wv2.setItems(Common.buildHourListStart(timeRange), 0);
        wv3.setItems(Common.buildMinuteListStart(timeRange), 0);
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // A new day rebuilds the hours and then the minutes. The previous choice is looked
                // up in each new list with indexOf, which gives −1 when it is no longer offered.
                List<String> hourStrList = Common.buildHoursByDay(wv1, timeRange);
                int newIndexHour = hourStrList.indexOf(wv2.getSelectedItem());
                wv2.setItems(hourStrList, newIndexHour);
                List<String> minStrList = Common.buildMinutesByDayHour(wv1, wv2, timeRange);
                int newIndexMin = minStrList.indexOf(wv3.getSelectedItem());
                wv3.setItems(minStrList, newIndexMin);
            }
        });
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // A new hour rebuilds only the minutes, keeping the current minute by its position
                // in the new list.
                List<String> minStrList = Common.buildMinutesByDayHour(wv1, wv2, timeRange);
                int newIndexMin = minStrList.indexOf(wv3.getSelectedItem());
                wv3.setItems(minStrList, newIndexMin);
            }
        });
        TextView tv_ok = outerView1.findViewById(R.id.tv_ok);
        TextView tv_cancel = outerView1.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the pickup time from the wheels. The day label sets the calendar date,
                // kept as today for 今天 and otherwise shifted or parsed; the hour and minute come
                // from Common.timeFromCNStr on the joined wheel strings.
                bottomDialog.dismiss();
                String mSelectDate=wv1.getSelectedItem();
                String mSelectHour=wv2.getSelectedItem();
                String mSelectMin=wv3.getSelectedItem();
                String time=mSelectHour+mSelectMin;
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
                Calendar curCalendar = Calendar.getInstance();
                if(!"今天".equals(mSelectDate)) {
                    if(mSelectDate=="明天") {
                        curCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }else if(mSelectDate=="后天") {
                        curCalendar.add(Calendar.DAY_OF_MONTH, 2);
                    }else{
                        curCalendar.setTime(Common.dateFromCommonStr(mSelectDate));
                    }
                }
                Date timeFormat = Common.timeFromCNStr(time);
                // Only hour and minute are copied onto the chosen date; the output pattern drops
                // the seconds.
                curCalendar.set(Calendar.HOUR_OF_DAY, timeFormat.getHours());
                curCalendar.set(Calendar.MINUTE , timeFormat.getMinutes());
                Date curTime = curCalendar.getTime();
                // A reservation uses send type 2, then goes through the same initRes path as an
                // immediate order.
                delivery.setSendType(2);
                delivery.setReqPickupDate(df.format(curTime));
                initRes();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        /**
         * 弹出底部的 Dialog
         * */
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            // A new dialog is created only when none is showing, so repeated taps while it is open
            // do not stack dialogs.
            bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(outerView1);
            bottomDialog.show();
        }
    }

    /**
     * Index of the selected vehicle page; it starts at 0 to match the pager's first page.
     */
    private int oldPageSelect = 0;
    /**
     * Registered on the pager, but leaves every page as it was laid out.
     */
    @Override
    public void transformPage(View page, float position) {

    }





    /**
     * Asks for confirmation before deleting the stop at position; only the positive button
     * deletes.
     */
    private void showDeldialog(final int position) {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("你确定要删除该途径地？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleData(position);

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Removes the stop at its 0-based position, then rebuilds the list and recomputes the route.
     * position comes from the clicked row, so it matches the list the adapter was built on.
     */
    private void deleData(int position) {
        MypathModel model = mData.get(position);
        mData.remove(position);
        refreshPathlist();
        countDistance();

    }

    /**
     * Lists the intermediate stops. It holds the list it was given, and refreshPathlist creates a
     * new instance after each change.
     */
    public class PathAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<MypathModel> mData;

        public PathAdapter(LayoutInflater inflater, List<MypathModel> data) {
            this.mInflater = inflater;
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call and convertView is not reused, so no listener or
            // visibility state carries over between rows.
            final View viewPath = mInflater.inflate(R.layout.addpath_delivery, null);
            final MypathModel orderItem = mData.get(position);

            ImageView Delpath =viewPath.findViewById(R.id.delpath);
            LinearLayout lypath = viewPath.findViewById(R.id.ly_path);
            TextView path_build = viewPath.findViewById(R.id.path_build);
            TextView path_addr = viewPath.findViewById(R.id.path_add);
            TextView path_person = viewPath.findViewById(R.id.path_person);
            TextView path_phone = viewPath.findViewById(R.id.path_phone);
            // The address, person and phone lines start hidden and are shown only for non-empty
            // values, so a blank stop from addPath shows just an empty building line.
            path_person.setVisibility(View.GONE);
            path_phone.setVisibility(View.GONE);
            path_addr.setVisibility(View.GONE);
            if (!orderItem.getUnitAddr().equals("") && !orderItem.getUnitAddr().equals("") && !orderItem.getMapAddr().equals("") && !orderItem.getMapAddr().equals("")){
                path_build.setText(orderItem.getUnitAddr());
                path_addr.setText(orderItem.getMapAddr());
                path_addr.setVisibility(View.VISIBLE);
            }else{
                path_build.setText("");
            }
            if (!orderItem.getPerson().equals("")) {
                path_person.setText(orderItem.getPerson());
                path_person.setVisibility(View.VISIBLE);
            }
            if (!orderItem.getPhone().equals("")){
                path_phone.setText(orderItem.getPhone());
                path_phone.setVisibility(View.VISIBLE);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch(v.getId()){

                        case R.id.delpath:
                            // Deletion goes through the confirmation dialog, which passes this
                            // row's position to deleData.
                            showDeldialog(position);
                            break;
                        case R.id.ly_path:
                            // Opens the map picker for this stop with type "1" and a 1-based idx;
                            // the result returns under request code 1 and is matched back by idx.
                            // The stop's current address is passed only when it already has both
                            // coordinates.
                            Intent intent = new Intent(DeliveryActivity1.this, MapdepartureActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("idx", "" + (position + 1));
                            if (!TextUtils.isEmpty(orderItem.getMapLati()) && !TextUtils.isEmpty(orderItem.getMapLongti())){
                                intent.putExtra("address", orderItem);
                            }
                            startActivityForResult(intent, 1);
                            break;
                    }
                }
            };

            Delpath.setOnClickListener(listener);
            lypath.setOnClickListener(listener);

            return viewPath;


        }

    }
}
