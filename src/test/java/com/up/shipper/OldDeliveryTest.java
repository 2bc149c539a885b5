package com.up.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cn.rennorix.AppHost;
import com.lzy.okgo.OkGo;
import com.up.shipper.base.ConsignorUrl;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.up.shipper.Wheelview.BottomDialog;
import com.up.shipper.base.ShipperBaseActivity;
import com.up.shipper.model.DeliveryModule;
import com.up.shipper.model.OrderModel;
import com.up.shipper.ui.delivery.AddpathActivity;
import com.up.shipper.ui.delivery.ComfirmorderActivity;
import com.up.shipper.ui.delivery.ConfirmConsignmentActivity;
import com.up.shipper.ui.delivery.ConsignormsgActivity;
import com.up.shipper.ui.delivery.DeliveryActivity1;
import com.up.shipper.ui.delivery.ExtraserviceActivity;
import com.up.shipper.ui.delivery.MypathActivity;
import com.up.shipper.ui.delivery.RemarkmsgActivity;
import com.up.shipper.ui.city.ActivitySelectCity;
import com.up.shipper.ui.home.NewHomeFragment;
import com.up.shipper.ui.order.SubmitSuccessActivity;
import com.up.shipper.ui.orderprocess.OrderreleaseActivity;
import com.up.shipper.ui.search.SearchCity;
import com.up.shipper.widget.BespeakTimeDialog;
import com.up.shipper.widget.GuideDialogFragment;
import com.up.shipper.widget.PayDialogFragment;
import com.up.shipper.wxapi.WXPayEntryActivity;
import com.up.shipper.ui.delivery.MapdepartureActivity;
import com.up.shipper.ui.delivery.PricedetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import shipperserver.ShipperServer;

