/*
 * Runs the home screen: an AMap map whose center point feeds address lookup in HomeActVM, plus a
 * title bar, a left drawer, a scrollable panel holding a price fragment, and badges for unpaid
 * orders, messages, activities and updates. onCreate attaches the RxBus subscriptions and LiveData
 * observers, wires the map and title bar, and then fires the first view-model requests. onStart
 * refreshes the badges each time the screen becomes visible. Map camera stops and location fixes
 * call into the view model, and its LiveData values return to observers that toggle views, move
 * the camera and redraw markers. Whether both route addresses are valid (checkTwoAddressNotVoid)
 * decides map-center lookup, marker style, panel position and back-button behaviour.
 */
package com.cn.rennorix.model.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.PermissionTipsUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.UserNotFinishBean;
import com.cn.rennorix.config.LoginConfig;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.dialog.ui.UpdateDialog;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.AdvertisementUtils;
import com.cn.rennorix.utils.DefaultCallBack;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.MapUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.rennorix.widget.HomeTitleBar;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.UpdateInfo;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.LocationServiceUtil;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.subscribers.DefaultSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class HomeActivity extends LiveDataActivity<HomeActVM> implements AMap.OnCameraChangeListener, AMapLocationListener {
    @BindView(R.id.home_title_bar)
    HomeTitleBar homeTitleBar;
    @BindView(R.id.home_map_view)
    TextureMapView homeMapView;
    @BindView(R.id.layout_un_pay)
    ConstraintLayout layoutUnPay;
    @BindView(R.id.home_scroll)
    NestedScrollView homeScroll;
    @BindView(R.id.fragment_home_calculate_price)
    FrameLayout fragmentHomeCalculatePrice;
    @BindView(R.id.home_drawerlayout)
    DrawerLayout homeDrawerlayout;
    @BindView(R.id.tv_un_pay)
    TextView tvUnPay;
    @BindView(R.id.parent_layout)
    CoordinatorLayout parentLayout;
    @BindView(R.id.btn_new_people)
    ImageView btnNewPeople;
    /**
     * Set true by toMaxTop and false by toReduction, so repeated route-mode address updates
     * schedule only one upward fling until the panel is reset.
     */
    private boolean isMaxTop;
    /**
     * Guards the drawer login check. onNewIntent sets it false before closing the drawer, and
     * every drawer state change sets it back to true.
     */
    private boolean isCheckLogin = true;
    /**
     * Created on the first starLocation call and reused afterwards; stopped and destroyed in
     * onDestroy.
     */
    private LocationServiceUtil locationServiceUtil;
    /**
     * Makes the advert download run only on the first finished camera move of this activity
     * instance.
     */
    private boolean downLoadAdvert = true;
    /**
     * Holds the task id of the most recently created HomeActivity, written in onCreate, for other
     * classes to read.
     */
    public static int taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomeActVM getViewModel() {
        return new ViewModelProvider(this).get(HomeActVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = this.getTaskId();
        // The map view must receive onCreate with the saved state before initMapView calls getMap
        // on it further down.
        homeMapView.onCreate(savedInstanceState);
        //设置状态栏透明
        setTransparentStatueBar();

        // The skin subscription and every LiveData observer are attached before initMapView,
        // getDefaultAddress and the requests below start producing values.
        registerChangeSkin();
        // 地址更新监听
        observeAddress();
        // 城市监听
        observeCity();
        // 地图中心点
        observeMapcenter();
        // 开始定位
        observeLocation();
        // 重置
        observeReset();
        // 待支付
        observeUnPay();
        // 新活动
        observeHasNewActivity();
        // 是否新消息
        observeHasNewMsg();
        // 升级信息
        observeUpdateInfo();
        // 是否有升级记录
        observeHasUpdate();
        // 新人
        observeNewPeople();
        // web 弹窗 监听
        observeWebDialog();

        initMapView();
        initTitleBarClick();

        // Loads the stored default address through the view model. The result reaches the address
        // observer, which picks the marker style and panel state.
        getDefaultAddress();

        mViewModel.requestHasInviteCourtesy();
        mViewModel.requestUnUseCoupon();
        // 请求广告栏
        mViewModel.getMenuAdvert();
    }

    /**
     * A stored home web URL takes priority over the advert jump. It is opened once and then
     * overwritten with an empty string, so the next onStart falls through to
     * AdvertisementUtils.isToWeb instead of reopening the same page.
     */
    private void getHomeWebUrl() {
        String webUrl = SpKeyConfig.getHomeWebUrl();
        if (!TextUtils.isEmpty(webUrl)) {
            JumpUtils.toDefauleWebAct(webUrl);
            SpKeyConfig.putHomeWebUrl("");
        } else {
            // 跳转广告栏
            AdvertisementUtils.getInstance().isToWeb();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the drawer is open when the activity gets a new intent, isCheckLogin is cleared
        // first, so the drawer listener skips the login redirect for this close.
        if (homeDrawerlayout.isDrawerOpen(Gravity.LEFT)) {
            isCheckLogin = false;
            homeDrawerlayout.closeDrawer(Gravity.LEFT);
        }
        // Replacing the stored intent makes later getIntent calls return the newest intent rather
        // than the one that first created the activity.
        this.setIntent(intent);
    }

    @Override
    protected void onStart() {
        // These refreshes run on every onStart, not only in onCreate, so badges, the unpaid bar
        // and the new-people icon pick up changes made on screens opened from here.
        super.onStart();

        // 请求待支付
        mViewModel.requestUnPay();
        // 请求新活动
        mViewModel.requestHasNewActivity();
        // 请求是否新消息
        mViewModel.requestHasNewMsg();
        // 是否显示升级红点
        mViewModel.isShowRedDot();
        // 新人活动
        mViewModel.showNewPeople();
        // web 广告 跳转
        getHomeWebUrl();
    }

    private void initTitleBarClick() {
        // The status bar text mode follows the stored skin flag. registerChangeSkin repeats this
        // when the skin changes at run time.
        BarUtils.setStatusBarLightMode(HomeActivity.this, SpKeyConfig.getSkin());
        homeTitleBar.setOnButtonClickListener(new HomeTitleBar.OnButtonClickListener() {
            @Override
            public void onMsgClick() {
                // Messages need a signed-in user. Without stored user info, the login screen opens
                // instead.
                if (SpKeyConfig.getUserInfo() == null) {
                    JumpUtils.toCelerityLoginActivity();
                } else {
                    JumpUtils.toMessageGroupActivity();
                }
            }

            @Override
            public void onActivityClick() {
                // The offers page opens only after the home address is known; until then a wait
                // message is shown.
                if (OtherUtils.getHomeAddress() == null) {
                    showToast(ResourcesUtils.getString(R.string.get_address_place_wait));
                } else {
                    //新建web页
                    JumpUtils.toDefauleWebAct(WebApi.SPECIAL_OFFERS);
                }
            }

            @Override
            public void onMyCenterClick() {
                if (homeDrawerlayout.isDrawerOpen(Gravity.LEFT)) {
                    homeDrawerlayout.closeDrawer(Gravity.LEFT);
                } else {
                    homeDrawerlayout.openDrawer(Gravity.LEFT);
                }
            }

            @Override
            public void onCitySelectClick() {
                JumpUtils.toCitySelectActivity("HOME_TO_CITY_SELECT", true);
            }
        });
        homeDrawerlayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // States 1 and 2 are DrawerLayout's dragging and settling states, so the check
                // runs as soon as the drawer starts to move, whether it is opening or closing.
                // Without a user, the drawer is shut and login opens; otherwise the menu data,
                // invite status and unused coupon count are reloaded.
                super.onDrawerStateChanged(newState);
                // 抽屉拖动或滑动中
                if (newState == 2 || newState == 1) {
                    // 检测是否登陆
                    if (isCheckLogin && SpKeyConfig.getUserInfo() == null) {
                        homeDrawerlayout.closeDrawer(Gravity.LEFT);
                        JumpUtils.toCelerityLoginActivity();
                    } else {
                        // 重新读取数据
                        RxBusTagConfig.updateHomeMenuInfo();
                        mViewModel.requestHasInviteCourtesy();
                        mViewModel.requestUnUseCoupon();
                    }
                }
                // Reset after every state change, so the suppression set in onNewIntent covers
                // only the first state change after it.
                isCheckLogin = true;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view gets the resume, save-state and destroy calls forwarded from the activity
        // lifecycle, as the map library expects.
        homeMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        homeMapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until starLocation has run once, so the location helper is torn down only if it was
        // created.
        if (locationServiceUtil != null) {
            locationServiceUtil.stopLocation();
            locationServiceUtil.destory();
        }
        // Raises the new-people dialog flag again when the home screen is destroyed, so a later
        // home screen starts with it set.
        LoginConfig.isShowNewPeopleDialog = true;
        homeMapView.onDestroy();
        btnNewPeople.animate().cancel();
    }

    /**
     * Only the final camera position is acted on, so intermediate camera changes are ignored.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 只有非两个地址有效状态才允许改变地图中心点
        if (!mViewModel.checkTwoAddressNotVoid()) {
            // 请求地址
            mViewModel.searchBound(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
            mViewModel.saveMapCenter(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
        }

        // The first finished camera move is the trigger, so the advert download starts once the
        // map has settled for the first time.
        if (downLoadAdvert) {
            downLoadAdvert = false;
            // 下载广告
            AdvertisementUtils.getInstance().getAdvert(mViewModel);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back handling works in steps: close an open drawer, then reset a two-address route, then
        // lower a raised panel, and only then exit.
        if (homeDrawerlayout.isDrawerOpen(Gravity.LEFT)) {
            homeDrawerlayout.closeDrawer(Gravity.LEFT);
        } else if (mViewModel.checkTwoAddressNotVoid()) {
            // 两个地址有效时重置页面
            mViewModel.resetHomeData();
        } else if (homeScroll.getY() < parentLayout.getHeight() - getResources().getDimension(R.dimen.dp_320)) {
            toReduction();
        } else {
            //退出
            OtherUtils.exit();
        }
    }

    @OnClick({R.id.btn_location, R.id.btn_new_people, R.id.btn_my_paths, R.id.btn_un_pay, R.id.btn_to_return,
    R.id.btn_to_reduction})
    public void onViewClicked(View view) {
        // Clicks for which ClickUtils.check returns true on the view id are dropped before any
        // action runs.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_location:
                // 两个地址有效时显示全部地址，否则回到当前位置
                if (mViewModel.checkTwoAddressNotVoid()) {
                    setSeeRect(mViewModel.getAddressBeans());
                } else {
                    starLocation(true);
                }
                break;
            case R.id.btn_new_people:
                // The icon's live value is the page URL. After the page opens, the value is set to
                // null, which makes the new-people observer hide the button until showNewPeople
                // supplies a URL again.
                if(!TextUtils.isEmpty(mViewModel.getNewPeopleIconLiveData().getValue())) {
                    JumpUtils.toWebDialog(mViewModel.getNewPeopleIconLiveData().getValue());
                    mViewModel.getNewPeopleIconLiveData().setValue(null);
                }
                break;
            case R.id.btn_my_paths:
                // The common-route page needs a signed-in user; without user info, login opens
                // instead.
                if (SpKeyConfig.getUserInfo() == null) {
                    JumpUtils.toCelerityLoginActivity();
                } else {
                    JumpUtils.toCommonRouteActivity("TO_SEARCH_ADDRESS_RESULT_CODE");
                }
                break;
            case R.id.btn_un_pay:
                JumpUtils.toUnPayOrderListActivity();
                break;
            case R.id.btn_to_return:
                // 重置
                mViewModel.resetHomeData();
                break;
            case R.id.btn_to_reduction:
                toReduction();
                break;
            default:
                break;
        }
    }

    private void registerChangeSkin() {
        // Skin events retint the title bar and the status bar text, then call notifyAddress so the
        // address observer runs again under the new skin setting. RxLife.asOnMain ties the
        // subscription to this activity's lifecycle and delivers events on the main thread.
        RxBus.getDefault().register("CHANGE_APP_SKIN", Boolean.class)
                .as(RxLife.asOnMain(HomeActivity.this)).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                homeTitleBar.changeSkin();
                //设置状态栏字体色
                BarUtils.setStatusBarLightMode(HomeActivity.this.getWindow(), SpKeyConfig.getSkin());
                mViewModel.notifyAddress();
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * isClick separates a user tap from an automatic start. After a tap, a denied permission shows
     * the permission tips dialog. After an automatic start with no stored region code, city
     * selection opens instead.
     */
    private void starLocation(boolean isClick) {
        if (locationServiceUtil == null) {
            locationServiceUtil = new LocationServiceUtil();
        }
        locationServiceUtil.starLocation(this, true,
                new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {

                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        if (isClick) {
                            PermissionTipsUtils.showDialog(HomeActivity.this,
                                    PermissionTipsUtils.transformText(denied), null);
                        } else if (TextUtils.isEmpty(SpKeyConfig.getRegisterAdcode())) {//选择城市页
                            JumpUtils.toCitySelectActivity("HOME_TO_CITY_SELECT", false);
                        }
                    }
                });
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddress() {
        mViewModel.getDefaultAddress();
    }

    /**
     * 地址更新监听
     */
    private void observeAddress() {
        mViewModel.getAddressLiveData().observe(this, new Observer<List<BaseAddressBean>>() {
            @Override
            public void onChanged(List<BaseAddressBean> list) {
                // A null or empty list leaves the screen as it is; only non-empty lists update the
                // panel.
                if (list == null || list.size() == 0) {
                } else {
                    //处理待支付逻辑
                    initUnPayView();

                    // Two valid addresses switch to route mode: the price fragment shows, the
                    // title bar hides, all markers are drawn and fitted, and the panel is flung
                    // up. Otherwise the screen returns to picking mode with the pinned start
                    // marker, the daily popup or update check, and a check of the stored region
                    // code.
                    if (mViewModel.checkTwoAddressNotVoid()) {
                        // fragment 显示
                        fragmentHomeCalculatePrice.setVisibility(View.VISIBLE);
                        homeTitleBar.setVisibility(View.GONE);
                        addPlaceMarker();
                        toMaxTop();
                    } else {
                        // 隐藏
                        fragmentHomeCalculatePrice.setVisibility(View.GONE);
                        homeTitleBar.setVisibility(View.VISIBLE);
                        addPlaceStarMarkerBypixels();
                        // 请求 是否需要弹窗
                        showPopuActivity();
                        // 是否支持此城市
                        mViewModel.hasRegAdcode(SpKeyConfig.getRegisterAdcode());
                    }
                }
            }
        });
    }

    /**
     * 城市监听
     */
    private void observeCity() {
        mViewModel.getHomeCityLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String city) {
                homeTitleBar.setNowCity(city);
            }
        });
    }

    /**
     * 地图中心点
     */
    private void observeMapcenter() {
        mViewModel.getMapCenterLiveData().observe(this, new Observer<LatLng>() {
            @Override
            public void onChanged(LatLng latLng) {
                // Every new center moves the camera at zoom 17. The resulting camera stop calls
                // onCameraChangeFinish, which looks up the address there unless both addresses are
                // valid.
                changeCamera(latLng);
            }
        });
    }

    /**
     * 开始定位
     */
    private void observeLocation() {
        mViewModel.getStarLocationLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Null and false are ignored; only a true value from the view model starts an
                // automatic location request.
                if (aBoolean != null && aBoolean)
                    starLocation(false);
            }
        });
    }

    /**
     * 重置监听
     */
    private void observeReset() {
        mViewModel.getResetHomeDataLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true reset value lowers the panel back to its starting state.
                if (aBoolean != null && aBoolean)
                    toReduction();
            }
        });
    }

    /**
     * 待支付
     */
    private void observeUnPay() {
        mViewModel.getUserNotFinishBeanLiveData().observe(this, new Observer<UserNotFinishBean>() {
            @Override
            public void onChanged(UserNotFinishBean userNotFinishBean) {
                // The emitted bean is not used directly; initUnPayView rereads it from the view
                // model together with the address state.
                initUnPayView();
            }
        });
    }

    /**
     * 处理待支付逻辑
     */
    private void initUnPayView() {
        UserNotFinishBean userNotFinishBean;
        userNotFinishBean = mViewModel.getUserNotFinishBean();
        // The unpaid bar is hidden in route mode, when there is no data, or when the count is zero
        // or less. Otherwise the count fills the placeholder in have_un_pay_count; for example, a
        // count of 2 puts 2 into the bar text.
        if (mViewModel.checkTwoAddressNotVoid() || userNotFinishBean == null || userNotFinishBean.getUnPayCount() <= 0) {
            layoutUnPay.setVisibility(View.GONE);
        } else {
            if (userNotFinishBean != null && userNotFinishBean.getUnPayCount() > 0) {
                layoutUnPay.setVisibility(View.VISIBLE);
                tvUnPay.setText(String.format(ResourcesUtils.getString(R.string.have_un_pay_count), userNotFinishBean.getUnPayCount()));
            }
        }
    }

    /**
     * 新活动
     */
    private void observeHasNewActivity() {
        mViewModel.getHasNewActivityLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value counts as false, so the activity badge stays hidden until the view
                // model reports true.
                homeTitleBar.hasNewActivity(aBoolean == null ? false : aBoolean);
            }
        });
    }

    /**
     * 是否新消息
     */
    private void observeHasNewMsg() {
        mViewModel.getHasNewMsgLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value counts as false, so the message badge stays hidden until true
                // arrives.
                homeTitleBar.hasNewMsg(aBoolean == null ? false : aBoolean);
            }
        });
    }

    /**
     * 是否有升级
     */
    private void observeHasUpdate() {
        mViewModel.getIsShowRedDotLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value counts as false, which hides the update red dot.
                homeTitleBar.hasUpdate(aBoolean == null ? false : aBoolean);
            }
        });
    }

    /**
     * 升级信息
     */
    private void observeUpdateInfo() {
        mViewModel.getUpdateInfoLiveData().observe(this, new Observer<UpdateInfo>() {
            @Override
            public void onChanged(UpdateInfo updateInfo) {
                // The dialog is built on the top activity from ActivityUtils, which may be a
                // screen above this one when the update info arrives.
                UpdateDialog dialogs = new UpdateDialog(ActivityUtils.getTopActivity(), updateInfo);
                dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //关闭弹框后更新红点
                        dialogs.setOnDismissListener(null);
                        mViewModel.isShowRedDot();
                    }
                });
                dialogs.show();
            }
        });
    }

    /**
     * 首页新人
     */
    private void observeNewPeople() {
        mViewModel.getNewPeopleIconLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                if (TextUtils.isEmpty(url)) {
                    // INVISIBLE rather than GONE keeps the button's layout space reserved while it
                    // is hidden.
                    btnNewPeople.setVisibility(View.INVISIBLE);
                } else {
                    btnNewPeople.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * web 监听弹窗
     */
    private void observeWebDialog() {
        // Each event on this tag requests the new-people state again, so the icon can reappear or
        // stay hidden. RxLife.as ties the subscription to the activity lifecycle.
        RxBus.getDefault().register("WEB_DIALOG_DESTROY", Boolean.class)
                .as(RxLife.as(this)).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                /** 关闭Web 更新数据 */
                // 是否显示新人
                mViewModel.showNewPeople();
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 滑动至开始状态
     */
    private void toReduction() {
        // Clearing isMaxTop lets a later route-mode address update raise the panel again.
        isMaxTop = false;
        // 停止上次滑动事件
        homeScroll.stopNestedScroll();
        homeScroll.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        // 滑动
        // 获取当前需要移动的最大距离
        int max = homeScroll.getScrollY() >= 2000 ? homeScroll.getScrollY() : 2000;
        int k = -5;
        int distance = k * max;
        homeScroll.fling(distance);
    }

    /**
     * 滚至最大
     */
    private void toMaxTop() {
        // Once the panel is raised, further calls are ignored until toReduction clears the flag.
        if (isMaxTop)
            return;
        isMaxTop = true;

        // The fixed fling of 8000 runs 300 ms after the call, on the main thread. RxLife drops it
        // if the activity's lifecycle ends first.
        Observable.timer(300, TimeUnit.MILLISECONDS).as(RxLife.asOnMain(this)).subscribe(new DefaultCallBack<Long>() {
            @Override
            public void onNext(Long aLong) {
                // 停止上次滑动事件
                homeScroll.stopNestedScroll();
                homeScroll.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                // 滑动
                homeScroll.fling(8000);
            }
        });
    }

    private void initMapView() {
        // 设置地图中心点的屏幕坐标
        homeMapView.getMap().setPointToCenter(MapUtils.getMapCenterX(), MapUtils.getMapCenterY());
        // 手势操作地图，设置地图放大模式
        homeMapView.getMap().getUiSettings().setGestureScaleByMapCenter(true);
        // 地图中心监听
        homeMapView.getMap().setOnCameraChangeListener(HomeActivity.this);
    }

    /**
     * 移动位置
     *
     * @param latLng
     */
    private void changeCamera(LatLng latLng) {
        // Zoom is always set to 17, whatever the current zoom is.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17.0F);
        homeMapView.getMap().animateCamera(cameraUpdate);
    }

    /**
     * 添加起点mark
     */
    private void addPlaceStarMarkerBypixels() {
        // Exactly one screen marker means the pinned start marker is already shown, so the redraw
        // is skipped. Any other count, such as route markers left over from route mode, triggers a
        // clear and redraw.
        if (homeMapView.getMap().getMapScreenMarkers().size() == 1) {
            return;
        }

        homeMapView.getMap().clear(true);
        // The marker is a view inflated from item_place_marker and turned into a bitmap. Its icon
        // follows the skin flag, and its label is the start text.
        View markerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_place_marker, null);
        if (SpKeyConfig.getSkin()) {
            ((ImageView) markerView.findViewById(R.id.img_place)).setImageResource(R.mipmap.icon_place_star);
        } else {
            ((ImageView) markerView.findViewById(R.id.img_place)).setImageResource(R.mipmap.icon_place_star_red);
        }
        ((TextView) markerView.findViewById(R.id.tv_place_position)).setText(ResourcesUtils.getString(R.string.text_star));
        // setPositionByPixels fixes the marker at a screen point rather than a coordinate, so it
        // stays in place while the map pans beneath it.
        homeMapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromView(markerView))).setPositionByPixels(MapUtils.getMapCenterX(), MapUtils.getMapCenterY());
    }

    /**
     * 添加mark
     */
    private void addPlaceMarker() {
        // All markers are cleared first. Then one marker is added for each non-void address, and
        // the camera is fitted to those addresses.
        homeMapView.getMap().clear(true);
        for (int i = 0; i < mViewModel.getAddressBeans().size(); i++) {
            BaseAddressBean addressBean = mViewModel.getAddressBeans().get(i);
            if (addressBean.isVoid()) {
                continue;
            }
            addMarker(addressBean);
        }
        setSeeRect(mViewModel.getAddressBeans());
    }

    /**
     * 加图标
     *
     * @param addressBean
     */
    private void addMarker(BaseAddressBean addressBean) {
        View markerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_place_marker, null);
        ImageView starImageView = markerView.findViewById(R.id.img_place);
        TextView position = markerView.findViewById(R.id.tv_place_position);
        int bitmapResId;
        // The waypoint type picks the icon and label. A start uses the skin-dependent start icon
        // and the start text, a waypoint shows its number, and an end shows the end text. Any
        // other type gets the start icon with the label left as inflated.
        switch (addressBean.getWaypointsType()) {
            // 起点
            case PlaceType.PATH_STAR:
                bitmapResId = R.mipmap.icon_place_star;
                if (!SpKeyConfig.getSkin()) {
                    bitmapResId = R.mipmap.icon_place_star_red;
                }
                position.setText(ResourcesUtils.getString(R.string.text_star));
                break;
            // 途经点
            case PlaceType.PATH_CENTER:
                bitmapResId = R.mipmap.icon_place_center;
                position.setText(addressBean.getWaypointsNo() + "");
                break;
            // 终点
            case PlaceType.PATH_END:
                bitmapResId = R.mipmap.icon_place_end;
                position.setText(ResourcesUtils.getString(R.string.text_end));
                break;
            default:
                bitmapResId = R.mipmap.icon_place_star;
                break;
        }
        starImageView.setImageResource(bitmapResId);
        //添加
        LatLng latLng = new LatLng(addressBean.getLat().doubleValue(), addressBean.getLng().doubleValue());
        homeMapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromView(markerView)).position(latLng));
    }

    /**
     * 显示全局
     */
    private void setSeeRect(List<BaseAddressBean> addressBeans) {
        // Only non-void addresses go into the bounds. The camera then animates to fit them, inset
        // by the MapUtils paddings, with left and right sharing one value.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (int i = 0; i < addressBeans.size(); i++) {
            BaseAddressBean p = addressBeans.get(i);
            if (p.isVoid()) {
                continue;
            }
            b.include(new LatLng(p.getLat().doubleValue(), p.getLng().doubleValue()));
        }
        homeMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(), MapUtils.getMapRectPaddingLeftAndRight(),
                MapUtils.getMapRectPaddingLeftAndRight(), MapUtils.getMapRectPaddingTop(), MapUtils.getMapRectPaddingBottom()));
    }

    /**
     * 定位回调
     *
     * @param location
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null result shows an error toast and, if no region code has ever been stored, sends
        // the user to city selection.
        if (null == location) {
            showToast(getResources().getString(R.string.location_error));
            if (TextUtils.isEmpty(SpKeyConfig.getRegisterAdcode())) {
                JumpUtils.toCitySelectActivity("HOME_TO_CITY_SELECT", false);
            }
        } else {
            // The region code is stored only when the fix has non-zero coordinates.
            if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                SpKeyConfig.putRegisterAdcode(location.getAdCode());
            }
            // 获取成功后刷新新人活动
            mViewModel.showNewPeople();

            // With usable coordinates, the first fix moves the map center there. A later fix in a
            // different city from the view model's region code asks first through showPro, while a
            // fix in the same city moves the center directly.
            if(location.getLatitude() != 0 && location.getLongitude() != 0) {
                if (mViewModel.locationCityIsNull()) {
                    // 首次定位
                    mViewModel.updateMapCenter(new LatLng(location.getLatitude(), location.getLongitude()), true);
                } else {
                    // 非首次 但是不是默认城市
                    if (!MapUtils.isTheSameCity(mViewModel.getAdcode(), location.getAdCode())) {
                        showPro(new LatLng(location.getLatitude(), location.getLongitude()));
                    } else {
                        mViewModel.updateMapCenter(new LatLng(location.getLatitude(), location.getLongitude()), true);
                    }
                }
            } else {
                // Zero coordinates are treated like a failed fix: city selection opens only when
                // no region code is stored.
                if (TextUtils.isEmpty(SpKeyConfig.getRegisterAdcode())) {
                    JumpUtils.toCitySelectActivity("HOME_TO_CITY_SELECT", false);
                }
            }
        }
    }

    /**
     * 提示定位不在默认城市
     */
    private void showPro(final LatLng latLng) {
        // Only the confirm button has a listener, which moves the center to the fix; cancel has
        // none here, so the map center is left unchanged.
        initPromptDialog().setValue(R.string.loc_not_default)
                .setLeft(R.string.confirm).setRight(R.string.cancel)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewModel.updateMapCenter(latLng, true);
                    }
                }).show();
    }

    /**
     * 当天首次请求弹窗活动，否则检查更新
     */
    private void showPopuActivity() {
        // The stored popup time is a date string in DEFAULT_FORMAT_3. If it equals today's string,
        // the popup was already requested today, so only the update check runs.
        if (!TextUtils.isEmpty(ShipperConfig.getPopuTime()) && ShipperConfig.getPopuTime()
                .equals(TimeUtils.millis2String(System.currentTimeMillis(), ShipperConfig.DEFAULT_FORMAT_3))) {
            mViewModel.checkUpdate();
        } else {
            // The popup request needs a known region code and a user not marked as logged out.
            // Only then is today's string stored, so a skipped attempt is retried on the next
            // address update.
            if (!TextUtils.isEmpty(mViewModel.getAdcode()) && !LoginConfig.isLogout) {
                mViewModel.requestPopuActivity(mViewModel.getAdcode());
                ShipperConfig.putPopuTime(TimeUtils.millis2String(System.currentTimeMillis(), ShipperConfig.DEFAULT_FORMAT_3));
            }
        }
    }
}
