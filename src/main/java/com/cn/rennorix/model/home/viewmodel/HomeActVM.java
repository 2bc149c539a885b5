/*
 * Holds the home screen's order draft in LiveData the screen observes: route addresses, selected
 * vehicle, paying party, order type, scheduled time and extra demands. It also turns that draft
 * into a create-order request. The constructor creates every LiveData and then subscribes to RxBus
 * tags, so other screens can push into this one: picked addresses, whole routes, city changes,
 * extra demands, login prompts, repeat-order numbers, status refreshes and resets. Map-center
 * moves flow through updateMapCenter and searchBound, and the one-shot isSearchPoi flag decides
 * whether the next reverse-lookup result replaces the start address. Route edits mutate the single
 * list held by addressLiveData, re-post it, and usually mirror the start point into preferences.
 * The remaining methods are network calls whose results land in LiveData for badges, update
 * prompts, coupons, adverts and promotion dialogs.
 */
package com.cn.rennorix.model.home.viewmodel;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.HasRegisterCode;
import com.cn.rennorix.bean.ItemCityBean;
import com.cn.rennorix.bean.MenuBondsVisibility;
import com.cn.rennorix.bean.NewAdvertBean;
import com.cn.rennorix.bean.OrderCalculateBean;
import com.cn.rennorix.bean.PopuActivityBean;
import com.cn.rennorix.bean.UnReadActivity;
import com.cn.rennorix.bean.UnReadNotification;
import com.cn.rennorix.bean.UnUseCoupon;
import com.cn.rennorix.bean.UserNotFinishBean;
import com.cn.rennorix.bean.Version;
import com.cn.rennorix.config.LoginConfig;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.login.ui.CelerityLoginActivity;
import com.cn.rennorix.model.order.viewModel.BaseOrderRequestVM;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.rennorix.utils.AmapSearchUtils;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.rennorix.utils.SearchResultListener;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CreateOrderBean;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.bean.ExtraDemandBean;
import com.cn.evsadex.bean.HeadUploadBean;
import com.cn.evsadex.bean.NewPeopleActBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.bean.SearchBean;
import com.cn.evsadex.bean.UpLoadOrderBean;
import com.cn.evsadex.bean.UpdateInfo;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.bean.VehicleBean;
import com.cn.evsadex.config.OrderType;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.up.shipper.greendao.controlle.VersionController;

