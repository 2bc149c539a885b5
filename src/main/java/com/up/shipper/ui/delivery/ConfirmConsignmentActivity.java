/*
 * Confirmation screen for a shipment: it takes the ordered stops from the launching intent, asks
 * the Baidu route search for driving routes, and keeps the shortest distance in whole kilometres.
 * It sends that distance to the price service to get a list of car types and shows one pager page
 * per type. When the user confirms, the order is created and a payment dialog opens. The chosen
 * payment method then sends one of several pay requests. Several fields hold the order state that
 * the create and pay calls read: the selected car, the distance, the remarks, the extra services,
 * the chosen drivers and the order number. onCreate must fill the stop list before the route
 * search, and the price call runs only after the route result arrives.
 */
package com.up.shipper.ui.delivery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.common.base.SerializableMap;
import com.up.common.utils.KydCallBack;
import com.up.common.utils.StorageUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.base.ShipperBaseActivity;
import com.up.shipper.model.BaseAddressModel;
import com.up.shipper.model.CarTypeCalculations;
import com.up.shipper.model.CodeModel;
import com.up.shipper.model.HomeModule;
import com.up.shipper.model.PayTypeModel;
import com.up.shipper.model.ResponeCodeModel;
import com.up.shipper.model.ResponeOfCreatOrderBean;
import com.up.shipper.pay.alipay;
import com.up.shipper.ui.InsideWebView;
import com.up.shipper.ui.center.UserDriverActivity;
import com.up.shipper.ui.map.BaiduSearch;
import com.up.shipper.ui.order.SubmitSuccessActivity;
import com.up.shipper.widget.BespeakTimeDialog;
import com.up.shipper.widget.PayDialogFragment;
import com.up.shipper.wxapi.wxpay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfirmConsignmentActivity extends ShipperBaseActivity {
    @BindView(R.id.tab_car_type)
    TabLayout     tabCarType;
    @BindView(R.id.viewpage_car_type)
    ViewPager     viewpageCarType;
    @BindView(R.id.tv_select_car_name)
    TextView      tvSelectCarName;
    @BindView(R.id.tv_specifications)
    TextView      tvSpecifications;
    @BindView(R.id.tv_weight)
    TextView      tvWeight;
    @BindView(R.id.tv_prompt)
    TextView      tvPrompt;
    @BindView(R.id.btn_confirm)
    TextView      btnConfirm;
    @BindView(R.id.tv_coupon_price)
    TextView      tvCouponPrice;
    @BindView(R.id.tv_original_price)
    TextView      tvOriginalPrice;
    @BindView(R.id.tv_now_pric)
    TextView      tvNowPric;
    @BindView(R.id.tv_name)
    TextView      tvName;
    @BindView(R.id.tv_dirver)
    TextView      tvDirver;
    @BindView(R.id.tv_outhr_server)
    TextView      tvOuthrServer;
    @BindView(R.id.tv_remarks)
    TextView      tvRemarks;
    @BindView(R.id.ly_login_xy)
    LinearLayout  lyLoginXy;


    /**
     * Built in initSearch; its driving-route callback starts the price request, and onDestroy
     * releases it.
     */
    private BaiduSearch search;//路径计算
    /**
     * Shortest driving distance in whole kilometres, rounded up. It is null until a route result
     * arrives, and it is sent to the price, detail and order calls.
     */
    private BigDecimal totalDistance;//总路径距离
    /**
     * Ordered stops: index 0 is the sender, the last entry is the receiver, and the ones in
     * between are waypoints.
     */
    private List<BaseAddressModel> mypathModels;//路径
    /**
     * Car types parsed from the price response; pager page positions map one-to-one onto this
     * list.
     */
    private List<CarTypeCalculations> carList;//可用车型
    /**
     * Set only from the pager scroll callback; order creation does nothing while it is null.
     */
    private CarTypeCalculations selectCar;//选中车型
    /**
     * Replaced by the "service" extra from the extra-service screen, so it becomes null when that
     * result carries no extras.
     */
    private String addService = "";   //附加服务
    /**
     * Stays null until the extra-service screen returns, which then defaults it to "0".
     */
    private String backMoney;   //返程接货
    /**
     * Combined message and remark sent as the order's remark; built in onActivityResult.
     */
    private String remarkStr = "";   //备注,联系方式
    private String remarkMsg = "";   //留言
    private String remarkText = "";  //备注
    /**
     * The three request codes let onActivityResult tell which child screen returned.
     */
    private final int TO_EXTRASERVICE_REQUEST_CODE = 100;//跳转到附加服务界面的识别码
    private final int TO_REMAK_REQUEST_CODE        = 101;//跳转到备注界面的识别码
    private final int TO_MY_DIRVER_REQUEST_CODE    = 102;//跳转到司机选择界面的识别码
    /**
     * Value 2 needs sendTime before an order can be created; value 1 stamps the current time at
     * confirm.
     */
    private int     sendType                       = 1;  //1 立即发货 2 预约发货
    private String  sendTime;                            //预约发货时间
    private String  driverIds                      = ""; //已选司机ID
    /**
     * Filled from the driver screen together with driverIds and sent with every pay request.
     */
    private String  checkAll                       = "0";//是否全选标志
    /**
     * Empty for the first order. After a successful create it holds the returned order number,
     * which is sent as oldOrderNo on any later create and used by the pay calls.
     */
    private String  orderId                        = ""; //订单号

    private VpAdapter adapter;
    private List<View> viewlist;
    private BroadcastReceiver receiver;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_consignment;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // The loading dialog opened here is closed either by a failed route search or by the price
        // request's onFinish.
        super.onCreate(savedInstanceState);
        showLodingDialog("");
        titleBar.setTitleText("确认发货");
        // Must run before searchPath, which reads mypathModels, and initSearch must run before it
        // so the listener is attached before results can arrive.
        getIntentData();
        initSearch();
        searchPath();
        initPage();
        getDriverNum();
        registerWXpayreceiver();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (search != null) {
            search.destory();
        }
        unRegisterReceiver();
    }

    /**
     * 获取传递的数据
     * 1.发货地址
     */
    private void getIntentData () {
        // The "Map" extra is a SerializableMap with the keys sendType, sendTime and paths. If it
        // is missing, the screen shows a toast and closes.
        Bundle bundle = getIntent().getExtras();
        if (bundle.get("Map") != null) {
            mypathModels = new ArrayList<>();
            SerializableMap serializableMap = (SerializableMap) bundle.get("Map");
            Map<String, Object> dataMap = serializableMap.getMap();
            // A missing sendType falls back to immediate delivery (1) and a missing sendTime to an
            // empty string, which makes a later confirm open the time dialog when sendType is 2.
            sendType = (dataMap.get("sendType") == null ? 1 : (int) dataMap.get("sendType"));
            sendTime = (dataMap.get("sendTime") == null ? "" : (String) dataMap.get("sendTime"));
            if (dataMap.get("paths") != null) {
                mypathModels.addAll((List<BaseAddressModel>) dataMap.get("paths"));
            }
        } else {
            showToast("发货地址错误");
            finish();
        }
    }

    //百度路径计算
    private void initSearch () {
        search = new BaiduSearch(getApplicationContext());
        search.setOnMyGetRoutePlanResultListener(new BaiduSearch.OnMyGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult (WalkingRouteResult result) {

            }

            @Override
            public void onGetTransitRouteResult (TransitRouteResult result) {

            }

            @Override
            public void onGetDrivingRouteResult (DrivingRouteResult result) {
                // With no route lines the loading dialog is closed here, because the price request
                // that would otherwise close it is never sent.
                List<DrivingRouteLine> allpath = result.getRouteLines();
                if (allpath == null || allpath.isEmpty()) {
                    closeLodingDialog();
                    showToast("路线规划失败");
                    return;
                }
                //默认取距离最短路径
                totalDistance = new BigDecimal(allpath.get(0).getDistance());
                for (int i = 0; i < allpath.size(); i++) {
                    BigDecimal temp = new BigDecimal(allpath.get(i).getDistance());
                    // Keeps the smaller value. Lines of 8200 m and 7900 m leave 7900.
                    totalDistance = (temp.compareTo(totalDistance) > -1 ? totalDistance : temp);
                }
                //计算后路径距离后,获取车型列表,默认选中第一个
                totalDistance = totalDistance.divide(new BigDecimal(1000)).setScale(0, 0);
                // Price lookup uses the rounded kilometre figure, and the same value later goes
                // into the order request.
                getConsignmentPrice(totalDistance);
            }

            @Override
            public void onGetBikingRouteResult (BikingRouteResult result) {

            }
        });
    }

    private void searchPath () {
        if (mypathModels != null) {
            // A route needs a start and an end. With fewer than two stops the screen closes, and
            // no route or price request is made.
            if (mypathModels.size() >= 2) {
                //起点, 终点
                BaseAddressModel starAddrs = mypathModels.get(0);
                BaseAddressModel endAddrs = mypathModels.get(mypathModels.size() - 1);
                //途经点
                ArrayList<LatLng> pass = new ArrayList<>();
                // Middle stops become waypoints. Stops with an empty latitude or longitude are
                // skipped, while the start and end coordinates are parsed without that check.
                for (int i = 1; i < mypathModels.size() - 1; i++) {
                    BaseAddressModel p = mypathModels.get(i);
                    if (!TextUtils.isEmpty(p.getMapLati()) && !TextUtils.isEmpty(p.getMapLongti())) {
                        pass.add(new LatLng(Double.parseDouble(p.getMapLati()), Double.parseDouble(p.getMapLongti())));
                    }
                }
                // The last argument, 1, is passed through to BaiduSearch as it stands. The result
                // arrives asynchronously in onGetDrivingRouteResult.
                search.SearchProcess(new LatLng(Double.parseDouble(starAddrs.getMapLati()), Double.parseDouble(starAddrs.getMapLongti())),
                        new LatLng(Double.parseDouble(endAddrs.getMapLati()), Double.parseDouble(endAddrs.getMapLongti())), pass, 1);
            } else {
                finish();
            }
        }
    }

    private void initPage () {
        viewlist = new ArrayList<>();
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
                // The selected car follows the page position reported while scrolling, checked
                // against carList so that positions without a car type are ignored.
                if (carList != null && position < carList.size()) {
                    selectCar = carList.get(position);
                    setViewData(selectCar);
                }
            }

            @Override
            public void onPageSelected (int position) {

            }


            @Override
            public void onPageScrollStateChanged (int state) {

            }
        };
        viewpageCarType.addOnPageChangeListener(listener);
        // The adapter starts with an empty list. updataPageView adds the views later and notifies
        // it, and the tab strip follows the pager's pages.
        adapter = new VpAdapter(viewlist);
        viewpageCarType.setAdapter(adapter);
        tabCarType.setupWithViewPager(viewpageCarType);
    }

    private void setViewData (CarTypeCalculations model) {
        tvSelectCarName.setText(model.getCarModel());
        tvName.setText(model.getCarModel());
        tvWeight.setText(model.getCarLoad() + "吨");
        tvSpecifications.setText(model.getCarLength() + "x" + model.getCarWidth() + "x" + model.getCarHeight());

        // A nonzero coupon price shows the original price struck through next to the coupon text.
        // Otherwise the original price view is hidden but keeps its space, and the coupon slot
        // shows the initial price instead.
        if (model.getCouponPrice() != 0) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(String.format(getResources().getString(R.string.confirm_consignment_price), model.getInitPrice() + ""));
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            tvCouponPrice.setText(Html.fromHtml(String.format(getResources().getString(R.string.confirm_consignment_coupon), model.getCouponPrice() + "")));
        } else {
            tvOriginalPrice.setVisibility(View.INVISIBLE);
            tvCouponPrice.setText(String.format(getResources().getString(R.string.confirm_consignment_price), model.getInitPrice() + ""));
        }
        // The final price is shown on its own and is the figure the pay dialog and the online
        // payment request use.
        tvNowPric.setText(model.getFinalPrice() + "");

    }

    @OnClick({R.id.btn_confirm, R.id.btn_remarks, R.id.btn_driver, R.id.btn_other_server, R.id.btn_next, R.id.btn_pre, R.id.btn_price_detail, R.id.ly_login_xy, R.id.tv_now_pric, R.id.btn_yhxy})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Pager navigation moves one page at a time through arrowScroll, and the scroll
                // callback then updates the selected car.
                viewpageCarType.arrowScroll(View.FOCUS_RIGHT);
                break;
            case R.id.btn_pre:
                viewpageCarType.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.tv_now_pric:
            case R.id.btn_price_detail:
                Intent i = new Intent(this, PricedetailActivity.class);
                i.putExtra("order", selectCar);
                // totalDistance must already be set here; it is the rounded kilometre value.
                i.putExtra("totaldis", totalDistance.toString());
                startActivity(i);
                break;
            case R.id.ly_login_xy:
                // The agreement row toggles, and the confirm button is enabled only while it is
                // selected.
                lyLoginXy.setSelected(!lyLoginXy.isSelected());
                btnConfirm.setEnabled(lyLoginXy.isSelected());
                break;
            case R.id.btn_remarks:
                toRemarkActivity();
                break;
            case R.id.btn_driver:
                toMyDirver();
                break;
            case R.id.btn_other_server:
                toExtraserviceActivity();
                break;
            case R.id.btn_yhxy:
                InsideWebView.newInstance(this, ConsignorUrl.USER_AGREEMENT);
                break;
            case R.id.btn_confirm:
                // A scheduled delivery without a time first opens the time dialog, and the
                // dialog's callback then creates the order. Otherwise the order is created right
                // away.
                if (sendType == 2 && TextUtils.isEmpty(sendTime)) {//立即发货或者择时发货
                    showTimeDialog();
                } else {
                    if (sendType == 1) {
                        // Immediate delivery stamps the current time as the pickup time, in the
                        // pattern yyyy/MM/dd HH:mm.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
                        sendTime = sdf.format(new Date(System.currentTimeMillis()));
                        requestCreateOrder();
                    } else {
                        requestCreateOrder();
                    }

                }
                break;

        }
    }

    BespeakTimeDialog dialog;
    /**
     * The dialog and its listener are built once and reused. Each time pick overwrites sendTime
     * and sends a create request.
     */
    private void showTimeDialog () {
        if (dialog == null) {
            dialog = new BespeakTimeDialog();
            dialog.setOnTimeSelect(new BespeakTimeDialog.OnTimeSelect() {
                @Override
                public void onTimeSelect (String time) {
                    sendTime = time;
                    requestCreateOrder();
                }
            });
        }
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 跳转地司机选择
     */
    private void toMyDirver () {
        Intent intent = new Intent(this, UserDriverActivity.class);
        // The current driver selection is passed along so the driver screen can preselect it. Its
        // result comes back under TO_MY_DIRVER_REQUEST_CODE.
        intent.putExtra("flag", true);
        intent.putExtra("driverId", driverIds);
        startActivityForResult(intent, TO_MY_DIRVER_REQUEST_CODE);

    }

    /**
     * 跳转到附加服务界面
     */
    private void toExtraserviceActivity () {
        Intent extraserviceIntent = new Intent(this, ExtraserviceActivity.class);
        // The current extra-service value is passed along, and the extra-service screen returns
        // the new one in onActivityResult.
        extraserviceIntent.putExtra("addService", addService);
        startActivityForResult(extraserviceIntent, TO_EXTRASERVICE_REQUEST_CODE);
    }

    /**
     * 跳转到备注界面
     */
    private void toRemarkActivity () {
        Intent remarkIntent = new Intent(this, RemarkmsgActivity.class);
        // The remark and message are sent separately so the remark screen can restore both fields.
        remarkIntent.putExtra("remark", remarkText);
        remarkIntent.putExtra("msg", remarkMsg);
        startActivityForResult(remarkIntent, TO_REMAK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_EXTRASERVICE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String s = null;
                    Bundle b = data.getExtras();
                    if (b != null) {
                        s = b.getString("service");
                        // The return-trip money defaults to "0" when the extra is absent. The
                        // display text is cut to 8 characters plus "..." for the summary row.
                        backMoney = b.getString("backmoney", "0");
                        String t = b.getString("extraservice", "");
                        if (!TextUtils.isEmpty(t)) {
                            tvOuthrServer.setText((t.length() > 8 ? t.substring(0, 8) + "..." : t));
                        }
                    }
                    addService = s;
                }
                break;
            case TO_REMAK_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String remark = bundle.getString("remark", "");
                        //备注留言
                        String msg = bundle.getString("msg", "");
                        remarkMsg = msg;
                        remarkText = remark;
                        // Message and remark are joined with a comma only when both are present.
                        // "call ahead" and "fragile" give "call ahead,fragile", and if one is
                        // empty the other is used alone.
                        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(remark)) {
                            remarkStr = msg + "," + remark;
                        } else {
                            remarkStr = msg + remark;
                        }
                        // The summary shows at most 8 characters: a 12-character text is shown as
                        // its first 8 followed by "...".
                        tvRemarks.setText((remarkStr.length() > 8 ? remarkStr.substring(0, 8) + "..." : remarkStr));
                    }
                }
                break;
            case TO_MY_DIRVER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getExtras() != null) {
                        // The driver label, the IDs and the select-all flag are replaced together
                        // from one result. If a value is missing, checkAll falls back to "0" and
                        // the others to empty strings.
                        tvDirver.setText(data.getExtras().getString("driver", ""));
                        driverIds = data.getExtras().getString("driverIds", "");
                        checkAll = data.getExtras().getString("checkAll", "0");
                    }
                }
                break;
        }
    }




    /**
     * 获司机数量
     */
    private void getDriverNum () {
        // Loads the number of drivers nearby for the prompt text. The city falls back to a
        // built-in default when no location is stored.
        OkGo.<String>get(ConsignorUrl.DRIVER_NUM)
                .tag(this)
                .params("userId", getLoginUserId())
                .params("areaName", StorageUtil.getString(this, "SP_LOCATION_CITY_NAME", "福州市"))
                .params("regionName", StorageUtil.getString(this, "SP_LOCATION_AREA_NAME", ""))
                .execute(new KydCallBack(this) {
                    @Override
                    public void onSuccess (Response<String> response) {
                        // Any failure while parsing or formatting is only logged, and the prompt
                        // keeps its previous text.
                        try {
                            String result = response.body().toString();
                            HomeModule dnResultReturn = JSON.parseObject(result, HomeModule.class);
                            tvPrompt.setText(String.format(getResources().getString(R.string.confirm_consignment_prompt), dnResultReturn.getNum() + ""));
                        } catch (Exception e) {
                            Log.e("EdriverNum", "获取司机数量出错");
                        }
                    }
                });
    }


    /**
     * 获取寄件中心发货必要参数
     */
    private void getConsignmentPrice (BigDecimal totalDistance) {

        // The area comes from the stored city name, which is empty when none has been saved.
        String city = StorageUtil.getString(this, "SP_LOCATION_CITY_NAME", "");
        OkGo.<String>get(ConsignorUrl.GET_CONSIGNMENT_PRICE)
                .tag(this)
                .params("area", city)
                .params("userId", getLoginUserId())
                .params("distance", totalDistance.toString())
                .execute(new KydCallBack(this) {
                    @Override
                    public void onSuccess (Response<String> response) {
                        ResponeCodeModel myCodeModel = JSON.parseObject(response.body(), ResponeCodeModel.class);

                        // Code "0" means success, and the body then holds the JSON array of car
                        // types. Any other code shows the server message and leaves the pager
                        // empty.
                        if ("0".equals(myCodeModel.getCode())) {
                            try {
                                carList = JSON.parseArray(myCodeModel.getBody(), CarTypeCalculations.class);
                            } catch (Exception e) {
                                return;
                            }
                            // The agreement row starts out selected once car types load, before
                            // any page is built.
                            lyLoginXy.setSelected(true);
                            updataPageView(carList);
                        } else {
                            showToast(myCodeModel.getMsg());
                        }
                    }

                    @Override
                    public void onFinish () {
                        super.onFinish();
                        closeLodingDialog();
                    }

                });

    }


    private void updataPageView (List<CarTypeCalculations> carList) {
        if (carList != null) {
            // The tabs are cleared, then one tab and one inflated page view are added for each car
            // type in list order. This keeps pager position i matched to carList index i.
            tabCarType.removeAllTabs();
            for (int i = 0; i < carList.size(); i++) {
                CarTypeCalculations cm = carList.get(i);
                tabCarType.addTab(tabCarType.newTab());
                View view = LayoutInflater.from(this).inflate(R.layout.cartype_item_1, null);
                ImageView temp = view.findViewById(R.id.image_car_type);
                // The car model name is stored as a tag on the image, under the image's own id as
                // key.
                temp.setTag(temp.getId(), cm.getCarModel());
                GlideApp.with(temp)
                        .load(cm.getPicYes())
                        .into(temp);
                viewlist.add(view);
            }
            // The pager only picks up the new page views after this notification.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 请求创建订单
     */
    private void  requestCreateOrder () {

        // Without a selected car nothing is sent. Otherwise the first and last stops supply the
        // sender's and receiver's names, phones, addresses and unit addresses.
        if (selectCar != null) {
            showLodingDialog("");
            BaseAddressModel starPath = mypathModels.get(0);        //发货地址
            BaseAddressModel endPath = mypathModels.get(mypathModels.size() - 1);//收货地址
            RequestAddress requestAddress = new RequestAddress();
            // The whole stop list, waypoints included, is wrapped so it serializes as an object
            // with an "address" field.
            requestAddress.setAddress(mypathModels);
            OkGo.<String>post(ConsignorUrl.CREAT_ORDER).tag(this)
                    .params("userId", getLoginUserId())
                    .params("consignorPhone", starPath.getPhone())
                    .params("consignorId", starPath.getUserId())
                    .params("consignorName", starPath.getPerson())
                    .params("receiverName", endPath.getPerson())
                    .params("receiverPhone", endPath.getPhone())
                    .params("delivAddr", starPath.getMapAddr())
                    .params("receiveAddr", endPath.getMapAddr())
                    .params("addService", addService)
                    .params("carModel", selectCar.getCarId())
                    .params("remark", remarkStr)
                    .params("price", selectCar.getInitPrice() + "")
                    .params("address", JSON.toJSON(requestAddress).toString())
                    .params("couponPrice", selectCar.getCouponPrice())
                    .params("couponId", selectCar.getCouponId())
                    .params("distance", totalDistance.toString())
                    .params("delivUnit", starPath.getUnitAddr())
                    .params("receiveUnit", endPath.getUnitAddr())
                    .params("area", starPath.getArea())
                    .params("sendType", sendType)     //1 立即发货 2 预约发货
                    .params("backMoney", backMoney)
                    .params("reqPickupDate", sendTime)
                    .params("oldOrderNo", orderId)
                    .execute(new KydCallBack(this) {
                        @Override
                        public void onSuccess (Response<String> response) {
                            ResponeOfCreatOrderBean codeModel = JSON.parseObject(response.body().toString(), ResponeOfCreatOrderBean.class);
                            // On success the returned order number is stored for the pay calls,
                            // and the server's two flags decide which pay-on-delivery options the
                            // dialog shows.
                            if (codeModel.getCode().equals("0")) {
                                orderId = codeModel.getOrderNo();
                                showPayDialog(codeModel.getReceivedPay(), codeModel.getConsignorPay());


                            } else {
                                showToast(codeModel.getMsg());
                            }
                        }

                        @Override
                        public void onFinish () {
                            super.onFinish();
                            // Closes the loading dialog opened at the start of this method,
                            // whether or not the request succeeded.
                            closeLodingDialog();
                        }
                    });
        }
    }


    /**
     * Holder that lets fastjson serialize the stop list through its getter as {"address": [...]}.
     */
    class RequestAddress {

        List<BaseAddressModel> address;

        public List<BaseAddressModel> getAddress () {
            return address;
        }

        public void setAddress (List<BaseAddressModel> address) {
            this.address = address;
        }


    }


    /**
     * Listens for the WeChat payment result, because the wxpay flow reports back through this
     * broadcast action and not through a callback. The receiver is unregistered in onDestroy.
     */
    private void registerWXpayreceiver () {
        receiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.up.shipper.wxapi.WXPayEntryActivity.pay");
        registerReceiver(receiver, intentFilter);
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive (Context context, Intent intent) {
            // Code 0 opens the success screen and closes this one. Any other code only shows a
            // toast, so the user can choose another payment.
            int code = intent.getExtras().getInt("code");
            if (code == 0) {
                gotoActivity(SubmitSuccessActivity.class, null);
                finish();
            } else {
                showToast("支付失败");
            }
        }
    }

    private void unRegisterReceiver () {
        // Guards against a missing receiver so onDestroy can call this safely.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 显示支付选项对话框
     */
    private void showPayDialog (int receivedPay, int consignorPay) {

        PayDialogFragment dialogFragment = new PayDialogFragment();
        // The dialog shows both the final and the initial price of the selected car. The two flags
        // from the create response decide which extra buttons it shows.
        dialogFragment.setFinalPrice(selectCar.getFinalPrice() + "");
        dialogFragment.setInitPrice(selectCar.getInitPrice() + "");
        dialogFragment.setIsShowBtn(receivedPay, consignorPay);
        dialogFragment.setPayTypeSelectListener(new PayDialogFragment.PayTypeSelectListener() {
            @Override
            public void onSelectPayType (int payType) {
                // The two online methods share one request path, while car-pay, sender-pay and
                // receiver-pay each use their own endpoint. An unlisted type does nothing.
                switch (payType) {
                    case PayTypeModel.PAY_ALI:
                    case PayTypeModel.PAY_WEIXIN:
                        requestPayNow(payType);
                        break;
                    case PayTypeModel.PAY_CAR:
                        requestCarPay();
                        break;
                    case PayTypeModel.PAY_DELIVER:
                        consignorPay();
                        break;
                    case PayTypeModel.PAY_COLLECT:
                        receiverPay();
                        break;
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * 下单后 请求车费由货车支付
     */
    private void  requestCarPay () {
        // Sends the order number, the driver choice and the coupon. On code "0" it shows the
        // message, sends the initdata broadcast and closes the screen.
        OkGo.<String>post(ConsignorUrl.NEW_CAR_PAY).tag(this)
                .params("payType", "5")//5 车费货车司机支付
                .params("orderNo", orderId)
                .params("mydriver", driverIds)
                .params("checkAll", checkAll)
                .params("coupon_id", selectCar.getCouponId())
                .execute(new KydCallBack(this) {
                    @Override
                    public void onSuccess (Response<String> response) {
                        CodeModel codeModel = JSON.parseObject(response.body().toString(), CodeModel.class);
                        if (codeModel.getCode().equals("0")) {
                            showToast(codeModel.getMsg());
                            sendBroadcast(new Intent("com.cn.rennorix.home.initdata"));
                            finish();

                        } else {
                            showToast(codeModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取支付宝或微信支付参数并发起支付
     */
    private void  requestPayNow (int type) {
        String url = "";
        // Only the two online types set a URL. For any other type the request would go to an empty
        // address.
        switch (type) {
            case PayTypeModel.PAY_ALI:
                url = ConsignorUrl.NEW_ALI_PAY;
                break;
            case PayTypeModel.PAY_WEIXIN:
                url = ConsignorUrl.NEW_WX_PAY;
                break;
        }
        OkGo.<String>post(url)
                .tag(this)
                .params("total_fee", selectCar.getFinalPrice())//支付金额
                .params("user_id", getLoginUserId())//自己登录人的id
                .params("orderNo", orderId)
                .params("coupon_id", selectCar.getCouponId())
                .params("mydriver", driverIds)   //已选司机ID
                .params("checkAll", checkAll)   //是否全选
                .execute(new KydCallBack(this) {
                    @Override
                    public void onSuccess (Response<String> response) {
                        CodeModel codeModel = JSON.parseObject(response.body().toString(), CodeModel.class);
                        // On success the Alipay branch hands the server message to the alipay
                        // helper as its order string and leaves for the success screen only when
                        // it reports success. The WeChat branch passes the whole response body to
                        // wxpay, whose result arrives through MyBroadcastReceiver.
                        if (codeModel.getCode().equals("0")) {
                            switch (type) {
                                case PayTypeModel.PAY_ALI:
                                    alipay alipay = new alipay(ConfirmConsignmentActivity.this, codeModel.getMsg());
                                    alipay.setPayListener(new alipay.PayRes() {
                                        @Override
                                        public void res (boolean success) {
                                            if (success) {
                                                gotoActivity(SubmitSuccessActivity.class, null);
                                                finish();
                                            }
                                        }
                                    });
                                    alipay.start();
                                    break;
                                case PayTypeModel.PAY_WEIXIN:
                                    wxpay wxpay = new wxpay(ConfirmConsignmentActivity.this, response.body().toString());
                                    wxpay.WXPay();
                                    break;
                            }
                        } else {
                            showToast(codeModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 发件方代付
     */
    private void  consignorPay () {
        // Same flow as requestCarPay, with pay type 7 and the sender-pay endpoint. Success shows
        // the message, sends the initdata broadcast and closes the screen.
        OkGo.<String>post(ConsignorUrl.CONSIGHOR_PAY).tag(this)
                .params("payType", "7")//7 发货方代付
                .params("orderNo", orderId)
                .params("mydriver", driverIds)   //已选司机ID
                .params("checkAll", checkAll)   //是否全选
                .params("coupon_id", selectCar.getCouponId())
                .execute(new KydCallBack(this) {
                    @Override
                    public void onSuccess (Response<String> response) {
                        CodeModel codeModel = JSON.parseObject(response.body().toString(), CodeModel.class);
                        if (codeModel.getCode().equals("0")) {
                            showToast(codeModel.getMsg());
                            sendBroadcast(new Intent("com.cn.rennorix.home.initdata"));
                            finish();
                        } else {
                            showToast(codeModel.getMsg());
                        }
                    }
                });
    }

    /**
     * 收货方代付
     */
    private void receiverPay () {
        // Unlike the other pay requests, this one sends no coupon ID. Success ends the screen the
        // same way as sender pay.
        OkGo.<String>post(ConsignorUrl.RECEIVER_PAY).tag(this)
                .params("payType", "6")//6 收货方代付
                .params("orderNo", orderId)
                .params("mydriver", driverIds)   //已选司机ID
                .params("checkAll", checkAll)   //是否全选
                .execute(new KydCallBack(this) {
                    @Override
                    public void onSuccess (Response<String> response) {
                        CodeModel codeModel = JSON.parseObject(response.body().toString(), CodeModel.class);
                        if (codeModel.getCode().equals("0")) {
                            showToast(codeModel.getMsg());
                            sendBroadcast(new Intent("com.cn.rennorix.home.initdata"));
                            finish();

                        } else {
                            showToast(codeModel.getMsg());
                        }
                    }
                });
    }


}
