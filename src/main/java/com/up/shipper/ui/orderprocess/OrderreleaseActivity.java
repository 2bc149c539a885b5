/*
 * Shows a released order while it waits for a carrier. A one-second timer counts up the time since
 * the order was created, and a Baidu map centres on the device's location. On the first location
 * fix the map scatters car markers around that point. One shared click listener serves the
 * activity and both of its dialogs: the tip dialog posts a chosen or typed tip to the server and
 * adds it to a running total, and the cancel dialog can cancel the order and close the screen. The
 * timer, the location client and the map view are started and stopped through the activity
 * lifecycle methods.
 */
package com.up.shipper.ui.orderprocess;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.common.edittext.CashierInputFilter;
import com.up.common.utils.FastTapUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.MypathModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class OrderreleaseActivity extends ShipperFragmentActivity {
    /**
     * Kept as the base-class reference that both network callbacks receive.
     */
    private ShipperFragmentActivity activity = this;
    TextView btn_quxiao;
    TextView btn_tip;
    TextView price5;
    TextView price10;
    TextView price20;
    TextView price;
    /**
     * Holds the confirmed tip label and then, after the prefix is cut off, the bare amount string
     * that is sent to the server.
     */
    String sel_price = null;
    CustomDialog.Builder tipBuilder;
    CustomDialog.Builder cancelBuilder;
    CustomDialog tipDialog;
    CustomDialog cancelDialog;
    TextView tipSum;
    EditText price_edit;
    private LocationClient locationClient;
    double x, y;
    /**
     * Sign used by myrandom. Each marker loop flips it once per marker, so consecutive markers
     * land on opposite sides of the fix.
     */
    double flag = 1.0;
    /**
     * Counts the accepted location fixes, so markers are drawn only on the first one. onDestroy
     * sets it back to zero.
     */
    int count = 0;
    private BDLocationListener maplistener = new MyLocationListener();
    TextView timecount;
    // Bound by OrderreleaseActivity_ViewBinding.
    LinearLayout tipPrice;
    MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    LatLng point = null;
    /**
     * Not cleared between calls, so the second marker pass draws the first pass's five markers as
     * well as its own five.
     */
    List<OverlayOptions> options = new ArrayList<>();
    BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.find_car);
    LatLng pt;
    /**
     * Sum of all tips the server has accepted on this screen. It starts at zero on each launch.
     */
    private int pricesum = 0;
    private String orderNo;
    //订单创建时间
    private String createTime = "";
    private TimerTask timerTask;
    private Timer timer1 = new Timer();
    /**
     * Seconds already elapsed since creation when the screen opened. It is the starting value of
     * the count-up timer.
     */
    private int timenum = 0;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialised before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.order_release);
        timecount = findViewById(R.id.timecount);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);

        // Minute precision, so seconds are dropped from the creation time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        Intent i = getIntent();
        orderNo = i.getStringExtra("orderNo");
        // A missing or zero createTime extra leaves timenum at 0, and the clock then starts from
        // 00:00:00.
        if (i.getLongExtra("createTime", 0) != 0) {
            // The time is formatted and parsed back, so the elapsed time is counted from the start
            // of the creation minute. For example, an order created at 10:05:40 and opened at
            // 10:07:10 gives 10:05 and 130 seconds.
            createTime = sdf.format(i.getLongExtra("createTime", 0));
            try {
                Date Now = new Date();
                Date create = sdf.parse(createTime);

                long l = Now.getTime() - create.getTime();
                timenum = (int) l / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Must run after timenum is computed, because the timer task copies timenum once when it
        // is created.
        startClick();

        mMapView = findViewById(R.id.order_release_bmapView);
        // Wires the click listener before any dialog is built, because both dialogs register this
        // same listener.
        init();
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        // All map gestures are turned off, so the view stays fixed on the location the listener
        // sets.
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        showToast("正在定位...");
        // Created here so that onStart, which runs after onCreate, has a client to start.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(maplistener);
        initLocation();
    }

    public void startClick() {

        // cnt lives inside the task and goes up by one for each tick.
        timerTask = new TimerTask() {
            int cnt = timenum;

            @Override
            public void run() {
                // Timer runs on its own thread, so the label update is posted to the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        timecount.setText(getStringTime(cnt++));
                    }
                });
            }
        };
        // First tick is immediate, then one tick each second until onDestroy cancels the timer.
        timer1.schedule(timerTask, 0, 1000);
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 becomes 01:02:05. Hours
     * are not wrapped at 24.
     */
    private String getStringTime(int cnt) {
        int hour = cnt / 3600;
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }

    private void initLocation() {
        showToast("正在定位...");
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//坐标类型
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        int span = 1000;//每隔多少毫秒定位一次
        // A one-second scan span makes the listener get repeated fixes for as long as the client
        // runs.
        option.setScanSpan(span);
        option.setIsNeedAddress(true);  //需要返回地址描述
        option.setOpenGps(true);//打开gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);  //是否直接杀死百度的进程
        option.SetIgnoreCacheException(false);  //收集缓存崩溃的日志
        option.setNeedDeviceDirect(true);  //返回手机的机头方向
        option.setEnableSimulateGps(false);

        option.setWifiCacheTimeOut(5 * 60 * 1000); //5分钟有效期
        locationClient.setLocOption(option);
    }


    /**
     * Draws five markers in two diagonal corners around the point. flag starts at 1, so the first
     * marker gets a latitude offset of 0 or less and a longitude offset of 0 or more (south-east),
     * the next one the opposite (north-west), and so on.
     */
    private void Locmarker(LatLng point) {
        // 先清除图层
        mBaiduMap.clear();
        double Xp = point.latitude;
        double Yp = point.longitude;
        // Five markers flip flag five times, so it ends at -1. That is why the caller sets it back
        // to 1.0 before the second pass.
        for (int i = 0; i < 5; i++) {

            flag = -flag;
            x = myrandom(0.002, flag) + Xp;
            y = myrandom(0.002, -flag) + Yp;
            pt = new LatLng(x, y);
            OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap)
                    .alpha(13).anchor(1f, 2f);
            options.add(option);
        }
        // All overlays are added after the loop, so the clear() calls made inside myrandom do not
        // remove this batch.
        mBaiduMap.addOverlays(options);
    }

    /**
     * Returns a random offset in the range [0, 0.012) degrees, multiplied by the sign of flag. A
     * flag of -1 gives a value in (-0.012, 0].
     */
    private double myrandom(double x, double flag) {
        mBaiduMap.clear();
        double Ran =  Math.random() * 2 * flag * 0.006;
        Log.e("x", String.valueOf(Ran));
        return Ran;
    }

    /**
     * Same as Locmarker, but the latitude offset is subtracted. Starting from flag 1, the markers
     * fall north-east and then south-west, covering the two corners the first pass missed.
     */
    private void Locmarkertwo(LatLng point) {
        // 先清除图层
        mBaiduMap.clear();
        double Xp = point.latitude;
        double Yp = point.longitude;
        for (int i = 0; i < 5; i++) {
            flag = -flag;
            x = Xp - myrandom(0.002, flag);
            y = myrandom(0.002, -flag) + Yp;
            pt = new LatLng(x, y);
            OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap)
                    .alpha(13).anchor(1f, 2f);
            options.add(option);
        }
        // options now holds ten entries: the first pass's five and these five. The map was just
        // cleared, so each one is drawn once.
        mBaiduMap.addOverlays(options);
    }

    View.OnClickListener listener;

    private void init() {
        btn_quxiao = findViewById(R.id.sub_title);
        btn_tip = findViewById(R.id.order_release_btn_tip);
        tipSum = findViewById(R.id.pricesum);
        ImageView back = findViewById(R.id.iv_back);

        // A single listener dispatches on view id for the activity buttons, the tip dialog and the
        // cancel dialog. The dialog cases need the matching dialog field to have been built.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.order_release_btn_tip:
                        showTipDialog();
                        break;
                    case R.id.sub_title:
                        showCancelOrUrgeDialog();
                        break;
                    case R.id.btn_cancel:
                        tipDialog.dismiss();
                        break;
                    case R.id.price5:
                        // The edit text is emptied before the label is set. Emptying it fires the
                        // text watcher, which would otherwise overwrite the preset label with a
                        // bare prefix.
                        editreset();
                        cleanPrice("加小费：¥5");
                        // Marks only the tapped preset as selected. cleanPrice has just cleared
                        // the selection of the others.
                        v.setSelected(true);
                        break;
                    case R.id.price10:
                        editreset();
                        cleanPrice("加小费：¥10");
                        v.setSelected(true);
                        break;
                    case R.id.price20:
                        editreset();
                        cleanPrice("加小费：¥20");
                        v.setSelected(true);
                        break;
                    case R.id.comfirm_btn:
                        checkprice();
                        break;
                    case R.id.edit_price:
                        // A blank label means "typed amount". The text watcher fills it in as the
                        // user types.
                        cleanPrice(" ");
                        price_edit.setCursorVisible(true);
                        v.setSelected(true);
                        break;
                    case R.id.ordercancle:
                        cancelDialog.dismiss();
                        // The cancel request is sent only when FastTapUtils allows it. The dialog
                        // is dismissed either way.
                        if (FastTapUtils.isFastClick()) {
                            progressDialog.show();
                            executeCancle();
                        }
                        break;
                    case R.id.orderurge:
                        cancelDialog.dismiss();
                        showToast("已帮您催促");
                        break;
                    case R.id.cancle_dialog:
                        cancelDialog.dismiss();
                        break;
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        };
        btn_tip.setOnClickListener(listener);
        btn_quxiao.setOnClickListener(listener);
        back.setOnClickListener(listener);
    }


    /**
     * Must run after build(), because the views come from tipBuilder's inflated layout. Each
     * showTipDialog creates a new builder, so these fields are bound again to the newest dialog.
     */
    private void Dialogview() {
        View v = tipBuilder.getView();
        price5 = v.findViewById(R.id.price5);
        price10 = v.findViewById(R.id.price10);
        price20 = v.findViewById(R.id.price20);
        price = v.findViewById(R.id.price);
        price_edit = v.findViewById(R.id.edit_price);
        InputFilter[] filters = {new CashierInputFilter()};
        price_edit.setFilters(filters);

        price_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both callbacks write the same label, so the label always matches the field's
                // current text. An empty field leaves only the bare prefix, which checkprice
                // rejects.
                price.setText("加小费：¥" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                price.setText("加小费：¥" + s);
            }
        });
        if (price_edit.isCursorVisible()) {

        }
    }

    private void cleanPrice(String cleanprice) {
        tipBuilder.getView();
        // Clears all four choices so that only one looks selected at a time.
        price5.setSelected(false);
        price10.setSelected(false);
        price20.setSelected(false);
        price_edit.setSelected(false);
        price.setText(cleanprice);
    }

    private void editreset() {
        price_edit.setText("");
        price_edit.setCursorVisible(false);
    }

    private void checkprice() {
        String s = price.getText().toString();
        // Rejects a blank label, the error message itself (so pressing confirm again keeps
        // failing), the bare prefix, and any label that isValidTip refuses.
        if (s.equals(" ") || s.equals("") || s.equals("0") || s.equals(null) || s.equals("金额不能为空或0") || s.equals("加小费：¥") || !isValidTip(s)) {
            price.setText("金额不能为空或0");
        } else {
            sel_price = s;
            tipDialog.dismiss();
            // The prefix is five characters long, so "加小费：¥20" becomes "20".
            sel_price = sel_price.substring(5);
            // The running total is increased locally once the server has accepted the tip.
            final String tip = sel_price;
            OkGo.<String>post(ConsignorUrl.TIP_ADD)
                    .tag(this)
                    .params("orderNo", orderNo)
                    .params("tip", sel_price)
                    .execute(new ShipperCallBack(activity) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String result = response.body().toString();
                            Log.e("msg", result);
                            MypathModel resultReturn = JSON.parseObject(result, MypathModel.class);
                            if (resultReturn != null && "0".equals(resultReturn.getCode())) {
                                // The tip already passed isValidTip, so it parses as a positive
                                // int. For example, tips of 5 and then 10 show ¥15.
                                pricesum += Integer.parseInt(tip);
                                tipSum.setText("¥" + Integer.toString(pricesum));
                                showToast(OrderreleaseActivity.this, tip);
                            } else if (resultReturn != null) {
                                showToast(resultReturn.getMsg());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e("msg", "error");
                        }

                    });
            // The total and the toast change only once the server has accepted the tip (code "0").
        }
    }

    /**
     * The label must start with the five-character prefix and continue with a positive whole
     * number. "加小费：¥10" passes, while "加小费：¥0" and "加小费：¥5.5" fail, the last one through
     * NumberFormatException.
     */
    private boolean isValidTip(String label) {
        try {
            return label.startsWith("加小费：¥") && Integer.parseInt(label.substring(5)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    private void showCancelOrUrgeDialog() {
        // A new builder and dialog are made each time, so cancelDialog always refers to the dialog
        // currently shown.
        cancelBuilder = new CustomDialog.Builder(this);
        cancelDialog = cancelBuilder
                .cancelTouchout(false)
                .view(R.layout.window_cancle_order)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.ordercancle, listener)
                .addViewOnclick(R.id.orderurge, listener)
                .addViewOnclick(R.id.cancle_dialog, listener)
                .build();

        cancelDialog.show();
    }


    private void showTipDialog() {
        // Rebuilt on every tap, so a previous choice or typed amount does not carry over.
        tipBuilder = new CustomDialog.Builder(this);
        tipDialog = tipBuilder
                .cancelTouchout(false)
                .view(R.layout.order_release_tip)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.btn_cancel, listener)
                .addViewOnclick(R.id.price5, listener)
                .addViewOnclick(R.id.price10, listener)
                .addViewOnclick(R.id.price20, listener)
                .addViewOnclick(R.id.edit_price, listener)
                .addViewOnclick(R.id.comfirm_btn, listener)
                .build();
        // Must come after build() and before show(), so the preset, label and edit fields point
        // into this dialog before the user can tap them.
        Dialogview();
        tipDialog.show();
    }


    /**
     * ******************************************LocationListener************************************************
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are used. Any other result type, or a null
            // location, restarts the client.
            if ((location != null) && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                point = new LatLng(location.getLatitude(), location.getLongitude());
                // Every accepted fix re-centres the map and moves the my-location dot. The
                // direction value is fixed at 100.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                mBaiduMap.setMyLocationEnabled(true);
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Markers are drawn only on the first accepted fix, and later fixes leave them in
                // place.
                if (count == 0) {
                    Locmarker(point);

                    flag = 1.0;
                    Locmarkertwo(point);
                }
                count++;
            } else {
                locationClient.restart();

                if (location != null) {
                    System.out.print(location.getLocType());
                }
            }
        }
    }

    /**
     * Static helper that shows a centred custom toast confirming the tip amount. The amount is
     * passed in as the already stripped number string.
     */
    public static void showToast(Context context, String price) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.addtip_window, null);
        TextView mTextView = toastRoot.findViewById(R.id.message);
        mTextView.setText("已成功添加小费" + price + "元");
        Toast toastStart = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getHeight();
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

    /**
     * Sends an empty reason. The progress dialog shown by the click handler is dismissed on both
     * success and error.
     */
    private void executeCancle() {
        OkGo.<String>post(ConsignorUrl.ORDER_CANCLE)
                .params("userId", getLoginUserId())
                .params("orderNo", orderNo)
                .params("reason", "")
                .tag(this)
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        MypathModel resultReturn = JSON.parseObject(result, MypathModel.class);
                        progressDialog.dismiss();
                        // The screen is closed only when the server returns code "0". Any other
                        // code just hides the progress dialog.
                        if (resultReturn.getCode().equals("0")) {
                            showToast("订单已取消");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                        Log.e("msg", "error");
                    }

                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so location updates run only while the activity is visible.
        locationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // A cancelled Timer cannot be scheduled again, and this screen never restarts it.
        timer1.cancel();
        // Detaches the activity's listener so the client no longer calls back into this activity.
        locationClient.unRegisterLocationListener(maplistener);
        count = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }
}