import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActVM extends BaseOrderRequestVM {
    /**
     * Registered twice, once with BaseAddressBean.class and once with List.class. This gives one
     * handler for a single picked address and another for a whole replacement route under the same
     * tag.
     */
    public static final String resultCode = "TO_SEARCH_ADDRESS_RESULT_CODE";
    public static final String HOME_TO_CITY_SELECT_TAG = "HOME_TO_CITY_SELECT";
    /**
     * Static, so it is shared by every instance and readable without a reference to this view
     * model. Each constructor call sets it back to true.
     */
    public static boolean isAutoInputPhone = true;
    /**
     * Order type code. selectCityRealTime and the resets write 11, selectCityReservation writes
     * 12. OrderType.isReservation on this value decides whether checkTime and crateUpLoadData need
     * selectTime.
     */
    private MutableLiveData<Integer> orderTypeLiveData;
    /**
     * The route list. Every edit mutates this same list object and then calls setValue with it, so
     * observers are notified even though the reference does not change. Index 0 is read as the
     * start by getAdcode, locationCityIsNull, searchBound and reSetAddress.
     */
    private MutableLiveData<List<BaseAddressBean>> addressLiveData;
    private MutableLiveData<String> homeCityLiveData;
    private MutableLiveData<LatLng> mapCenterLiveData;
    /**
     * Starts at 2 and goes back to 2 in reSetAddress. Because it is seeded here, the unboxing in
     * getPayingParty has a value from construction on. sendOrder compares it with 2 to choose the
     * endpoint.
     */
    private MutableLiveData<Integer> payPartyLiveData;
    private MutableLiveData<VehicleBean> vehicleLiveData;
    /**
     * Set to true whenever no default start was applied: no logged-in user, a server default
     * without coordinates, or a failed request. It tells observers they must supply a start some
     * other way.
     */
    private MutableLiveData<Boolean> starLocationLiveData;
    /**
     * Set to true on every resetHomeData(boolean) call, so observers can clear their own widgets
     * alongside the draft reset.
     */
    private MutableLiveData<Boolean> resetHomeDataLiveData;
    /**
     * Holds requestUnPay's result. Null covers both the logged-out case and a failed request.
     */
    private MutableLiveData<UserNotFinishBean> userNotFinishBeanLiveData;
    private MutableLiveData<Boolean> hasNewActivityLiveData;
    private MutableLiveData<Boolean> hasNewMsgLiveData;
    private MutableLiveData<Boolean> isShowRedDotLiveData;
    private MutableLiveData<UpdateInfo> updateInfoLiveData;
    private MutableLiveData<Boolean> hasInviteCourtesyLiveData;
    private MutableLiveData<String> newPeopleIconLiveData;
    private MutableLiveData<Integer> unUseCouponLiveData;
    private MutableLiveData<NewAdvertBean> menuAdvertLiveData;

    /**
     * Price calculation handed in through setOrderCalculateBean and cleared to null by
     * reSetAddress. sendOrder reads getOrderPay from it, so it has to be set before an order is
     * sent.
     */
    private OrderCalculateBean orderCalculateBean;
    /**
     * Replaced wholesale by the EXTRA_DEMAND_RESULT_CODE subscription and by reSetAddress.
     * crateUpLoadData copies its fields into the order and strips empty image paths from its own
     * list in place.
     */
    private ExtraDemandBean extraDemandBean;
    /**
     * Scheduled time in epoch milliseconds, since checkTime compares it with
     * System.currentTimeMillis. Zero means none chosen. It is sent as a decimal string in
     * estimateTime only for reservation orders.
     */
    private long selectTime;
    private boolean hasMyDriver;
    /**
     * One-shot flag written by updateMapCenter. When false, the next searchBound result still
     * updates the city name but leaves the start address alone. After any non-empty result, or a
     * skipped search, it returns to true.
     */
    private boolean isSearchPoi = true;
    /**
     * Makes checkUpdate send at most one request per view model. It is cleared before the request
     * goes out, so a failure does not allow a retry.
     */
    private boolean isCheckUpdate = true;
    /**
     * Latest center saved via saveMapCenter. searchBound discards a lookup whose position no
     * longer matches it, so a slow result from an earlier drag cannot overwrite the start chosen
     * at the current center.
     */
    private LatLng mapCenterLatlng;
    /**
     * Time the "complete the places" toast was last shown. checkAddressNotNull uses it to allow
     * one toast per 3000 ms.
     */
    private long proTime = 0;

    /**
     * Every LiveData is created before any bus subscription, because the bus handlers write into
     * them. The address list is seeded so index 0 exists from the start.
     */
    public HomeActVM(@NonNull Application application) {
        super(application);
        isAutoInputPhone = true;
        if (orderTypeLiveData == null) {
            orderTypeLiveData = new MutableLiveData<>();
        }
        if (addressLiveData == null) {
            addressLiveData = new MutableLiveData<>();
            addressLiveData.setValue(AddressUtils.initPathList(null));
        }
        if (homeCityLiveData == null) {
            homeCityLiveData = new MutableLiveData<>();
        }
        if (mapCenterLiveData == null) {
            mapCenterLiveData = new MutableLiveData<>();
        }
        if (payPartyLiveData == null) {
            payPartyLiveData = new MutableLiveData<>();
            payPartyLiveData.setValue(2);
        }
        if (vehicleLiveData == null) {
            vehicleLiveData = new MutableLiveData<>();
        }
        if (starLocationLiveData == null) {
            starLocationLiveData = new MutableLiveData<>();
        }
        if (extraDemandBean == null) {
            extraDemandBean = new ExtraDemandBean();
        }
        if (resetHomeDataLiveData == null) {
            resetHomeDataLiveData = new MutableLiveData<>();
        }
        if (userNotFinishBeanLiveData == null) {
            userNotFinishBeanLiveData = new MutableLiveData<>();
        }
        if (hasNewActivityLiveData == null) {
            hasNewActivityLiveData = new MutableLiveData<>();
        }
        if (hasNewMsgLiveData == null) {
            hasNewMsgLiveData = new MutableLiveData<>();
        }
        if (updateInfoLiveData == null) {
            updateInfoLiveData = new MutableLiveData<>();
        }
        if (isShowRedDotLiveData == null) {
            isShowRedDotLiveData = new MutableLiveData<>();
        }
        if (hasInviteCourtesyLiveData == null) {
            hasInviteCourtesyLiveData = new MutableLiveData<>();
        }
        if (unUseCouponLiveData == null) {
            unUseCouponLiveData = new MutableLiveData<>();
        }
        if (newPeopleIconLiveData == null) {
            newPeopleIconLiveData = new MutableLiveData<>();
        }
        if (menuAdvertLiveData == null) {
            menuAdvertLiveData = new MutableLiveData<>();
        }
        // Starts the verification SDK's pre-login with a 3000 ms timeout and no listener, so
        // nothing here waits on its outcome.
        JVerificationInterface.preLogin(getApplication(), 3000, null);
        // Each register method binds its subscription with RxLife to this view model, so the
        // subscriptions end when the view model is cleared.
        registerCitySelect();
        registerBaseAddressBean();
        registerPathResult();
        registerExtraDemandBean();
        registerToLogin();
        registerAgainOrder();
        registerOrderLis();
        registerResetHomeData();
    }

    /**
     * Receives an order detail from the base request view model, for example after
     * requestOrderDetail. It switches the draft to real-time type 11 and copies the detail's route
     * in as the whole new route.
     */
    @Override
    public void onDetailSuccess(OrderDetailBean orderDetailBean) {
        orderTypeLiveData.setValue(11);
        // The first direction is treated as the start. The detail needs at least one direction for
        // this get(0).
        BaseAddressBean starLocation = orderDetailBean.getOrderDirections().get(0);
        // A start without its own adcode takes the order's adcode, so getAdcode still yields a
        // region code for the new order.
        if (TextUtils.isEmpty(starLocation.getAdcode())) {
            starLocation.setAdcode(orderDetailBean.getAdcode());
        }
        updateAllAddress(orderDetailBean.getOrderDirections());
    }

    /**
     * Handles a single picked address. updateAddress puts it into the route and saves the start.
     */
    private void registerBaseAddressBean() {
        RxBus.getDefault().register(HomeActVM.resultCode, BaseAddressBean.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<BaseAddressBean>() {
                    @Override
                    public void onNext(BaseAddressBean baseAddressBean) {
                        updateAddress(baseAddressBean);
                        // This applies only to a new start while fewer than two addresses are
                        // filled. The map re-centers on it with isSearchPoi false, so the
                        // following searchBound result keeps this start instead of replacing it
                        // with a nearby hit. With two or more filled entries the map center is
                        // left where it is.
                        if (baseAddressBean.getWaypointsType() == PlaceType.PATH_STAR && !checkTwoAddressNotVoid()) {
                            updateMapCenter(new LatLng(baseAddressBean.getLat().doubleValue(), baseAddressBean.getLng().doubleValue()), false);
                        }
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
     * Handles a whole replacement route. The raw List is cast and passed to updateAllAddress,
     * which recomputes waypoint types and saves the start.
     */
    private void registerPathResult() {
        RxBus.getDefault().register(HomeActVM.resultCode, List.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<List>() {
                    @Override
                    public void onNext(List baseAddressBeans) {
                        updateAllAddress((ArrayList<BaseAddressBean>) baseAddressBeans);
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
     * Handles a city chosen on the city-selection screen.
     */
    private void registerCitySelect() {
        RxBus.getDefault().register(HOME_TO_CITY_SELECT_TAG, ItemCityBean.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<ItemCityBean>() {
                    @Override
                    public void onNext(ItemCityBean itemCityBean) {
                        // A null item, or the same name as the current city, is ignored, so
                        // re-picking the current city triggers no reload. Otherwise the name is
                        // updated, and the popup request runs with the new city's adcode; that
                        // request then runs checkUpdate.
                        if (itemCityBean != null && !itemCityBean.getName().equals(getNowCityName())) {
                            updateNowCity(itemCityBean.getName());
                            requestPopuActivity(itemCityBean.getAdcode());
                            requestHasNewActivity();
                            requestHasNewMsg();
                            // A city item without coordinates first needs a district-center
                            // lookup. Either branch ends in updateMapCenter with isSearchPoi true,
                            // so the start moves to a place found near the new city's center.
                            if (OtherUtils.locationIsNull(itemCityBean.getLat(), itemCityBean.getLng())) {
                                searchCityCenter(itemCityBean.getName());
                            } else {
                                updateMapCenter(new LatLng(itemCityBean.getLat().doubleValue(), itemCityBean.getLng().doubleValue()), true);
                            }
                        }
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
     * Keeps only the latest extra demands. The earlier instance is dropped, not merged.
     */
    private void registerExtraDemandBean() {
        RxBus.getDefault().register(ExtraDemandBean.EXTRA_DEMAND_RESULT_CODE, ExtraDemandBean.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<ExtraDemandBean>() {
                    @Override
                    public void onNext(ExtraDemandBean extraDemandBean) {
                        HomeActVM.this.extraDemandBean = extraDemandBean;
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
     * Handles the TO_LOGIN tag. Only a non-null true value acts.
     */
    private void registerToLogin() {
        RxBus.getDefault().register("TO_LOGIN", Boolean.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The top-activity check keeps repeated TO_LOGIN events from stacking
                        // login screens. The stored user is cleared first, so anything reading
                        // SpKeyConfig.getUserInfo sees a logged-out state. The home screen is
                        // opened before the login screen.
                        if (aBoolean != null && aBoolean && !(ActivityUtils.getTopActivity() instanceof CelerityLoginActivity)) {
                            SpKeyConfig.putUserInfo(null);
                            JumpUtils.toHomeActivity();
                            JumpUtils.toCelerityLoginActivity();
                        }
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
     * asOnMain delivers on the main thread. That is required because the detail flow ends in
     * LiveData.setValue calls, which Android allows only on the main thread.
     */
    private void registerAgainOrder() {
        RxBus.getDefault().register("AGAIN_SEND_ORDER", String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String orderNo) {
                        requestOrderDetail(orderNo);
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
     * The event's value is ignored. Any NOTIFY_LATEST_STATUS event refreshes the unfinished-order
     * state and both badge flags.
     */
    private void registerOrderLis() {
        RxBus.getDefault().register("NOTIFY_LATEST_STATUS", Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        requestUnPay();
                        requestHasNewActivity();
                        requestHasNewMsg();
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
     * The Boolean carried is the isAll flag for resetHomeData(boolean). A null value is ignored
     * instead of being unboxed.
     */
    private void registerResetHomeData() {
        RxBus.getDefault().register("RESET_HOME_DATA", Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean != null) {
                            resetHomeData(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<Integer> getOrderTypeLiveData() {
        return orderTypeLiveData;
    }

    public MutableLiveData<List<BaseAddressBean>> getAddressLiveData() {
        return addressLiveData;
    }

    public MutableLiveData<LatLng> getMapCenterLiveData() {
        return mapCenterLiveData;
    }

    public MutableLiveData<String> getHomeCityLiveData() {
        return homeCityLiveData;
    }

    public MutableLiveData<Integer> getPayPartyLiveData() {
        return payPartyLiveData;
    }

    public MutableLiveData<VehicleBean> getVehicleLiveData() {
        return vehicleLiveData;
    }

    public MutableLiveData<Boolean> getStarLocationLiveData() {
        return starLocationLiveData;
    }

    public MutableLiveData<Boolean> getResetHomeDataLiveData() {
        return resetHomeDataLiveData;
    }

    public MutableLiveData<UserNotFinishBean> getUserNotFinishBeanLiveData() {
        return userNotFinishBeanLiveData;
    }

    public MutableLiveData<Boolean> getHasNewActivityLiveData() {
        return hasNewActivityLiveData;
    }

    public MutableLiveData<Boolean> getHasNewMsgLiveData() {
        return hasNewMsgLiveData;
    }

    public MutableLiveData<Boolean> getIsShowRedDotLiveData() {
        return isShowRedDotLiveData;
    }

    public MutableLiveData<UpdateInfo> getUpdateInfoLiveData() {
        return updateInfoLiveData;
    }

    public MutableLiveData<Boolean> getHasInviteCourtesyLiveData() {
        return hasInviteCourtesyLiveData;
    }

    public MutableLiveData<String> getNewPeopleIconLiveData() {
        return newPeopleIconLiveData;
    }

    public MutableLiveData<Integer> getUnUseCouponLiveData() {
        return unUseCouponLiveData;
    }

    public MutableLiveData<NewAdvertBean> getMenuAdvertLiveData() {
        return menuAdvertLiveData;
    }

    /**
     * Region code of index 0, the start. It is an empty string when the route list is empty, and
     * may be null if the start has none.
     */
    public String getAdcode() {
        List<BaseAddressBean> allAddressList = getAddressBeans();
        return allAddressList.size() == 0 ? "" : allAddressList.get(0).getAdcode();
    }

    public ExtraDemandBean getExtraDemandBean() {
        return extraDemandBean;
    }

    public VehicleBean getSelectVehicle() {
        return vehicleLiveData.getValue();
    }

    /**
     * Unboxes the LiveData value, which the constructor seeds with 2.
     */
    public int getPayingParty() {
        return payPartyLiveData.getValue();
    }

    public void updatePayParty(int payParty) {
        payPartyLiveData.setValue(payParty);
    }

    public List<BaseAddressBean> getAddressBeans() {
        return addressLiveData.getValue();
    }

    public void selectVehicle(VehicleBean vehicleBean) {
        vehicleLiveData.setValue(vehicleBean);
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public void selectCityRealTime() {
        orderTypeLiveData.setValue(11);
    }

    public void selectCityReservation() {
        orderTypeLiveData.setValue(12);
    }

    public boolean isHasMyDriver() {
        return hasMyDriver;
    }

    public void setHasMyDriver(boolean hasMyDriver) {
        this.hasMyDriver = hasMyDriver;
    }

    /**
     * Null until the first updateNowCity call, which comes from city selection or a searchBound
     * result.
     */
    public String getNowCityName() {
        return homeCityLiveData.getValue();
    }

    public UserNotFinishBean getUserNotFinishBean() {
        return userNotFinishBeanLiveData.getValue();
    }

    public void updateNowCity(@NonNull String name) {
        homeCityLiveData.setValue(name);
    }

    /**
     * 更新地图中心位置
     *
     * @param latLng      latlng
     * @param isSearchPoi 是否根据新的中心搜索并更新起点
     */
    public void updateMapCenter(@NonNull LatLng latLng, boolean isSearchPoi) {
        // The flag must be stored before setValue, because mapCenterLiveData observers run
        // synchronously inside setValue on the main thread. Any searchBound they trigger must see
        // the new flag.
        this.isSearchPoi = isSearchPoi;
        mapCenterLiveData.setValue(latLng);
    }

    public void saveMapCenter(LatLng latLng) {
        mapCenterLatlng = latLng;
    }

    /**
     * Restores the start on entry. It re-centers on the last start saved in preferences, then
     * either asks the server for the user's default address or, when logged out, signals
     * starLocationLiveData.
     */
    public void getDefaultAddress() {
        String star_lat = SpKeyConfig.getHomeLat();
        String star_lng = SpKeyConfig.getHomeLng();
        if (!TextUtils.isEmpty(star_lat) && !TextUtils.isEmpty(star_lng)) {
            // Runs only when both saved strings are non-empty. isSearchPoi is true here, so the
            // lookup at the restored center rebuilds the start address.
            updateMapCenter(new LatLng(new BigDecimal(star_lat).doubleValue(), new BigDecimal(star_lng).doubleValue()), true);
        }
        // A logged-in user's server default may then override the restored start. Its result
        // arrives later and recenters with isSearchPoi false.
        if (SpKeyConfig.getUserInfo() != null) {
            requestDefaultAddress();
        } else {
            starLocationLiveData.setValue(true);
        }
    }

    /**
     * Fetches the logged-in user's default address. A missing latitude or longitude, or any
     * request error, falls back to starLocationLiveData.
     */
    private void requestDefaultAddress() {
        ApiUtils.getTokenApi(HomeApi.class)
                .getDefaultAddress()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<DefaultAddressBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<DefaultAddressBean> bean) {
                        if (TextUtils.isEmpty(bean.getData().getLat()) || TextUtils.isEmpty(bean.getData().getLng())) {
                            starLocationLiveData.setValue(true);
                        } else {
                            // Converts the default into the current start entry, then saves it
                            // through updateAddress.
                            updateAddress(AddressUtils.defaultAddressToBaseAddress(getStarBaseAddressBean(), bean.getData()));
                            // isSearchPoi false keeps this server default as the start when the
                            // lookup for the new center returns.
                            updateMapCenter(new LatLng(new BigDecimal(bean.getData().getLat()).doubleValue(), new BigDecimal(bean.getData().getLng()).doubleValue()), false);
                        }
                    }

                    @Override
                    public void onError(Throwable d) {
                        super.onError(d);
                        starLocationLiveData.setValue(true);
                    }
                });
    }

    /**
     * 重置首页地址数据
     *
     * @param isAll 是否全部重置
     */
    private void reSetAddress(boolean isAll) {
        // Resets the draft in a fixed order: AddressUtils clears the route, the pay party returns
        // to 2, the price calculation is dropped, and the list is re-posted. Extra demands are
        // renewed and the map re-centers on the start.
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        AddressUtils.reSetAddress(baseAddressBeans, isAll);
        // Read after AddressUtils.reSetAddress, so that call must leave an entry at index 0 with
        // non-null latitude and longitude.
        BaseAddressBean baseAddressBean = baseAddressBeans.get(0);
        updatePayParty(2);
        setOrderCalculateBean(null);
        addressLiveData.setValue(baseAddressBeans);
        extraDemandBean = new ExtraDemandBean();
        // isSearchPoi false keeps the retained start when the lookup for this center returns.
        updateMapCenter(new LatLng(baseAddressBean.getLat().doubleValue(), baseAddressBean.getLng().doubleValue()), false);
    }

    public void setOrderCalculateBean(OrderCalculateBean orderCalculateBean) {
        this.orderCalculateBean = orderCalculateBean;
    }

    /**
     * addAddress, removeAddress and swapData all mutate the shared list through AddressUtils and
     * re-post it. Unlike updateAddress and updateAllAddress, they do not call saveHomeAddress.
     */
    public void addAddress() {
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        AddressUtils.addAddress(baseAddressBeans);
        addressLiveData.setValue(baseAddressBeans);
    }

    public void removeAddress(@NonNull int index) {
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        AddressUtils.removeAddress(baseAddressBeans, index);
        addressLiveData.setValue(baseAddressBeans);
    }

    /**
     * Clears and refills the existing list instead of posting a new one, so any reference obtained
     * earlier from getAddressBeans stays current. Then it recomputes waypoint types for the new
     * order, posts the list and saves the start.
     */
    public void updateAllAddress(@NonNull List<BaseAddressBean> baseAddressBeans) {
        List<BaseAddressBean> baseAddressLis = getAddressBeans();
        baseAddressLis.clear();
        baseAddressLis.addAll(baseAddressBeans);
        AddressUtils.updateWaypointsType(baseAddressLis);
        addressLiveData.setValue(baseAddressLis);
        saveHomeAddress();
    }

    /**
     * Re-posts the unchanged list so observers redraw after its elements were edited directly.
     */
    public void notifyAddress() {
        addressLiveData.setValue(getAddressBeans());
    }

    public void swapData(@NonNull int fromIndex, @NonNull int toIndex) {
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        AddressUtils.swapData(baseAddressBeans, fromIndex, toIndex);
        addressLiveData.setValue(baseAddressBeans);
    }

    /**
     * Converts a lookup hit into an address with no existing bean to merge into, then applies it
     * as the start.
     */
    private void updateStarPlace(@NonNull SearchBean searchBean) {
        updateStarPlace(AddressUtils.searchBeanToBaseAddressBean(null, searchBean));
    }

    /**
     * Forces the start type and copies the contact name and phone from the current start. A
     * map-driven start change therefore keeps the contact already attached to the start.
     */
    private void updateStarPlace(BaseAddressBean baseAddressBean) {
        baseAddressBean.setWaypointsType(PlaceType.PATH_STAR);
        BaseAddressBean baseBean = getStarBaseAddressBean();
        if (baseBean != null) {
            baseAddressBean.setLinkerPhone(baseBean.getLinkerPhone());
            baseAddressBean.setLinkerName(baseBean.getLinkerName());
        }
        updateAddress(baseAddressBean);
    }

    /**
     * First entry typed PATH_STAR, or null if no entry carries that type.
     */
    private BaseAddressBean getStarBaseAddressBean() {
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        for (int i = 0; i < baseAddressBeans.size(); i++) {
            if (baseAddressBeans.get(i).getWaypointsType() == PlaceType.PATH_STAR) {
                return baseAddressBeans.get(i);
            }
        }
        return null;
    }

    /**
     * AddressUtils decides where the bean goes in the list. The result is re-posted, and the start
     * is mirrored into preferences.
     */
    public void updateAddress(@NonNull BaseAddressBean baseAddressBean) {
        List<BaseAddressBean> baseAddressList = getAddressBeans();
        AddressUtils.updateAddress(baseAddressList, baseAddressBean);
        addressLiveData.setValue(baseAddressList);
        saveHomeAddress();
    }

    /**
     * Persists the first PATH_STAR entry: latitude and longitude as strings, which
     * getDefaultAddress parses back with BigDecimal, plus the whole address through OtherUtils.
     */
    private void saveHomeAddress() {
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        for (int i = 0; i < baseAddressBeans.size(); i++) {
            BaseAddressBean baseAddressBean = baseAddressBeans.get(i);
            if (baseAddressBean.getWaypointsType() == PlaceType.PATH_STAR) {
                SpKeyConfig.putHomeLat(baseAddressBean.getLat().toString());
                SpKeyConfig.putHomeLng(baseAddressBean.getLng().toString());
                // The city name is written only when non-empty, so a start without a city keeps
                // the previously saved city.
                if (!TextUtils.isEmpty(baseAddressBean.getCityName())) {
                    SpKeyConfig.putHomeSelectCity(baseAddressBean.getCityName());
                }
                OtherUtils.putHomeAddress(baseAddressBean);
                break;
            }
        }
    }

    /**
     * True when the start, index 0, has no place filled in.
     */
    public boolean locationCityIsNull() {
        return getAddressBeans().get(0).isVoid();
    }

    /**
     * Reverse-looks up the given map center and may make the top hit the new start.
     */
    public void searchBound(@NonNull LatLng latLng) {
        BaseAddressBean baseAddressBean = getAddressBeans().get(0);
        // The lookup runs unless the start is filled and sits exactly at latLng. Example: a picked
        // start at (31.2, 121.4) recenters the map there with isSearchPoi false. The resulting
        // searchBound(31.2, 121.4) matches, so no lookup runs and the flag returns to true.
        if (baseAddressBean.isVoid() || !latLng.equals(new LatLng(baseAddressBean.getLat().doubleValue(), baseAddressBean.getLng().doubleValue()))) {
            AmapSearchUtils.searchBound(getApplication(), latLng, new SearchResultListener() {
                @Override
                public void onSearchResult(List<SearchBean> searchBeans, int i, PoiSearch.Query query) {
                    // A result for a position other than the last saved center is stale and
                    // dropped. When no center has been saved yet, results always pass.
                    if (mapCenterLatlng != null && latLng != null && !mapCenterLatlng.equals(latLng)) {
                        return;
                    }
                    // An empty result changes nothing, and isSearchPoi keeps its value for the
                    // next lookup.
                    if (searchBeans.size() > 0) {
                        SearchBean searchBean = searchBeans.get(0);
                        // The city name follows the top hit even when isSearchPoi keeps the
                        // current start.
                        updateNowCity(searchBean.getCity());
                        if (isSearchPoi) {
                            updateStarPlace(searchBean);
                        }
                        // Restores the default once a result has been handled, so a false flag
                        // applies to a single result.
                        isSearchPoi = true;
                    }
                }
            });
        } else {
            // No lookup was needed, but the one-shot flag still has to be restored.
            isSearchPoi = true;
        }
    }

    /**
     * Looks up the district center of a city by name. On a hit it re-centers with isSearchPoi
     * true, so a new start is searched there. With no hit the map stays put.
     */
    private void searchCityCenter(@NonNull String city) {
        AmapSearchUtils.searchDistrictCenter(getApplication(), city, new SearchResultListener() {
            @Override
            public void onSearchResult(List<SearchBean> searchBeans, int i, PoiSearch.Query query) {
                if (searchBeans.size() > 0) {
                    SearchBean searchBean = searchBeans.get(0);
                    updateMapCenter(new LatLng(new BigDecimal(searchBean.getLatitude()).doubleValue(), new BigDecimal(searchBean.getLongitude()).doubleValue()), true);
                }
            }
        });
    }

    public boolean checkTwoAddressNotVoid() {
        return checkAddress();
    }

    /**
     * Counts entries that are not void. Example: a filled start, an empty middle stop and a filled
     * end give 2, which returns true. A filled start plus one empty stop gives 1, which returns
     * false.
     */
    public boolean checkAddress() {
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        int validAddressTotal = 0;
        for (int i = 0; i < baseAddressBeans.size(); i++) {
            if (!baseAddressBeans.get(i).isVoid()) {
                validAddressTotal++;
            }
        }
        return validAddressTotal >= 2;
    }

    /**
     * Passes a partial reset to RxBusTagConfig.resetHomeAddress with false instead of resetting
     * fields here.
     */
    public void resetHomeData() {
        RxBusTagConfig.resetHomeAddress(false);

    }

    /**
     * Clears the scheduled time, returns to real-time type 11, notifies observers and drops the
     * driver flag before resetting the addresses. isAll is passed through to
     * AddressUtils.reSetAddress.
     */
    public void resetHomeData(boolean isAll) {
        selectTime = 0;
        orderTypeLiveData.setValue(11);
        resetHomeDataLiveData.setValue(true);
        hasMyDriver = false;
        reSetAddress(isAll);
    }

    /**
     * Only reservation orders are checked. A null type or a real-time type passes.
     */
    public boolean checkTime() {
        if (orderTypeLiveData.getValue() != null) {
            if (OrderType.isReservation(orderTypeLiveData.getValue())) {
                // A missing time (0) or one already in the past fails. Example: selectTime at
                // 10:00 checked at 10:05 returns false. Writing 12 again re-posts the order type,
                // so observers learn the time must be picked again.
                if (selectTime == 0 || selectTime < System.currentTimeMillis()) {
                    selectCityReservation();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns false at the first void entry.
     */
    public boolean checkAddressNotNull() {
        List<BaseAddressBean> baseAddressBeans = getAddressBeans();
        for (int i = 0; i < baseAddressBeans.size(); i++) {
            if (baseAddressBeans.get(i).isVoid()) {
                // The toast shows at most once per 3000 ms, and proTime moves only when it shows.
                // Example: taps at 0 ms, 2000 ms and 3500 ms show, stay silent and show.
                if (System.currentTimeMillis() - proTime > 3000) {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.place_completion_info));
                    proTime = System.currentTimeMillis();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The loading indicator is shown before choosing an endpoint, and both request callbacks close
     * it.
     */
    public void sendOrder() {
        showLoading();
        // The combination of order pay 1 and paying party 2 goes to the prepaid endpoint, which
        // leads to the payment screen. Every other combination creates the order directly.
        if (orderCalculateBean.getOrderPay() == 1 && getPayingParty() == 2) {
            createPrepaidOrder();
        } else {
            createOrder();
        }
    }

    /**
     * Creates the order directly from the current draft.
     */
    private void createOrder() {
        ApiUtils.getTokenApi(HomeApi.class)
                .createOrder(UploadUtils.objectToRequestBody(crateUpLoadData()))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<CreateOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CreateOrderBean> bean) {
                        // umeng reads the stored user's phone, so this path expects a logged-in
                        // user.
                        umeng(bean.getData().getOrderId());
                        closeLoading();
                        // The draft is reset only after the order exists, then the order's screen
                        // opens.
                        resetHomeData();
                        JumpUtils.jumpAboutOrderActivity(bean.getData().getOrderId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    /**
     * Creates an order that needs payment first. On success the draft is not reset and the payment
     * screen opens with the order id and the order pay value.
     */
    private void createPrepaidOrder() {
        ApiUtils.getTokenApi(HomeApi.class)
                .createPrepaidOrder(UploadUtils.objectToRequestBody(crateUpLoadData()))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<CreateOrderBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<CreateOrderBean> bean) {
                        closeLoading();
                        JumpUtils.toOrderPayActivity(bean.getData().getOrderId(), orderCalculateBean.getOrderPay());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }


    /**
     * Sends the submit-payment analytics event keyed by the user's phone and the order id.
     */
    private void umeng(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SpKeyConfig.getUserInfo().getPhone());
        map.put("orderid", orderId);
        // With a price calculation, the item text is the order label followed by umeng_tip
        // formatted with the discount price and the calculated price. The amount is the calculated
        // price, and it is 0 without a calculation.
        if (orderCalculateBean != null) {
            map.put("item", ResourcesUtils.getString(R.string.order) + String.format(ResourcesUtils.getString(R.string.umeng_tip),
                    orderCalculateBean.getDiscountPrice(), orderCalculateBean.getCalcPrice()));
            map.put("amount", orderCalculateBean.getCalcPrice());
        } else {
            map.put("item", ResourcesUtils.getString(R.string.order));
            map.put("amount", 0);
        }
        MobclickAgent.onEventObject(getApplication(), "__submit_payment", map);
    }

    /**
     * Builds the upload body from the whole draft: route, vehicle, order type, paying party and
     * extra demands. A vehicle must be selected.
     */
    private UpLoadOrderBean crateUpLoadData() {
        UpLoadOrderBean upLoadOrderBean = new UpLoadOrderBean();
        // Walks the image list backwards so remove(i) never shifts an index not yet visited.
        // Example: ["a", "", "b", ""] loses index 3, keeps index 2 and loses index 1, leaving
        // ["a", "b"]. This edits extraDemandBean's own list.
        for (int i = extraDemandBean.getOrderImg().size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(extraDemandBean.getOrderImg().get(i))) {
                extraDemandBean.getOrderImg().remove(i);
            }
        }
        upLoadOrderBean.setAdcode(getAdcode());
        upLoadOrderBean.setCartypeId(getSelectVehicle().getCartypeId());
        upLoadOrderBean.setCityCartypeId(getSelectVehicle().getCityCartypeId());
        upLoadOrderBean.setOrderType(getOrderTypeLiveData().getValue());
        upLoadOrderBean.setOrderPayType(getPayingParty());
        upLoadOrderBean.setOtherService(extraDemandBean.getOtherService());
        upLoadOrderBean.setRemark(extraDemandBean.getRemark());
        upLoadOrderBean.setHasReceipt(extraDemandBean.isHasReceipt());
        upLoadOrderBean.setGoodsGategory(extraDemandBean.getGoodsGategory());
        upLoadOrderBean.setGoodsPic(extraDemandBean.getOrderImg());
        upLoadOrderBean.setGoodsCategoryId(extraDemandBean.getGoodsIds());
        upLoadOrderBean.setDirections(getAddressBeans());
        upLoadOrderBean.setCollectDriverTake(isHasMyDriver());
        // Only reservation orders carry the scheduled time, as selectTime in decimal.
        if (OrderType.isReservation(upLoadOrderBean.getOrderType())) {
            upLoadOrderBean.setEstimateTime(selectTime + "");
        }
        return upLoadOrderBean;
    }

    /**
     * Uploads the image at the given path as the multipart field "file" while a loading message is
     * shown.
     */
    public void upLoadHead(String url) {
        showLoading(ResourcesUtils.getString(R.string.uploading_head));
        ApiUtils.getTokenApi(HomeApi.class)
                .headUpload(UploadUtils.pathToPartOfImg("file", url))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HeadUploadBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HeadUploadBean> bean) {
                        closeLoading();
                        UserInfo userInfo = SpKeyConfig.getUserInfo();
                        // The returned avatar is written back only if a user is still stored, so a
                        // logout during the upload is not undone.
                        if (userInfo != null) {
                            userInfo.setAvatar(bean.getData().getAvatar());
                            SpKeyConfig.putUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * Refreshes the unfinished-order state.
     */
    public void requestUnPay() {
        if (SpKeyConfig.getUserInfo() == null) {
            // When logged out, it posts null without any request.
            userNotFinishBeanLiveData.setValue(null);
            return;
        }
        ApiUtils.getTokenApi(OrderApi.class)
                .requestNotFinish()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UserNotFinishBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserNotFinishBean> bean) {
                        userNotFinishBeanLiveData.setValue(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Failures also post null, so observers cannot tell a failure from having
                        // no unfinished order.
                        userNotFinishBeanLiveData.setValue(null);
                    }
                });
    }

    /**
     * Asks whether activities are new for the current start's region. It is skipped when logged
     * out. Errors get only the default callback handling.
     */
    public void requestHasNewActivity() {
        if (SpKeyConfig.getUserInfo() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("adcode", getAdcode());
        ApiUtils.getTokenApi(OrderApi.class)
                .requestHasNewActivity(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UnReadActivity>>() {
                    @Override
                    protected void onSuccess(BaseBean<UnReadActivity> bean) {
                        hasNewActivityLiveData.setValue(bean.getData().isHasNewActivity());
                    }
                });
    }

    /**
     * Same guard as the activity check; the result drives the new-message badge.
     */
    public void requestHasNewMsg() {
        if (SpKeyConfig.getUserInfo() == null) {
            return;
        }
        ApiUtils.getTokenApi(OrderApi.class)
                .requestHasNewMsg()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UnReadNotification>>() {
                    @Override
                    protected void onSuccess(BaseBean<UnReadNotification> bean) {
                        hasNewMsgLiveData.setValue(bean.getData().isHasNewNotification());
                    }
                });
    }

    /**
     * Checks for a new app version, using getDefaultApi instead of getTokenApi.
     */
    public void checkUpdate() {
        if (!isCheckUpdate) {
            return;
        }
        // The flag is cleared before the request, so the check happens at most once per view model
        // even if it fails.
        isCheckUpdate = false;
        Map<String, Object> map = new HashMap<>();
        map.put("userType", 2);
        map.put("clientType", "android");
        ApiUtils.getDefaultApi(Api.class)
                .checkUpdate(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UpdateInfo>>() {
                    @Override
                    protected void onSuccess(BaseBean<UpdateInfo> bean) {
                        setShowUpdateDialog(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Skips only when there is no stored user and no registered region code. A logged-in user is
     * queried even when that code is empty.
     */
    public void showNewPeople() {
        if (SpKeyConfig.getUserInfo() == null) {
            if (TextUtils.isEmpty(SpKeyConfig.getRegisterAdcode())) {
                return;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("adcode", SpKeyConfig.getRegisterAdcode());
        ApiUtils.getTokenApi(HomeApi.class)
                .getNewPeopleAct(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NewPeopleActBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NewPeopleActBean> bean) {
                        // An empty URL clears the icon.
                        if (!TextUtils.isEmpty(bean.getData().getUrl())) {
                            // The first non-empty URL while the global dialog flag is set opens
                            // the web dialog once and clears the flag. Later results go to the
                            // icon LiveData instead.
                            if (LoginConfig.isShowNewPeopleDialog) {
                                LoginConfig.isShowNewPeopleDialog = false;
                                JumpUtils.toWebDialog(bean.getData().getUrl());
                            } else {
                                String newPeopleIcon = newPeopleIconLiveData.getValue();
                                // The icon is posted only when the URL changes, so observers are
                                // not re-run for the same icon.
                                if (TextUtils.isEmpty(newPeopleIcon) || !bean.getData().getUrl().equals(newPeopleIcon)) {
                                    newPeopleIconLiveData.setValue(bean.getData().getUrl());
                                }
                            }
                        } else {
                            newPeopleIconLiveData.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Registers the user's region code with the server if none is registered yet. It needs a
     * stored user, the global check flag and a non-empty adcode.
     */
    public void hasRegAdcode(String adcode) {
        if (SpKeyConfig.getUserInfo() == null) {
            return;
        }
        if (!LoginConfig.isCheckRegAdcode) {
            return;
        }
        if (TextUtils.isEmpty(adcode)) {
            return;
        }
        ApiUtils.getTokenApi(HomeApi.class)
                .hasRegAdcode()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HasRegisterCode>>() {
                    @Override
                    protected void onSuccess(BaseBean<HasRegisterCode> bean) {
                        // The check flag is cleared only on success, so a failed check is retried
                        // on the next call.
                        LoginConfig.isCheckRegAdcode = false;
                        // The code is posted only when the server says none is registered. A null
                        // payload does nothing.
                        if (bean.getData() != null && !bean.getData().isHasRegAdcode()) {
                            postAdcode(adcode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Sends the adcode and ignores the response body.
     */
    private void postAdcode(String adcode) {
        Map<String, Object> map = new HashMap<>();
        map.put("adcode", adcode);
        ApiUtils.getTokenApi(HomeApi.class)
                .registerAdcode(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Requests the promotion popup for a region.
     */
    public void requestPopuActivity(String adcode) {
        Map<String, Object> map = new HashMap<>();
        map.put("adcode", adcode);
        map.put("showType", 1);
        map.put("showLocation", 1);
        ApiUtils.getDefaultApi(HomeApi.class)
                .getPopuActivity(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PopuActivityBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PopuActivityBean> bean) {
                        // A non-empty link opens in the web dialog.
                        if (!TextUtils.isEmpty(bean.getData().getActiveLink())) {
                            JumpUtils.toWebDialog(bean.getData().getActiveLink());
                        }
                        // Success and failure both run checkUpdate, so the version check always
                        // follows the popup request. checkUpdate's own flag still limits it to
                        // once.
                        checkUpdate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        checkUpdate();
                    }

                });
    }

    /**
     * Posts the number of unused coupons for a logged-in user. It does nothing when logged out.
     */
    public void requestUnUseCoupon() {
        if (SpKeyConfig.getUserInfo() == null) {
            return;
        }
        ApiUtils.getTokenApi(HomeApi.class)
                .getUnUseCoupon()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UnUseCoupon>>() {
                    @Override
                    protected void onSuccess(BaseBean<UnUseCoupon> bean) {
                        unUseCouponLiveData.setValue(bean.getData().getQuantity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Requests the advert for the "sidebar_bottom" location and posts it. Errors get only the
     * default callback handling.
     */
    public void getMenuAdvert() {
        Map<String, Object> map = new HashMap<>();
        map.put("locationType", "sidebar_bottom");
        ApiUtils.getDefaultApi(HomeApi.class)
                .getNewAdvert(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NewAdvertBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NewAdvertBean> bean) {
                        menuAdvertLiveData.setValue(bean.getData());
                    }

                });
    }

    /**
     * Posts whether the invite entry should show. It does nothing when logged out and posts false
     * on error.
     */
    public void requestHasInviteCourtesy() {
        if (SpKeyConfig.getUserInfo() == null) {
            return;
        }
        ApiUtils.getTokenApi(HomeApi.class)
                .hasInviteCourtesy()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<MenuBondsVisibility>>() {
                    @Override
                    protected void onSuccess(BaseBean<MenuBondsVisibility> bean) {
                        hasInviteCourtesyLiveData.setValue(bean.getData().isShowFlag());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hasInviteCourtesyLiveData.setValue(false);
                    }
                });
    }

    /**
     * Decides from the locally stored version record whether to offer the server's update.
     */
    private void setShowUpdateDialog(UpdateInfo updateInfo) {
        Version version = VersionController.getInstance(getApplication()).searchVersion();
        if (version == null) {
            // Without a record, the update is offered only when inVersion exceeds the installed
            // version code. Otherwise inVersion is recorded with false.
            if (updateInfo.getInVersion() > AppUtils.getAppVersionCode()) {
                updateInfoLiveData.setValue(updateInfo);
            } else {
                VersionController.getInstance(getApplication()).updateVersion(updateInfo.getInVersion(), false);
            }
        } else {
            // With a record, the update is offered when it is forced or newer than the record, and
            // the installed code is still below inVersion. Example: installed 10, server 12,
            // record 12, not forced gives no prompt and no record change. Once installed reaches
            // inVersion, the record is moved to it.
            if ((updateInfo.isForce() || version.getVersion() < updateInfo.getInVersion())
                    && AppUtils.getAppVersionCode() < updateInfo.getInVersion()) {
                updateInfoLiveData.setValue(updateInfo);
            } else if (AppUtils.getAppVersionCode() >= updateInfo.getInVersion()) {
                VersionController.getInstance(getApplication()).updateVersion(updateInfo.getInVersion(), false);
            }
        }
    }

    /**
     * Posts the record's red-dot flag. It posts nothing when no record exists.
     */
    public void isShowRedDot() {
        Version version = VersionController.getInstance(getApplication()).searchVersion();
        if (version != null) {
            isShowRedDotLiveData.setValue(version.getShowRedDot());
        }
    }

    /**
     * Starts an endless shake on the view. The first half of each cycle swings with shrinking
     * amplitude, and the second half is at rest.
     */
    public void rotationAnimator(View view) {
        // Stops any running ViewPropertyAnimator on the view before the new animator starts.
        view.animate().cancel();
        float value = ResourcesUtils.getDimension(R.dimen.dp_10);
        // Rotation angles come from dimension resources in pixels, used as degrees, so the swing
        // depends on screen density. Example: with dp_10 at 20 px and dp_2, dp_4, dp_6 at 4, 8 and
        // 12 px, the swings are ±20, ±16, ±12 and ±8 degrees. The view reaches 0 at fraction 0.5.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0.F, 0), Keyframe.ofFloat(0.1f, -value), Keyframe.ofFloat(0.15f, value),
                        Keyframe.ofFloat(0.2f, -(value - ResourcesUtils.getDimension(R.dimen.dp_2))),
                        Keyframe.ofFloat(0.25f, value - ResourcesUtils.getDimension(R.dimen.dp_2)),
                        Keyframe.ofFloat(0.3f, -(value - ResourcesUtils.getDimension(R.dimen.dp_4))),
                        Keyframe.ofFloat(0.35f, value - ResourcesUtils.getDimension(R.dimen.dp_4)),
                        Keyframe.ofFloat(0.4f, -(value - ResourcesUtils.getDimension(R.dimen.dp_6))),
                        Keyframe.ofFloat(0.45f, value - ResourcesUtils.getDimension(R.dimen.dp_6)),
                        Keyframe.ofFloat(0.5f, 0),
                        Keyframe.ofFloat(1.0F, 0)));
        // At 2000 ms, fraction 0.5 falls at 1000 ms, giving one second of shaking and one second
        // still.
        objectAnimator.setDuration(2000);
        // -1 is ValueAnimator.INFINITE, so the animation repeats until it is cancelled.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.start();
    }
}
