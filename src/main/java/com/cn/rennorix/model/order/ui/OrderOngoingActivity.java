/*
 * Shows an in-progress delivery order on an AMap map, with driver, payment, waiting-fee and
 * timeline panels, and routes taps to the next screens. The OrderOngoingVM view model owns the
 * order state. getIntentData hands it the launch intent, and it then publishes order detail,
 * driver info, driver movement, route points, the time list, the expand flag, waiting-time data
 * and cancel results through LiveData. The observers here turn those values into views and map
 * overlays. Each non-null order detail clears the map before the place markers and camera bounds
 * are redrawn, so markers are not stacked. The TextureMapView's lifecycle is forwarded from the
 * activity's own callbacks.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.DriverMoveBean;
import com.cn.rennorix.bean.OrderOutTimeBean;
import com.cn.rennorix.model.order.adapter.OrderTimeAdapter;
import com.cn.rennorix.model.order.viewModel.OrderOngoingVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.Common;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.MapInfoWindowUtils;
import com.cn.rennorix.utils.MapUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.DriverInfoBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.config.OrderStatus;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.dialog.ListPopupwindow;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderOngoingActivity extends LiveDataActivity<OrderOngoingVM> {
    @BindView(R.id.map_view)
    TextureMapView mapView;
    /**
     * Taken from mapView once in initMapView and kept for the activity's life; onDestroy relies on
     * it being non-null, which holds because onCreate calls initMapView.
     */
    private AMap aMap;
    /**
     * Recreated on every initMapView call, so the info window adapter and the title and snippet
     * texts set in carMove always go through the latest instance.
     */
    private MapInfoWindowUtils mapInfoWindowUtils;
    /**
     * Drives the car marker animation; only one exists at a time, because carMove stops and
     * destroys the previous one before building a new one, and onDestroy does the same.
     */
    private MovingPointOverlay movingPointOverlay;
    @BindView(R.id.img_driver_head)
    RoundImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_vehicle_num)
    TextView tvVehicleNum;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_is_mydriver)
    TextView tvIsMydriver;
    @BindView(R.id.btn_call_driver)
    LinearLayout btnCallDriver;
    @BindView(R.id.img_driver_star)
    ImageView imgDriverStar;
    @BindView(R.id.tv_order_statue)
    TextView tvOrderStatue;
    @BindView(R.id.btn_one_more)
    LinearLayout btnOneMore;
    @BindView(R.id.btn_order_detail)
    LinearLayout btnOrderDetail;
    @BindView(R.id.rv_order_time)
    RecyclerView rvOrderTime;
    @BindView(R.id.btn_open)
    TextView btnOpen;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_menu_more)
    ImageView btnMenuMore;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.btn_pay_statue)
    LinearLayout btnPayStatue;
    @BindView(R.id.tv_pay_label)
    TextView tvPayLabel;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.label_need_pay)
    TextView labelNeedPay;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.img_out_timing)
    ImageView imgOutTiming;
    @BindView(R.id.tv_out_timing)
    TextView tvOutTiming;
    @BindView(R.id.tv_out_time_prompt)
    TextView tvOutTimePrompt;
    @BindView(R.id.layout_out_time)
    ConstraintLayout layoutOutTime;

    /**
     * Both button labels hold HTML and are passed through Html.fromHtml before display;
     * observeIsOpen swaps between them.
     */
    @BindString(R.string.btn_open)
    String btnOpenStr;
    @BindString(R.string.btn_pack_up)
    String btnPackUpStr;
    @BindString(R.string.msg_error)
    String orderError;
    @BindString(R.string.have_to_pay)
    String haveToPayStr;
    @BindString(R.string.consignee_pay)
    String consigneePayStr;
    @BindString(R.string.to_pay)
    String toPayStr;
    @BindString(R.string.proceed_wait)
    String proceedWait;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_ongoing;
    }

    @Override
    protected OrderOngoingVM getViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so it and its
        // LiveData survive configuration changes.
        return ViewModelProviders.of(this).get(OrderOngoingVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // The payment button starts disabled so it can't be tapped before initOrderView has
        // decided, from the loaded order, whether payment is still due.
        btnPayStatue.setEnabled(false);
        // mapView.onCreate must run before initMapView calls mapView.getMap.
        mapView.onCreate(savedInstanceState);
        initTitleBar();
        initMapView();
        initTimeList();
        // All observers are registered before getIntentData asks the view model to load the order,
        // so the results of that load reach the views.
        observeOrderDetail();
        observeDriverBean();
        observeDriverMovePathBean();
        observeAllAddressPathBean();
        observeCancelOrder();
        observeAllTime();
        observeIsOpen();
        observeOutTime();
        getIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so getIntentData reads the new order's extras;
        // without it getIntent would still return the first launch intent.
        setIntent(intent);
        getIntentData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The moving overlay is stopped and released before the map is cleared and the map view
        // destroyed, so the animation does not keep driving a marker on a torn-down map.
        if (movingPointOverlay != null) {
            movingPointOverlay.stopMove();
            movingPointOverlay.destroy();
        }
        aMap.clear();
        mapView.onDestroy();
    }

    private void initTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar is made transparent in onCreate, so the back and menu buttons are
            // pushed down by its height to sit below it.
            btnBack.setY(BarUtils.getStatusBarHeight());
            btnMenuMore.setY(BarUtils.getStatusBarHeight());
        }
        btnOpen.setText(Html.fromHtml(btnOpenStr));

    }

    private void getIntentData() {
        // An intent without extras is treated as an invalid order: a toast is shown and the screen
        // closes without calling the view model.
        if (getIntent().getExtras() != null) {
            mViewModel.initOrderData(getIntent());
        } else {
            showToast(orderError);
            finish();
        }
    }

    private void observeOrderDetail() {
        mViewModel.getOrderDetailBeanLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(OrderDetailBean orderDetailBean) {
                // A null detail means the order could not be loaded, so the screen closes instead
                // of drawing with missing data.
                if (orderDetailBean == null) {
                    showToast(orderError);
                    finish();
                    return;
                }
                // initMapView clears every overlay before the place markers are re-added, so
                // repeated detail updates leave no duplicate markers; it must run before
                // addPlaceMarker.
                initMapView();
                addPlaceMarker();
                initOrderView();
                initPrice();
            }
        });
    }

    /**
     * 初始化订单详情
     */
    private void initOrderView() {
        OrderDetailBean orderDetailBean = mViewModel.getOrderDetailBean();
        tvOrderStatue.setText(OrderStatus.getOrderStatue(orderDetailBean.getOrderStatus()));
        //当支付方式为 2 时，需要跳到支付页面
        if (orderDetailBean.getRealPayType() == OrderPayer.CONSIGNOR_PAY) {
            // Selected and enabled are switched together, so the button looks active and accepts
            // taps only while a consignor-paid order is still unpaid; once paid, or for any other
            // payer type, it is inert.
            if (orderDetailBean.isPayStatus()) {
                btnPayStatue.setSelected(false);
                btnPayStatue.setEnabled(false);
                tvPayStatus.setText(haveToPayStr);
            } else {
                btnPayStatue.setSelected(true);
                btnPayStatue.setEnabled(true);
                tvPayStatus.setText(toPayStr);
            }
        } else {
            //否则支付方式为到付，收货人付
            btnPayStatue.setSelected(false);
            btnPayStatue.setEnabled(false);
            tvPayStatus.setText(consigneePayStr);
        }


    }

    /**
     * 设置价格
     */
    private void initPrice() {
        OrderDetailBean orderDetailBean = mViewModel.getOrderDetailBean();
        // The amount is rounded half-up to two decimals before the currency symbol is prepended;
        // for example 12.345 shows as 12.35 and 8 shows as 8.00. The same text goes to both price
        // fields.
        tvPayPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + orderDetailBean.getPayMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        tvNeedPay.setText(ResourcesUtils.getString(R.string.rmb_icon) + orderDetailBean.getPayMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        // The label reads as an amount already paid when isPayStatus is true, otherwise as an
        // amount still due.
        labelNeedPay.setText(ResourcesUtils.getString(orderDetailBean.isPayStatus() ? R.string.payer_price : R.string.need_to_pay));
        // The extra price row is hidden when the consignee pays, when the order is already paid,
        // or when waiting fees are enabled; it shows only for an unpaid, non-consignee order
        // without waiting fees.
        if (orderDetailBean.getRealPayType() == OrderPayer.CONSIGNEE_PAY
                || orderDetailBean.isPayStatus()
                || orderDetailBean.isEnabledWaitingFee()) {
            tvPayLabel.setVisibility(View.GONE);
            tvPayPrice.setVisibility(View.GONE);
        } else {
            tvPayLabel.setVisibility(View.VISIBLE);
            tvPayPrice.setVisibility(View.VISIBLE);
        }
    }

    private void observeOutTime() {
        mViewModel.getOrderOutTimeBeanLiveData().observe(this, new Observer<OrderOutTimeBean>() {
            @Override
            public void onChanged(OrderOutTimeBean orderOutTimeBean) {
                // The waiting-time panel shows only when both beans are present and the order has
                // waiting fees enabled; every other case, including a null out-time bean, hides
                // it.
                if (orderOutTimeBean != null
                        && mViewModel.getOrderDetailBean() != null
                        && mViewModel.getOrderDetailBean().isEnabledWaitingFee()) {
                    layoutOutTime.setVisibility(View.VISIBLE);
                    initOutTimeView(orderOutTimeBean);
                } else {
                    layoutOutTime.setVisibility(View.GONE);
                }
                // initPrice is re-run here because its visibility rules depend on the order's
                // waiting-fee flag; the null check covers out-time data arriving before the order
                // detail.
                if (mViewModel.getOrderDetailBean() != null) {
                    initPrice();
                }
            }
        });
    }

    private void initOutTimeView(OrderOutTimeBean outTimeBean) {
        // The sign of getWaitingTime picks the prompt: a negative value selects the timing prompt,
        // and zero or positive selects the countdown prompt.
        tvOutTimePrompt.setText(Html.fromHtml(ResourcesUtils.getString(outTimeBean.getWaitingTime() < 0 ? R.string.timing_prompt : R.string.countdown_prompt)));
        // The value is divided by 1000, made positive and truncated before Common.getTime formats
        // it; for example -125500 becomes -125.5, then 125.5, then 125.
        tvOutTiming.setText(Common.getTime(new BigDecimal(outTimeBean.getWaitingTime()).divide(new BigDecimal("1000")).abs().longValue()));
        // Icon and colour are chosen in this order: a stopped count wins over everything, then a
        // negative waiting time, then the plain timing state.
        if (!outTimeBean.isEnabledCounting()) {
            GlideApp.with(imgOutTiming).load(R.mipmap.stop_time).into(imgOutTiming);
            tvOutTiming.setTextColor(ResourcesUtils.getColor(R.color.text_color_c3));
        } else if (outTimeBean.getWaitingTime() < 0) {
            GlideApp.with(imgOutTiming).load(R.mipmap.out_timing).into(imgOutTiming);
            tvOutTiming.setTextColor(ResourcesUtils.getColor(R.color.main_3));
        } else {
            GlideApp.with(imgOutTiming).load(R.mipmap.timing).into(imgOutTiming);
            tvOutTiming.setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));

        }
    }

    private void observeDriverBean() {
        mViewModel.getDriverInfoBeanLiveData().observe(this, new Observer<DriverInfoBean>() {
            @Override
            public void onChanged(DriverInfoBean driverInfoBean) {
                // Null driver info leaves the driver panel as it is.
                if (driverInfoBean == null) {
                    return;
                }
                initDriverView(driverInfoBean);
            }
        });
    }

    private void observeDriverMovePathBean() {
        mViewModel.getDriverMoveBeanLiveData().observe(this, new Observer<DriverMoveBean>() {
            @Override
            public void onChanged(DriverMoveBean driverMoveBean) {
                if (driverMoveBean == null) {
                    return;
                }
                carMove(driverMoveBean);
            }
        });
    }

    private void observeAllAddressPathBean() {
        mViewModel.getAllAddressPathLiveData().observe(this, new Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> latLngs) {
                // Each emission adds another polyline; earlier ones are removed only by the
                // aMap.clear in initMapView.
                addMapPath(latLngs);
            }
        });
    }

    private void observeCancelOrder() {
        mViewModel.getCancelOrderResultLiveData().observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean o) {
                // A non-null result means the cancel call returned, so the user is sent to the
                // cancel-reason screen and this screen closes.
                if (o != null) {
                    JumpUtils.toCancelReasonActivity(mViewModel.getOrderId());
                    finish();
                }
            }
        });
    }

    private void observeAllTime() {
        mViewModel.getAllTimeLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // The adapter was built once over the list from getAllTimeList in initTimeList, so
                // the emitted list is not used here; only a full refresh is requested.
                rvOrderTime.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void observeIsOpen() {
        mViewModel.getIsOpenLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows the pack-up label and false shows the open label.
                if (aBoolean) {
                    btnOpen.setText(Html.fromHtml(btnPackUpStr));
                } else {
                    btnOpen.setText(Html.fromHtml(btnOpenStr));
                }
            }
        });
    }

    /**
     * 添加地图线路
     */
    private void addMapPath(List<LatLng> paths) {
        // The route is drawn 40 pixels wide, using the tracelinetexture.png asset as its texture,
        // with gradient turned off.
        aMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.green)).addAll(paths)
                .setUseTexture(true)
                .useGradient(false)
                .width(40f)
                .setCustomTexture(BitmapDescriptorFactory.fromAsset("tracelinetexture.png")));
    }

    /**
     * 车移动
     */
    private void carMove(DriverMoveBean driverMoveBean) {
        List<LatLng> latLngs = driverMoveBean.getMovePath();
        // A null or empty path changes nothing, and any existing car overlay keeps running.
        if (latLngs == null || latLngs.size() == 0) {
            return;
        }
        // Paths of three points or fewer are padded: the first point, then the last point repeated
        // three times per original point. For [A, B] the result is [A, B, B, B, B, B, B]; for [A]
        // it is [A, A, A, A]. The car thus starts at the first point and ends on the last.
        if (latLngs.size() <= 3) {
            List<LatLng> newPath = new ArrayList<>();
            newPath.add(latLngs.get(0));
            for (int k = 0; k < 3; k++) {
                for (int i = 0; i < latLngs.size(); i++) {
                    newPath.add(latLngs.get(latLngs.size() - 1));
                }
            }
            latLngs = newPath;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        // The marker is flat and anchored at its centre, so the car icon lies on the map and turns
        // about its middle as it moves.
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
        // The previous overlay is stopped and destroyed so only one car animation runs at a time.
        if (movingPointOverlay != null) {
            movingPointOverlay.stopMove();
            movingPointOverlay.destroy();
        }
        Marker mMoveMarker = aMap.addMarker(markerOptions);
        // The info window is shown on the new marker; its texts come from mapInfoWindowUtils and
        // are set at the end of this method.
        mMoveMarker.showInfoWindow();
        movingPointOverlay = new MovingPointOverlay(aMap, mMoveMarker);
        movingPointOverlay.setPoints(latLngs);
        movingPointOverlay.startSmoothMove();
        mapInfoWindowUtils.setTitleText(driverMoveBean.getTitle());
        // The snippet is passed together with a flag that is true when the title is empty.
        mapInfoWindowUtils.setSnippetText(driverMoveBean.getContext(), TextUtils.isEmpty(driverMoveBean.getTitle()));
    }

    /**
     * 初始化司机
     */
    private void initDriverView(DriverInfoBean driverInfoBean) {
        tvDriverName.setText(driverInfoBean.getName());
        tvVehicleNum.setText(driverInfoBean.getCarNo());
        tvVehicleType.setText(driverInfoBean.getCartypeName());
        // The order detail must already be loaded when driver info arrives; the badge shows only
        // when isMyDriver is true.
        if (mViewModel.getOrderDetailBean().isMyDriver()) {
            tvIsMydriver.setVisibility(View.VISIBLE);
        } else {
            tvIsMydriver.setVisibility(View.GONE);
        }
        GlideApp.with(imgDriverHead)
                .load(driverInfoBean.getAvatar())
                .placeholder(R.mipmap.icon_default_head)
                .error(R.mipmap.icon_default_head)
                .into(imgDriverHead);
        // The star level is first rounded up to a whole number, away from zero; for example 4.2
        // becomes 5 and 3.0 stays 3. Any result outside 1 to 5, such as 0, falls to the level_1
        // image.
        switch (driverInfoBean.getStarLevel().setScale(0, BigDecimal.ROUND_UP).intValue()) {
            case 1:
                GlideApp.with(imgDriverStar)
                        .load(R.mipmap.level_1)
                        .into(imgDriverStar);
                break;
            case 2:
                GlideApp.with(imgDriverStar)
                        .load(R.mipmap.level_2)
                        .into(imgDriverStar);
                break;
            case 3:
                GlideApp.with(imgDriverStar)
                        .load(R.mipmap.level_3)
                        .into(imgDriverStar);
                break;
            case 4:
                GlideApp.with(imgDriverStar)
                        .load(R.mipmap.level_4)
                        .into(imgDriverStar);
                break;
            case 5:
                GlideApp.with(imgDriverStar)
                        .load(R.mipmap.level_5)
                        .into(imgDriverStar);
                break;
            default:
                GlideApp.with(imgDriverStar)
                        .load(R.mipmap.level_1)
                        .into(imgDriverStar);
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMapView() {
        // getMap is called only once, and later calls reuse the same AMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mapInfoWindowUtils = new MapInfoWindowUtils(this);
        // Clearing removes the markers and lines currently on the map, including place markers and
        // route polylines from earlier updates.
        aMap.clear();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(mapInfoWindowUtils.getInfoWindowAdapter());
    }

    private void initTimeList() {
        // The adapter holds the view model's time list directly; observeAllTime only notifies it
        // of changes.
        rvOrderTime.setAdapter(new OrderTimeAdapter(this, R.layout.item_order_time, mViewModel.getAllTimeList()));
        rvOrderTime.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 添加地图的点
     */
    private void addPlaceMarker() {
        // Void addresses are skipped here for markers and again in setSeeRect for the camera
        // bounds.
        List<BaseAddressBean> baseAddressBeans = mViewModel.getAllAddressBeans();
        for (int i = 0; i < baseAddressBeans.size(); i++) {
            BaseAddressBean baseAddressBean = baseAddressBeans.get(i);
            if (!baseAddressBean.isVoid()) {
                addMarker(baseAddressBean);
            }
        }
        setSeeRect(baseAddressBeans);
    }

    /**
     * 添加点
     */
    private void addMarker(BaseAddressBean baseAddressBean) {
        // A fresh marker layout is inflated for each place and turned into a bitmap by fromView,
        // so each marker carries its own label.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_place_marker, null);
        ImageView imgPlace = view.findViewById(R.id.img_place);
        TextView tvPlacePosition = view.findViewById(R.id.tv_place_position);
        int imgId;
        // Start and end places get a fixed label, waypoints in between show their waypoint number,
        // and any other type uses the start icon with the label left as inflated.
        switch (baseAddressBean.getWaypointsType()) {
            case PlaceType.PATH_STAR:
                imgId = R.mipmap.icon_place_star;
                tvPlacePosition.setText(ResourcesUtils.getString(R.string.text_star));
                break;
            case PlaceType.PATH_CENTER:
                imgId = R.mipmap.icon_place_center;
                tvPlacePosition.setText(baseAddressBean.getWaypointsNo() + "");
                break;
            case PlaceType.PATH_END:
                imgId = R.mipmap.icon_place_end;
                tvPlacePosition.setText(ResourcesUtils.getString(R.string.text_end));
                break;
            default:
                imgId = R.mipmap.icon_place_star;
                break;
        }
        imgPlace.setImageResource(imgId);
        LatLng latLng = new LatLng(baseAddressBean.getLat().doubleValue(), baseAddressBean.getLng().doubleValue());
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(latLng));
    }

    private void setSeeRect(List<BaseAddressBean> baseAddressBeans) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < baseAddressBeans.size(); i++) {
            if (!baseAddressBeans.get(i).isVoid()) {
                builder.include(new LatLng(baseAddressBeans.get(i).getLat().doubleValue(), baseAddressBeans.get(i).getLng().doubleValue()));
            }
        }
        // The camera fits every non-void place, with side and top padding from MapUtils and a
        // 280dp bottom inset.
        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), MapUtils.getMapRectPaddingLeftAndRight(),
                MapUtils.getMapRectPaddingLeftAndRight(), MapUtils.getMapRectPaddingTop(), (int) getResources().getDimension(R.dimen.dp_280)));
    }

    @OnClick({R.id.img_driver_head, R.id.tv_driver_name, R.id.img_driver_star, R.id.btn_call_driver, R.id.btn_open,
            R.id.btn_order_detail, R.id.btn_pay_statue, R.id.btn_one_more, R.id.btn_back,R.id.btn_menu_more
    ,R.id.img_out_time_prompt, R.id.tv_out_time_prompt})
    public void onViewClicked(View view) {
        // The click returns early only when ClickUtils.check for this view id with 500 is true and
        // an order detail is loaded.
        if (ClickUtils.check(view.getId(), 500) && mViewModel.getOrderDetailBean() != null) {
            return;
        }
        // Back, expand, order-again and waiting-fee help taps work without a loaded order; the
        // driver, call, detail, payment and menu actions check for the order detail first.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressedSupport();
                break;
            case R.id.img_driver_head:
            case R.id.tv_driver_name:
            case R.id.img_driver_star:
                if (mViewModel.getOrderDetailBean() != null) {
                    JumpUtils.toDriverInfo(mViewModel.getOrderDetailBean().getDriverId());
                }
                break;
            case R.id.btn_call_driver:
                if (mViewModel.getOrderDetailBean() != null) {
                    showCallPhoneDialog();
                }
                break;
            case R.id.btn_open:
                mViewModel.openClick();
                break;
            case R.id.btn_order_detail:
                if (mViewModel.getOrderDetailBean() != null) {
                    JumpUtils.toOrderDetailActivity(mViewModel.getOrderId());
                }
                break;
            case R.id.btn_pay_statue:
                if (mViewModel.getOrderDetailBean() != null) {
                    JumpUtils.toOrderPayActivity(mViewModel.getOrderId());
                }
                break;
            case R.id.btn_one_more:
                JumpUtils.toAgainOrder(mViewModel.getOrderId(), false);
                break;
            case R.id.btn_menu_more:
                if (mViewModel.getOrderDetailBean() != null) {
                    showPopup(view);
                }
                break;
            case R.id.img_out_time_prompt:
            case R.id.tv_out_time_prompt:
                JumpUtils.toDefauleWebAct(WebApi.OUT_TIME_WAIT_FEE);
                break;
            default:
                break;
        }
    }

    private void showPopup(View view) {
        ListPopupwindow popupwindow = new ListPopupwindow(this);
        // Photos and customer service are always listed; complaints is added only when isComplain
        // is true, and cancel only while the order status is wait_load or wait_take.
        List<String> strings = new ArrayList<>();
        strings.add(ResourcesUtils.getString(R.string.photo));
        if (mViewModel.getOrderDetailBean().isComplain()) {
            strings.add(ResourcesUtils.getString(R.string.complaints));
        }
        strings.add(ResourcesUtils.getString(R.string.contact_customer_service));
        if (mViewModel.getOrderDetailBean().getOrderStatus().equals("wait_load")
                || mViewModel.getOrderDetailBean().getOrderStatus().equals("wait_take")) {
            strings.add(ResourcesUtils.getString(R.string.cancel_order));
        }
        popupwindow.setItemList(strings);
        popupwindow.setOnItemClickListener(new ListPopupwindow.onItemClickListener() {
            @Override
            public void onItemClickListener(String value) {
                // The chosen item is matched by its displayed text against the same string
                // resources used to build the list.
                if (ResourcesUtils.getString(R.string.complaints).equals(value)) {
                    mViewModel.toFeedBack();
                } else if (ResourcesUtils.getString(R.string.cancel_order).equals(value)) {
                    initPromptDialog()
                            .setTitle(R.string.cancel_order_title)
                            .setValue(R.string.cancel_order_prompt)
                            .setLeft(R.string.confirm_cancel)
                            .setRight(R.string.proceed_wait)
                            .setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Success is handled in observeCancelOrder, which opens the
                                    // cancel-reason screen and finishes this one.
                                    mViewModel.cancelOrder(" cancel");
                                }
                            })
                            .show();
                } else if (ResourcesUtils.getString(R.string.contact_customer_service).equals(value)) {
                    JumpUtils.toDefauleWebAct(WebApi.CALL_CENTER);
                } else if (ResourcesUtils.getString(R.string.photo).equals(value)) {
                    if (mViewModel.getOrderDetailBean() != null) {
                        JumpUtils.toOrderPhotosActivity(mViewModel.getAllPhotoList());
                    }
                }
            }
        });
        popupwindow.showAsDropDown(view);
    }

    private void showCallPhoneDialog() {
        initPromptDialog()
                .setValue(R.string.is_call_driver)
                .setLeft(R.string.confirm)
                .setRight(R.string.cancel)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button is confirm, so the driver's phone is dialled only after
                        // the user agrees in the dialog.
                        PhoneUtils.dial(mViewModel.getOrderDetailBean().getDriverPhone());
                    }
                }).show();
    }

}