/**
 * The older version's delivery screens: placing an order from the old home tab
 * (DeliveryActivity1 -> ComfirmorderActivity) and from NewHomeFragment (ConfirmConsignmentActivity,
 * paid first), common routes, and the city and address search. The host hands in what the device and
 * Baidu's servers would answer: the location fix, the places near a point, suggestions and POIs, and
 * the driving route (its length: the straight lines between the points, a quarter longer).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldDeliveryTest {

    /** Places in Shenzhen that the host's map knows: name, address, district code, position. */
    private static final Place HUAQIANGBEI = new Place("华强北电子市场", "深圳市福田区华强北路1002号", 440304, 22.5470, 114.0880);
    private static final Place SCIENCE_PARK = new Place("南山科技园", "深圳市南山区科技南十二路", 440305, 22.5405, 113.9530);
    private static final Place BAY_PARK = new Place("深圳湾公园", "深圳市南山区滨海大道", 440305, 22.5160, 113.9700);
    private static final Place BAOAN_CENTRE = new Place("宝安中心", "深圳市宝安区新湖路", 440306, 22.5550, 113.8830);
    private static final Place[] PLACES = {HUAQIANGBEI, SCIENCE_PARK, BAY_PARK, BAOAN_CENTRE};

    /**
     * From the old home tab to DeliveryActivity1: the start picked on the map at the device's
     * position, the end found by a search, a stop added, each with its contact (a sender without a phone
     * is refused), the price for the route and the car type, the price detail, and a booked time.
     */
    @Test
    public void deliveryFromTheHomeTabPricesTheRouteForTheCarType() throws Exception {
        String phone = "13900160001";
        AppHost.oldSignIn(phone);
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home tab learns its city from the device's first fix.
        deliver(HUAQIANGBEI, "深圳市");
        TextView city = main.findViewById(R.id.userLocation);
        AppHost.waitFor("city", () -> "深圳市".equals(city.getText().toString()));
        AppHost.click(main, R.id.toDeliver);
        DeliveryActivity1 delivery = AppHost.next(DeliveryActivity1.class);
        ViewPager cars = delivery.findViewById(R.id.viewpager);
        AppHost.waitFor("car types", () -> cars.getAdapter() != null && cars.getAdapter().getCount() == 4);
        assertEquals("载重：0.5吨    长*宽*高：1.8*1.3*1.1m", text(delivery, R.id.car_desc));
        // No route yet: neither order button can be tapped.
        assertFalse(delivery.findViewById(R.id.comfirm_btn).isEnabled());
        assertFalse(delivery.findViewById(R.id.reser_btn).isEnabled());

        // The start: the map opens at the device's position; the sender's phone is asked for.
        AppHost.click(delivery, R.id.ly_del);
        MapdepartureActivity map = AppHost.next(MapdepartureActivity.class);
        deliver(HUAQIANGBEI, "深圳市");
        answerPlaces();
        AppHost.waitFor("place shown", () -> HUAQIANGBEI.name.equals(text(map, R.id.depararture_search_et_input)));
        AppHost.screenshot(map, "old-delivery-1-map");
        AppHost.click(map, R.id.consig_address);
        ConsignormsgActivity contact = AppHost.next(ConsignormsgActivity.class);
        assertEquals(phone, text(contact, R.id.edit_phone));
        type(contact, R.id.edit_person, "张三");
        type(contact, R.id.edit_phone, "");
        AppHost.click(contact, R.id.comfirm_btn);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
        type(contact, R.id.edit_room, "3楼");
        type(contact, R.id.edit_phone, "13800000001");
        AppHost.click(contact, R.id.comfirm_btn);
        AppHost.backTo(map, contact);
        AppHost.backTo(delivery, map);
        assertEquals("张三", text(delivery, R.id.del_person));
        assertEquals(HUAQIANGBEI.address + "3楼", text(delivery, R.id.del_add));

        // The end and a stop, picked in the same way.
        pick(delivery, R.id.ly_arr, SCIENCE_PARK, "李四", "13800000002");
        answerRoute();
        AppHost.click(delivery, R.id.addpath);
        answerRoute(); // the new row has no place yet: the same route
        ListView stops = delivery.findViewById(R.id.lv);
        assertEquals(1, stops.getAdapter().getCount());
        pick(delivery, stops.getAdapter().getView(0, null, stops).findViewById(R.id.ly_path), BAY_PARK, "", "");
        int meters = answerRoute();

        // The price: start price, and the unit price for each km beyond 5; the 10 yuan welcome coupon off.
        BigDecimal km = new BigDecimal(meters).divide(new BigDecimal(1000));
        int beyond = km.subtract(new BigDecimal(5)).setScale(0, RoundingMode.UP).intValue();
        BigDecimal price = new BigDecimal(30).add(new BigDecimal("2.5").multiply(new BigDecimal(beyond))).setScale(0, RoundingMode.UP);
        AppHost.waitFor("price", () -> price.subtract(BigDecimal.TEN).toPlainString().equals(text(delivery, R.id.price_h)));
        assertEquals("10", text(delivery, R.id.coupon));
        assertTrue(delivery.findViewById(R.id.comfirm_btn).isEnabled() && delivery.findViewById(R.id.reser_btn).isEnabled());
        AppHost.screenshot(delivery, "old-delivery-2-route");

        // The next car type costs more.
        AppHost.click(delivery, R.id.page_right);
        BigDecimal van = new BigDecimal(45).add(new BigDecimal(3).multiply(new BigDecimal(beyond)));
        AppHost.waitFor("van price", () -> van.subtract(BigDecimal.TEN).toPlainString().equals(text(delivery, R.id.price_h)));
        AppHost.click(delivery, R.id.pricedetail_btn);
        PricedetailActivity detail = AppHost.next(PricedetailActivity.class);
        assertEquals("中面包车", text(detail, R.id.car_type));
        assertEquals(van.subtract(BigDecimal.TEN).toPlainString(), text(detail, R.id.price));
        assertEquals(new BigDecimal(3).multiply(new BigDecimal(beyond)).toPlainString(), text(detail, R.id.price_unit));
        assertEquals("-10", text(detail, R.id.price_coupon));
        AppHost.screenshot(detail, "old-delivery-3-price-detail");

        // Booked at the first time the wheels offer (an hour from now): today, unless that is past midnight.
        AppHost.click(delivery, R.id.reser_btn);
        BottomDialog dialog = (BottomDialog) ShadowDialog.getLatestDialog();
        AppHost.screenshot(delivery, "old-delivery-4-time");
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent confirm = AppHost.started(ComfirmorderActivity.class);
        DeliveryModule order = confirm.getParcelableExtra("res");
        assertEquals(2, order.getSendType());
        long booked = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).parse(order.getReqPickupDate()).getTime();
        long hour = 3600_000L;
        assertTrue(order.getReqPickupDate(), booked > System.currentTimeMillis() + hour - 60_000 && booked < System.currentTimeMillis() + 2 * hour);
        assertEquals("中面包车", order.getCarType());
        assertEquals(2, order.getCarModel());
        assertEquals(van.toPlainString(), order.getPrice());
        assertEquals(km.setScale(2, RoundingMode.HALF_UP).toPlainString(), order.getDistance());
        assertEquals("440300", order.getArea());
        OrderModel shown = (OrderModel) confirm.getSerializableExtra("order");
        assertEquals(0, van.compareTo(shown.getPrice()));
    }

    /**
     * ComfirmorderActivity, reached with a saved route: extra services (an amount of three
     * decimals is not taken, and an empty amount is refused), a remark, "my drivers", the receiver
     * pays; the order goes out and OrderreleaseActivity waits for a driver.
     */
    @Test
    public void confirmWithExtrasRemarkAndMyDriversPlacesTheOrder() throws Exception {
        String phone = "13900160002";
        ShipperServer server = AppHost.server();
        String token = AppHost.oldSignIn(phone);
        saveRoute(token, HUAQIANGBEI, SCIENCE_PARK);
        server.addFavouriteDriver(phone, "13900000002");
        DeliveryActivity1 delivery = inShenzhen();
        useSavedRoute(delivery, R.id.sub_title);
        int meters = answerRoute();
        BigDecimal km = new BigDecimal(meters).divide(new BigDecimal(1000));
        BigDecimal price = new BigDecimal(30).add(new BigDecimal("2.5")
                .multiply(km.subtract(new BigDecimal(5)).setScale(0, RoundingMode.UP).max(BigDecimal.ZERO))).setScale(0, RoundingMode.UP);
        AppHost.waitFor("price", () -> price.subtract(BigDecimal.TEN).toPlainString().equals(text(delivery, R.id.price_h)));
        AppHost.click(delivery, R.id.comfirm_btn);
        ComfirmorderActivity confirm = AppHost.next(ComfirmorderActivity.class);
        assertEquals(price.subtract(BigDecimal.TEN).toPlainString(), text(confirm, R.id.price));

        AppHost.click(confirm, R.id.ly1);
        ExtraserviceActivity extras = AppHost.next(ExtraserviceActivity.class);
        AppHost.click(extras, R.id.ly1);
        AppHost.click(extras, R.id.ly2);
        Dialog amount = ShadowDialog.getLatestDialog();
        EditText money = amount.findViewById(R.id.dialog_edit);
        money.setText("12.345");
        amount.findViewById(R.id.comfirmButton).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        money.setText("12.34");
        amount.findViewById(R.id.comfirmButton).performClick();
        AppHost.click(extras, R.id.comfirm_btn);
        AppHost.backTo(confirm, extras);
        assertEquals("需要装卸 需要回款", text(confirm, R.id.extraservice_msg));

        AppHost.click(confirm, R.id.ly2);
        RemarkmsgActivity remark = AppHost.next(RemarkmsgActivity.class);
        AppHost.click(remark, R.id.msg5);
        type(remark, R.id.edit_msg, "易碎，轻放");
        AppHost.click(remark, R.id.comfirm_btn);
        AppHost.backTo(confirm, remark);
        assertEquals("家具,易碎，轻放", text(confirm, R.id.remark_msg));

        // My drivers: the favourite driver is there, so no prompt to add one.
        AppHost.click(confirm, R.id.ly_driver);
        AppHost.settle();
        assertTrue(confirm.findViewById(R.id.ly_driver).isSelected());
        AppHost.click(confirm, R.id.paytype2);
        AppHost.screenshot(confirm, "old-delivery-5-confirm");
        AppHost.click(confirm, R.id.comfirm_btn);

        Intent release = AppHost.started(OrderreleaseActivity.class);
        String orderNo = release.getStringExtra("orderNo");
        assertEquals(server.latestOldOrderNo(phone), orderNo);
        assertTrue(confirm.isFinishing());
        JSONObject order = server.oldOrder(orderNo);
        assertEquals(1, order.getIntValue("orderStatus"));
        assertEquals(6, order.getIntValue("payType"));
        assertEquals(0, price.compareTo(order.getBigDecimal("price")));
        assertEquals(0, BigDecimal.TEN.compareTo(order.getBigDecimal("couponPrice")));
        assertEquals("家具,易碎，轻放", order.getString("remark"));
        assertEquals(2, order.getJSONArray("addWork").size());
        assertEquals("12.34", order.getString("backMoney"));
        assertEquals(1, order.getIntValue("checkMycar"));
        assertEquals("李四", order.getString("receiverName"));
    }

    /**
     * Common routes. MypathActivity, empty at first, leads to AddpathActivity: a start, an end and
     * a stop (a stop without a place is refused); the saved route is listed, used in DeliveryActivity1,
     * and deleted.
     */
    @Test
    public void commonRoutesAreAddedUsedAndDeleted() throws Exception {
        AppHost.oldSignIn("13900160004");
        DeliveryActivity1 delivery = inShenzhen();
        AppHost.click(delivery, R.id.sub_title);
        MypathActivity routes = AppHost.next(MypathActivity.class);
        AppHost.waitFor("the empty page", () -> routes.findViewById(R.id.layout_no_data) != null);
        AppHost.click(routes, R.id.comfirm_btn);

        AddpathActivity add = AppHost.next(AddpathActivity.class);
        pick(add, R.id.ly_del, HUAQIANGBEI, "张三", "13800000001");
        pick(add, R.id.ly_arr, BAOAN_CENTRE, "王五", "13800000003");
        AppHost.click(add, R.id.addpath);
        AppHost.click(add, R.id.comfirm_btn);
        assertEquals("请输入途径地地址", ShadowToast.getTextOfLatestToast());
        ListView stops = add.findViewById(R.id.lv);
        pick(add, stops.getAdapter().getView(0, null, stops).findViewById(R.id.ly_path), SCIENCE_PARK, "", "");
        assertEquals(SCIENCE_PARK.name, text(stops.getAdapter().getView(0, null, stops), R.id.path_build));
        AppHost.screenshot(add, "old-delivery-6-add-route");
        AppHost.click(add, R.id.comfirm_btn);
        AppHost.waitFor("route saved", add::isFinishing);

        AppHost.comeBack(routes);
        ListView list = chooseRoute(routes);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(HUAQIANGBEI.address, text(row, R.id.path_del));
        assertEquals(BAOAN_CENTRE.address, text(row, R.id.path_arr));
        AppHost.screenshot(routes, "old-delivery-7-routes");
        list.performItemClick(row, 0, 0);
        AppHost.backTo(delivery, routes);
        assertEquals(HUAQIANGBEI.name, text(delivery, R.id.del_build));
        assertEquals(BAOAN_CENTRE.name, text(delivery, R.id.arr_build));
        assertEquals("王五", text(delivery, R.id.arr_person));
        ListView deliveryStops = delivery.findViewById(R.id.lv);
        assertEquals(SCIENCE_PARK.name, text(deliveryStops.getAdapter().getView(0, null, deliveryStops), R.id.path_build));
        int meters = answerRoute();
        assertEquals(routeMeters(HUAQIANGBEI, SCIENCE_PARK, BAOAN_CENTRE), meters);

        // Deleted from the list's delete mode: the empty page shows again.
        AppHost.click(delivery, R.id.sub_title);
        MypathActivity again = AppHost.next(MypathActivity.class);
        chooseRoute(again);
        AppHost.click(again, R.id.sub_title);
        ListView shown = again.findViewById(R.id.lv);
        View delete = shown.getChildAt(0).findViewById(R.id.del_path);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertNotNull(again.findViewById(R.id.layout_no_data));
        AppHost.comeBack(again);
        AppHost.waitFor("still empty after a reload", () -> again.findViewById(R.id.layout_no_data) != null);
    }

    /**
     * The city choice (ActivitySelectCity) back to the home tab and to the map, and the address
     * search of the map (SuggestPopuwindow): suggestions in the chosen city, a suggestion no place is
     * found for, a place found, and the history of the places tapped.
     */
    @Test
    public void citiesAndPlacesAreSearchedWithHistory() throws Exception {
        AppHost.oldSignIn("13900160005");
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        deliver(HUAQIANGBEI, "深圳市");
        AppHost.waitFor("city", () -> "深圳市".equals(text(main, R.id.userLocation)));
        AppHost.settle();
        assertEquals("6", text(main, R.id.driverNum));
        AppHost.click(main, R.id.location);
        ActivitySelectCity cities = AppHost.next(ActivitySelectCity.class);
        chooseCity(cities, "广州市");
        AppHost.backTo(main, cities);
        assertEquals("广州市", text(main, R.id.userLocation));
        AppHost.settle();
        assertEquals("no driver waits near Guangzhou", "0", text(main, R.id.driverNum));

        // The map: back to Shenzhen, whose centre the district search gives.
        AppHost.click(main, R.id.toDeliver);
        DeliveryActivity1 delivery = AppHost.next(DeliveryActivity1.class);
        AppHost.click(delivery, R.id.ly_arr);
        MapdepartureActivity map = AppHost.next(MapdepartureActivity.class);
        // The network fails the fix: the user is told why and the map stops asking.
        BDLocation failed = new BDLocation();
        failed.setLocType(BDLocation.TypeNetWorkException);
        AppHost.waitFor("a location client", () -> LocationClient.deliver(failed) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不同导致定位失败，请检查网络是否通畅", ShadowToast.getTextOfLatestToast());
        AppHost.click(map, R.id.departure_city);
        ActivitySelectCity again = AppHost.next(ActivitySelectCity.class);
        chooseCity(again, "深圳市");
        AppHost.backTo(map, again);
        assertEquals("深圳", text(map, R.id.departure_city));
        AppHost.waitFor("district search", () -> DistrictSearch.answerDistrictSearch(option -> {
            assertEquals("深圳", option.getCityName());
            DistrictResult centre = new DistrictResult();
            centre.setCenterPt(HUAQIANGBEI.at());
            return centre;
        }) > 0);
        answerPlaces();
        AppHost.waitFor("the centre", () -> HUAQIANGBEI.name.equals(text(map, R.id.depararture_search_et_input)));

        // Searched: "科技" suggests the science park and a station that no place search finds.
        search(map, "科技");
        ListView rows = popup().getContentView().findViewById(R.id.pop_departure_list_view);
        assertEquals(2, rows.getAdapter().getCount());
        tapRow(rows, 1);
        answerPoi();
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        search(map, "科技");
        tapRow(rows, 0);
        answerPoi();
        answerPlaces();
        AppHost.waitFor("the place found", () -> SCIENCE_PARK.name.equals(text(map, R.id.depararture_search_et_input)));
        BaiduMap baidu = ((MapView) map.findViewById(R.id.departure_bmapView)).getMap();
        assertEquals("the place on the map", 1, baidu.getAllInfoWindows().size());
        // Dragged to a spot with no place nearby: the place picked stays chosen.
        baidu.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(22.60, 114.30)));
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.waitFor("reverse geocoding", () -> GeoCoder.answerReverseGeoCode(option -> {
            ReverseGeoCodeResult nothing = new ReverseGeoCodeResult();
            nothing.setLocation(option.getLocation());
            nothing.setAdcode(440305);
            nothing.setPoiList(Collections.emptyList());
            return nothing;
        }) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SCIENCE_PARK.name, text(map, R.id.depararture_search_et_input));
        AppHost.screenshot(map, "old-delivery-8-search");

        // The history: the places tapped, newest first.
        AppHost.click(map, R.id.depararture_search_et_input);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(SCIENCE_PARK.name, ((SearchCity) rows.getAdapter().getItem(0)).getKey());
        assertEquals("科技园地铁站", ((SearchCity) rows.getAdapter().getItem(1)).getKey());
    }

    /**
     * NewHomeFragment, attached by the host to a screen of its own: a saved route, a booked time
     * (the picker comes back when none was chosen), then ConfirmConsignmentActivity: the prices of the
     * car types for the route, extras and a remark, the order, paid by WeChat in PayDialogFragment; WeChat
     * answers through WXPayEntryActivity and SubmitSuccessActivity shows.
     */
    @Test
    public void bookedOrderFromTheNewHomeIsPaidByWeChat() throws Exception {
        String phone = "13900160003";
        ShipperServer server = AppHost.server();
        String token = AppHost.oldSignIn(phone);
        saveRoute(token, HUAQIANGBEI, BAOAN_CENTRE);
        HomeHost host = AppHost.launch(HomeHost.class, new Intent(RuntimeEnvironment.getApplication(), HomeHost.class));
        // The first start shows the guide; it is skipped.
        View skip = dialogView(host, GuideDialogFragment.class).findViewById(R.id.btn_skip);
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        deliver(HUAQIANGBEI, "深圳市");
        AppHost.waitFor("address", () -> "深圳市福田...".equals(text(host, R.id.tv_home_address)));

        useSavedRoute(host, R.id.btn_my_path);
        RecyclerView addresses = host.findViewById(R.id.recycle_addres);
        assertEquals(2, addresses.getAdapter().getItemCount());

        // Booked: the picker is closed without a time, so "next" opens it again.
        AppHost.click(host, R.id.btn_bespeak);
        dialogView(host, BespeakTimeDialog.class).findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.click(host, R.id.btn_next);
        dialogView(host, BespeakTimeDialog.class).findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String time = text(host, R.id.btn_time);
        AppHost.screenshot(host, "old-delivery-9-new-home");
        AppHost.click(host, R.id.btn_next);

        ConfirmConsignmentActivity confirm = AppHost.next(ConfirmConsignmentActivity.class);
        int km = (int) Math.ceil(answerRoute() / 1000.0);
        int price = new BigDecimal(30).add(new BigDecimal("2.5").multiply(new BigDecimal(Math.max(0, km - 5))))
                .setScale(0, RoundingMode.UP).intValue();
        AppHost.waitFor("prices", () -> String.valueOf(price - 10).equals(text(confirm, R.id.tv_now_pric)));
        assertEquals("小面包车", text(confirm, R.id.tv_select_car_name));
        AppHost.click(confirm, R.id.btn_other_server);
        ExtraserviceActivity extras = AppHost.next(ExtraserviceActivity.class);
        AppHost.click(extras, R.id.ly3);
        AppHost.click(extras, R.id.comfirm_btn);
        AppHost.backTo(confirm, extras);
        AppHost.click(confirm, R.id.btn_remarks);
        RemarkmsgActivity remark = AppHost.next(RemarkmsgActivity.class);
        AppHost.click(remark, R.id.msg2);
        AppHost.click(remark, R.id.comfirm_btn);
        AppHost.backTo(confirm, remark);
        assertEquals("纸质回单", text(confirm, R.id.tv_outhr_server));
        assertEquals("食品", text(confirm, R.id.tv_remarks));
        AppHost.screenshot(confirm, "old-delivery-10-confirm-consignment");

        // The order, then WeChat (the second pay type) for the price less the coupon.
        AppHost.click(confirm, R.id.btn_confirm);
        AppHost.settle();
        View pay = dialogView(confirm, PayDialogFragment.class);
        assertEquals("￥" + (price - 10), text(pay, R.id.tv_price));
        RecyclerView types = pay.findViewById(R.id.recycle_view_pay);
        assertEquals(3, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
        AppHost.settle();
        JSONObject order = server.oldOrder(server.latestOldOrderNo(phone));
        assertFalse(order.getBooleanValue("released"));
        assertEquals(2, order.getIntValue("sendType"));
        assertEquals(time, new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(order.getLongValue("reqPickupDate")));
        // WeChat's server tells ours, and WeChat hands its answer back to the app.
        assertTrue(server.completeOldPayment(order.getString("orderNo")));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(AppHost.weChatAnswers(confirm, WXPayEntryActivity.class, paid).isFinishing());
        AppHost.next(SubmitSuccessActivity.class);
        assertTrue(confirm.isFinishing());
        order = server.oldOrder(order.getString("orderNo"));
        assertTrue(order.getBooleanValue("released"));
        assertEquals(2, order.getIntValue("payType"));
        assertEquals(0, BigDecimal.TEN.compareTo(order.getBigDecimal("couponPrice")));
        assertEquals("食品", order.getString("remark"));
        assertEquals("3", order.getJSONArray("addWork").getJSONObject(0).getString("addId"));
    }

    /**
     * The pay ways for later (PayDialogFragment's "more"): the receiver pays, so the dialog shows the
     * price without the coupon; the order goes out at once without it, and the new home starts a new path.
     */
    @Test
    public void receiverPaysTheOrderGoesOutWithoutTheCoupon() throws Exception {
        String phone = "13900160006";
        ShipperServer server = AppHost.server();
        saveRoute(AppHost.oldSignIn(phone), HUAQIANGBEI, SCIENCE_PARK);
        HomeHost host = AppHost.launch(HomeHost.class, new Intent(RuntimeEnvironment.getApplication(), HomeHost.class));
        dialogView(host, GuideDialogFragment.class).findViewById(R.id.btn_iknow).performClick();
        deliver(HUAQIANGBEI, "深圳市");
        useSavedRoute(host, R.id.btn_my_path);
        AppHost.click(host, R.id.btn_next);
        ConfirmConsignmentActivity confirm = AppHost.next(ConfirmConsignmentActivity.class);
        int km = (int) Math.ceil(answerRoute() / 1000.0);
        int price = new BigDecimal(30).add(new BigDecimal("2.5").multiply(new BigDecimal(Math.max(0, km - 5))))
                .setScale(0, RoundingMode.UP).intValue();
        AppHost.waitFor("prices", () -> String.valueOf(price - 10).equals(text(confirm, R.id.tv_now_pric)));

        AppHost.click(confirm, R.id.btn_confirm);
        View pay = dialogView(confirm, PayDialogFragment.class);
        pay.findViewById(R.id.btn_more).performClick();
        RecyclerView types = pay.findViewById(R.id.recycle_view_pay);
        AppHost.waitFor("more pay ways", () -> types.getAdapter().getItemCount() == 5);
        types.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("￥" + price, text(pay, R.id.tv_price));
        pay.findViewById(R.id.btn_confirm).performClick();
        AppHost.settle();
        assertEquals("下单成功，运费由收货人支付", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        JSONObject order = server.oldOrder(server.latestOldOrderNo(phone));
        assertTrue(order.getBooleanValue("released"));
        assertEquals(6, order.getIntValue("payType"));
        assertEquals(0, order.getBigDecimal("couponPrice").signum());
        assertEquals(price, order.getBigDecimal("totalPrice").intValue());
        // The new home heard that the order went out: its path is empty again.
        RecyclerView addresses = host.findViewById(R.id.recycle_addres);
        AppHost.waitFor("a new path", () -> "".equals(text(addresses.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name)));
    }

    /** A stop added in DeliveryActivity1 but given no place is not checked there: the server refuses the order. */
    @Test
    public void aStopWithoutAPlaceIsRefused() throws Exception {
        String phone = "13900160007";
        ShipperServer server = AppHost.server();
        saveRoute(AppHost.oldSignIn(phone), HUAQIANGBEI, SCIENCE_PARK);
        DeliveryActivity1 delivery = inShenzhen();
        useSavedRoute(delivery, R.id.sub_title);
        answerRoute();
        AppHost.click(delivery, R.id.addpath);
        answerRoute();
        AppHost.settle();
        AppHost.click(delivery, R.id.comfirm_btn);
        ComfirmorderActivity confirm = AppHost.next(ComfirmorderActivity.class);
        AppHost.click(confirm, R.id.comfirm_btn);
        AppHost.settle();
        assertEquals("请完善途经地地址", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertTrue(confirm.findViewById(R.id.comfirm_btn).isEnabled());
        assertNull(server.latestOldOrderNo(phone));
    }

    // ------------------------------------------------------------------ the host's device and Baidu

    private static final class Place {
        final String name, address;
        final int adcode;
        final double lat, lng;

        Place(String name, String address, int adcode, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.adcode = adcode;
            this.lat = lat;
            this.lng = lng;
        }

        LatLng at() {
            return new LatLng(lat, lng);
        }
    }

    /** The device reports a GPS fix at the place, in the city. */
    private static void deliver(Place place, String city) {
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(place.lat);
        fix.setLongitude(place.lng);
        fix.setCity(city);
        fix.setCityCode(String.valueOf(place.adcode).substring(0, 4) + "00");
        fix.setDistrict(place.address.substring(3, 6));
        AppHost.waitFor("a location client", () -> LocationClient.deliver(fix) > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Baidu's reverse geocoding: the known place nearest to the point, for every waiting request. */
    private static void answerPlaces() {
        AppHost.waitFor("reverse geocoding", () -> GeoCoder.answerReverseGeoCode(option -> {
            Place near = nearest(option.getLocation());
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.setLocation(option.getLocation());
            result.setAddress(near.address);
            result.setAdcode(near.adcode);
            PoiInfo poi = new PoiInfo();
            poi.name = near.name;
            poi.address = near.address;
            poi.city = "深圳市";
            poi.location = near.at();
            result.setPoiList(Collections.singletonList(poi));
            return result;
        }) > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Place nearest(LatLng point) {
        Place best = null;
        for (Place p : PLACES) {
            if (best == null || DistanceUtil.getDistance(point, p.at()) < DistanceUtil.getDistance(point, best.at())) best = p;
        }
        return best;
    }

    /** Baidu's driving route for the waiting request: the straight lines between its points, a quarter longer. */
    private static int answerRoute() {
        int[] meters = new int[1];
        Function<DrivingRoutePlanOption, DrivingRouteResult> route = option -> {
            meters[0] = routeMeters(option);
            DrivingRouteLine line = new DrivingRouteLine();
            line.setDistance(meters[0]);
            DrivingRouteResult result = new DrivingRouteResult();
            result.setRouteLines(Collections.singletonList(line));
            return result;
        };
        AppHost.waitFor("driving route", () -> RoutePlanSearch.answerDrivingSearch(route) > 0);
        // and a search that the answer itself sets off: the screen prices the route it asked for last
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (RoutePlanSearch.answerDrivingSearch(route) > 0);
        return meters[0];
    }

    private static int routeMeters(DrivingRoutePlanOption option) {
        List<LatLng> points = new ArrayList<>();
        points.add(option.getFrom().getLocation());
        for (PlanNode n : option.getPassBy()) points.add(n.getLocation());
        points.add(option.getTo().getLocation());
        return routeMeters(points);
    }

    private static int routeMeters(Place... places) {
        List<LatLng> points = new ArrayList<>();
        for (Place p : places) points.add(p.at());
        return routeMeters(points);
    }

    private static int routeMeters(List<LatLng> points) {
        double m = 0;
        for (int i = 1; i < points.size(); i++) m += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        return (int) Math.round(m * 1.25);
    }

    /** Saves a common route from one place to another, as AddpathActivity sends it (PATH_ADD). */
    private static void saveRoute(String token, Place from, Place to) throws Exception {
        com.alibaba.fastjson.JSONArray points = new com.alibaba.fastjson.JSONArray();
        points.add(point(from, "0", "张三", "13800000001"));
        points.add(point(to, "2", "李四", "13800000002"));
        JSONObject route = new JSONObject();
        route.put("route", points);
        OkGo.<String>get(ConsignorUrl.PATH_ADD).params("token", token).params("userType", "2")
                .params("route", route.toJSONString()).execute().close();
    }

    private static JSONObject point(Place place, String type, String person, String phone) {
        JSONObject p = new JSONObject(true);
        p.put("type", type);
        p.put("idx", "0");
        p.put("mapLongti", String.valueOf(place.lng));
        p.put("mapLati", String.valueOf(place.lat));
        p.put("mapAddr", place.address);
        p.put("unitAddr", place.name);
        p.put("person", person);
        p.put("phone", phone);
        p.put("area", String.valueOf(place.adcode).substring(0, 4) + "00");
        return p;
    }

    /** MypathActivity's list of routes, once it has loaded one. */
    /** DeliveryActivity1 as the home tab starts it, for a user located in Shenzhen. */
    private static DeliveryActivity1 inShenzhen() {
        return AppHost.launch(DeliveryActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity1.class).putExtra("userLocation", "深圳市"));
    }

    /** The button opens the saved routes; the first is chosen and goes back to the caller. */
    private static void useSavedRoute(Activity caller, int button) {
        AppHost.click(caller, button);
        MypathActivity routes = AppHost.next(MypathActivity.class);
        ListView list = chooseRoute(routes);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppHost.backTo(caller, routes);
    }

    private static ListView chooseRoute(MypathActivity routes) {
        AppHost.waitFor("routes", () -> routes.findViewById(R.id.lv) != null
                && ((ListView) routes.findViewById(R.id.lv)).getAdapter().getCount() > 0);
        return routes.findViewById(R.id.lv);
    }

    /** Baidu's suggestions in the city: the known places whose name holds the word, and its station. */
    private static void search(MapdepartureActivity map, String word) {
        AppHost.click(map, R.id.depararture_search_et_input);
        ((EditText) popup().getContentView().findViewById(R.id.pop_depararture_searchView)).setText(word);
        AppHost.waitFor("suggestions", () -> SuggestionSearch.answerSuggestion(option -> {
            List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
            for (Place p : PLACES) {
                if (p.name.contains(option.getKeyword()) && "深圳".equals(option.getCity())) found.add(suggestion(p.name, p));
            }
            found.add(suggestion(option.getKeyword() + "园地铁站", SCIENCE_PARK));
            SuggestionResult result = new SuggestionResult();
            result.setAllSuggestions(found);
            return result;
        }) > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SuggestionResult.SuggestionInfo suggestion(String key, Place near) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = key;
        info.city = "深圳市";
        info.district = near.address.substring(3, 6);
        info.pt = near.at();
        return info;
    }

    /** Baidu's place search in a city: a known place by its name, else nothing found. */
    private static void answerPoi() {
        AppHost.waitFor("place search", () -> PoiSearch.answerSearchInCity(option -> {
            PoiResult result = new PoiResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            for (Place p : PLACES) {
                if (p.name.equals(option.getKeyword())) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = p.name;
                    poi.address = p.address;
                    poi.city = option.getCity();
                    poi.location = p.at();
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.setAllPoi(Collections.singletonList(poi));
                }
            }
            return result;
        }) > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapRow(ListView rows, int row) {
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the city in ActivitySelectCity's list once the address data is read. */
    private static void chooseCity(ActivitySelectCity cities, String name) {
        ListView list = cities.findViewById(R.id.selectCityList);
        AppHost.waitFor("cities", () -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }

    // ------------------------------------------------------------------ the user's part

    /**
     * Picks a place for the caller's address row on the map (MapdepartureActivity: the device's fix at
     * the place, then the contact in ConsignormsgActivity) and returns with it.
     */
    private static void pick(Activity caller, int row, Place place, String name, String phone) {
        pick(caller, caller.findViewById(row), place, name, phone);
    }

    private static void pick(Activity caller, View row, Place place, String name, String phone) {
        row.performClick();
        MapdepartureActivity map = AppHost.next(MapdepartureActivity.class);
        deliver(place, "深圳市");
        answerPlaces();
        AppHost.waitFor("place shown", () -> place.name.equals(text(map, R.id.depararture_search_et_input)));
        AppHost.click(map, R.id.consig_address);
        ConsignormsgActivity contact = AppHost.next(ConsignormsgActivity.class);
        type(contact, R.id.edit_person, name);
        type(contact, R.id.edit_phone, phone);
        AppHost.click(contact, R.id.comfirm_btn);
        AppHost.backTo(map, contact);
        AppHost.backTo(caller, map);
    }

    /**
     * The host's screen for NewHomeFragment, which no screen of the older version attaches: a screen of
     * that version's own base class (its login, its dialogs) with the fragment as its content.
     */
    public static class HomeHost extends ShipperBaseActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void setBaseContentView() {
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.group_view);
            setContentView(content);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.group_view, new NewHomeFragment()).commitNow();
            }
        }
    }

    /** The view of the dialog fragment of that type the screen shows, once it shows. */
    private static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        DialogFragment[] found = new DialogFragment[1];
        AppHost.waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) found[0] = (DialogFragment) f;
            }
            return found[0] != null && found[0].getDialog() != null && found[0].getDialog().isShowing();
        });
        return found[0].getDialog().getWindow().getDecorView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
