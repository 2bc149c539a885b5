package com.up.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cn.rennorix.AppHost;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.up.common.base.SerializableMap;
import com.up.common.utils.FastTapUtils;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.model.OrderModel;
import com.up.shipper.ui.order.BigPhotoActivity;
import com.up.shipper.ui.order.InvoiceActivity;
import com.up.shipper.ui.order.OrderEvaluationActivity;
import com.up.shipper.ui.order.OrderInfoReceiveActivity;
import com.up.shipper.ui.order.OrderInformationActivity;
import com.up.shipper.ui.order.OrderManageTabFragment;
import com.up.shipper.ui.order.OrderPhotoActivity;
import com.up.shipper.ui.order.SubmitSuccessActivity;
import com.up.shipper.ui.orderprocess.ChargecomfirmActivity;
import com.up.shipper.ui.orderprocess.OrdercancleActivity;
import com.up.shipper.ui.orderprocess.OrdercomplaintActivity;
import com.up.shipper.ui.orderprocess.OrderpriceActivity;
import com.up.shipper.ui.orderprocess.OrderprocessActivity;
import com.up.shipper.ui.orderprocess.OrderreleaseActivity;
import com.up.shipper.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import shipperserver.ShipperServer;

/**
 * The older version's orders after submit and the orders tab: the tab's lists
 * and the screens its rows lead to, each driven by the old code's own taps and calls. Orders are placed
 * as ComfirmorderActivity sends them (DLIVERY_SEND); the driver's side is moved on by the server
 * stand-in (advanceOldOrder); the host hands in the device's location and Baidu's route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldOrderTest {

    /** Places in Shenzhen: name, address, position. */
    private static final String[] HUAQIANGBEI = {"华强北电子市场", "深圳市福田区华强北路1002号", "22.5470", "114.0880"};
    private static final String[] SCIENCE_PARK = {"南山科技园", "深圳市南山区科技南十二路", "22.5405", "113.9530"};
    private static final String[] BAOAN_CENTRE = {"宝安中心", "深圳市宝安区新湖路", "22.5550", "113.8830"};

    /**
     * The orders tab lists the orders by status (the waiting ones first among those
     * going), checks the pay state of a going order paid on loading, pages the finished ones (goods sent
     * to this phone among them, shown by their receive state), and each row opens the screen for its
     * status; a cancelled row opens nothing.
     */
    @Test
    public void ordersTabListsByStatusPagesAndOpensTheScreenOfEachRow() throws Exception {
        String phone = "13900170001";
        ShipperServer server = AppHost.server();
        String token = AppHost.oldSignIn(phone);
        for (int i = 0; i < 6; i++) server.advanceOldOrder(place(token, phone, 6, "13800000002", false), "finished");
        // Another shipper has sent goods to this phone.
        String other = "13900170011";
        String toMe = place(AppHost.oldSignIn(other), other, 6, phone, false);
        server.advanceOldOrder(toMe, "finished");
        token = AppHost.oldSignIn(phone);
        String cancelled = place(token, phone, 6, "13800000002", false);
        OkGo.<String>post(ConsignorUrl.ORDER_CANCLE).params("token", token).params("orderNo", cancelled).execute().close();
        String waiting = place(token, phone, 5, "13800000002", false);
        String payOnLoading = place(token, phone, 5, "13800000002", false);
        server.advanceOldOrder(payOnLoading, "taken");
        String taken = place(token, phone, 6, "13800000002", false);
        server.advanceOldOrder(taken, "taken");

        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.click(main, R.id.myOrder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView going = list(main, 0, 3);
        assertEquals(waiting, row(going, 0).getOrderNo());
        assertEquals(taken, row(going, 1).getOrderNo());
        assertEquals(payOnLoading, row(going, 2).getOrderNo());
        assertEquals("订单编号：" + taken, text(going.getAdapter().getView(1, null, going), R.id.orderNoText));
        assertEquals("¥ 73", text(going.getAdapter().getView(1, null, going), R.id.orderPriceText));
        AppHost.screenshot(main, "old-order-1-tab");

        // Each row to its screen: waiting; going, paid by the receiver; going, to be paid on loading, which
        // is not due before loading (the pay-state check; once due it opens ChargecomfirmActivity, see the pay-on-loading test).
        tap(going, 0);
        Intent release = AppHost.started(OrderreleaseActivity.class);
        assertEquals(waiting, release.getStringExtra("orderNo"));
        assertEquals(server.oldOrder(waiting).getLongValue("createTime"), release.getLongExtra("createTime", 0));
        tap(going, 1);
        assertEquals(taken, AppHost.started(OrderprocessActivity.class).getStringExtra("orderNo"));
        tap(going, 2);
        assertEquals(payOnLoading, AppHost.started(OrderprocessActivity.class).getStringExtra("orderNo"));

        // The finished ones come five at a time; the goods sent to this phone show as received.
        ListView done = list(main, 1, 5);
        View received = done.getAdapter().getView(0, null, done);
        assertEquals("已收货", text(received, R.id.receiveStateText));
        assertEquals("", text(received, R.id.orderPriceText));
        tap(done, 0);
        OrderInfoReceiveActivity receive = AppHost.next(OrderInfoReceiveActivity.class);
        assertEquals(toMe, ordered(receive.getIntent()).getOrderNo());
        assertEquals("已到达", text(receive, R.id.stateText));
        assertEquals(HUAQIANGBEI[0], text(receive, R.id.startUnitText));
        assertEquals(other, text(receive, R.id.startPhoneText));
        assertEquals(phone, text(receive, R.id.endPhoneText));
        assertEquals(time(server.oldOrder(toMe).getLongValue("arriveDate")), text(receive, R.id.timeText));
        AppHost.screenshot(receive, "old-order-7-receive");
        BGARefreshLayout refresh = (BGARefreshLayout) done.getParent();
        refresh.beginLoadingMore();
        AppHost.waitFor("the next page", () -> done.getAdapter().getCount() == 7);
        refresh.beginLoadingMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, done.getAdapter().getCount());

        ListView gone = list(main, 2, 1);
        assertEquals(cancelled, row(gone, 0).getOrderNo());
        tap(gone, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The going orders end, so their drivers are free for the tests after this one (one server serves all).
        server.advanceOldOrder(taken, "finished");
        OkGo.<String>post(ConsignorUrl.ORDER_CANCLE).params("token", token).params("orderNo", payOnLoading)
                .params("reason", "其他").execute().close();
    }

    /**
     * OrderreleaseActivity waits for a driver: the time since the order went out counts up, cars
     * show around the device's position; a tip is added (none chosen is refused: the dialog stays), a
     * typed one adds to it; the drivers are hurried; the order is cancelled.
     */
    @Test
    public void waitingOrderTakesTipsIsHurriedAndCancelled() throws Exception {
        String phone = "13900170002";
        ShipperServer server = AppHost.server();
        String orderNo = place(AppHost.oldSignIn(phone), phone, 5, "13800000002", false);
        long created = server.oldOrder(orderNo).getLongValue("createTime");
        OrderreleaseActivity release = AppHost.launch(OrderreleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderreleaseActivity.class).putExtra("orderNo", orderNo).putExtra("createTime", created));
        AppHost.waitFor("the waiting time", () -> text(release, R.id.timecount).matches("00:0\\d:\\d\\d"));
        deliver(HUAQIANGBEI);
        BaiduMap map = ((MapView) release.findViewById(R.id.order_release_bmapView)).getMap();
        AppHost.waitFor("cars around", () -> map.getOverlayOptions().size() == 10);
        for (OverlayOptions car : map.getOverlayOptions()) {
            assertTrue(DistanceUtil.getDistance(((MarkerOptions) car).getPosition(), at(HUAQIANGBEI)) < 2000);
        }

        // The tip: none chosen, then 10, then 15 typed.
        AppHost.click(release, R.id.order_release_btn_tip);
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.comfirm_btn).performClick();
        assertEquals("金额不能为空或0", text(tip, R.id.price));
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.price10).performClick();
        tip.findViewById(R.id.comfirm_btn).performClick();
        assertFalse(tip.isShowing());
        AppHost.settle();
        assertEquals("已成功添加小费10元", text(ShadowToast.getLatestToast().getView(), R.id.message));
        AppHost.click(release, R.id.order_release_btn_tip);
        tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.edit_price).performClick();
        ((EditText) tip.findViewById(R.id.edit_price)).setText("15");
        tip.findViewById(R.id.comfirm_btn).performClick();
        AppHost.settle();
        assertEquals("¥25", text(release, R.id.pricesum));
        assertEquals(25, server.oldOrder(orderNo).getIntValue("tip"));
        assertEquals(73 + 25, server.oldOrder(orderNo).getIntValue("totalPrice"));
        AppHost.click(release, R.id.order_release_btn_tip);
        tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.edit_price).performClick();
        ((EditText) tip.findViewById(R.id.edit_price)).setText("0");
        tip.findViewById(R.id.comfirm_btn).performClick();
        assertEquals("金额不能为空或0", text(tip, R.id.price));
        assertTrue(tip.isShowing());
        tip.dismiss();
        AppHost.screenshot(release, "old-order-2-release");

        // Hurried, then cancelled.
        AppHost.click(release, R.id.sub_title);
        ShadowDialog.getLatestDialog().findViewById(R.id.orderurge).performClick();
        assertEquals("已帮您催促", ShadowToast.getTextOfLatestToast());
        AppHost.click(release, R.id.sub_title);
        resetTaps();
        ShadowDialog.getLatestDialog().findViewById(R.id.ordercancle).performClick();
        AppHost.settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(release.isFinishing());
        assertEquals(4, server.oldOrder(orderNo).getIntValue("orderStatus"));
    }

    /**
     * OrderprocessActivity once a driver has the order: its stage, the driver and his car, the
     * price; the car (at the device's position) and the pick-up on the map, with the time Baidu's route
     * gives; the driver called; the fee breakdown (OrderpriceActivity). Once loaded, the order can no
     * longer be cancelled.
     */
    @Test
    public void goingOrderShowsItsDriverRouteAndPrice() throws Exception {
        String phone = "13900170003";
        ShipperServer server = AppHost.server();
        String orderNo = place(AppHost.oldSignIn(phone), phone, 6, "13800000002", true);
        server.advanceOldOrder(orderNo, "taken");
        JSONObject order = server.oldOrder(orderNo);
        OrderprocessActivity process = taken(orderNo);
        assertEquals(order.getString("name"), text(process, R.id.receipt_driver));
        assertEquals(order.getString("carNumber"), text(process, R.id.receipt_carnum));
        assertEquals("小面包车", text(process, R.id.receipt_cartype));
        assertEquals("(1.8*1.3*1.1)", text(process, R.id.receipt_cardetail));
        assertEquals("73", text(process, R.id.price));

        // The map: the car where the device is, the pick-up, and the time the route takes.
        LatLng car = new LatLng(22.5570, 114.0980);
        deliver(new String[]{"", "", "22.5570", "114.0980"});
        BaiduMap map = ((MapView) process.findViewById(R.id.receipt_bmapView)).getMap();
        assertEquals(2, map.getOverlayOptions().size());
        assertAt(car, ((MarkerOptions) map.getOverlayOptions().get(0)).getPosition());
        assertAt(at(HUAQIANGBEI), ((MarkerOptions) map.getOverlayOptions().get(1)).getPosition());
        AppHost.waitFor("driving route", () -> RoutePlanSearch.answerDrivingSearch(option -> {
            assertAt(at(HUAQIANGBEI), option.getTo().getLocation());
            DrivingRouteLine line = new DrivingRouteLine();
            line.setDistance(1900);
            line.setDuration(3725);
            DrivingRouteResult result = new DrivingRouteResult();
            result.setRouteLines(Collections.singletonList(line));
            return result;
        }) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("  预计1小时2分钟5秒后到达发货地  ", ((TextView) map.getAllInfoWindows().get(0).getView()).getText().toString());
        assertEquals(15f, map.getMapStatus().zoom, 0);
        AppHost.screenshot(process, "old-order-3-process");

        // The driver is called.
        AppHost.click(process, R.id.receipt_phone);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(order.getString("phone"), text(call, R.id.phonenum));
        call.findViewById(R.id.callButton).performClick();
        assertEquals("tel:" + order.getString("phone"), started(Intent.ACTION_DIAL).getData().toString());

        // The fees: start price, the km beyond 5 (21.6 -> 17), no coupon or tip.
        AppHost.click(process, R.id.receipt_ddmx);
        OrderpriceActivity price = AppHost.next(OrderpriceActivity.class);
        assertEquals("73", text(price, R.id.price));
        assertEquals("30", text(price, R.id.price_start));
        assertEquals("43", text(price, R.id.price_unit));
        assertEquals("17", text(price, R.id.unit_distance));
        assertEquals("22", text(price, R.id.distance));
        assertEquals(View.GONE, price.findViewById(R.id.ly_coupon).getVisibility());
        AppHost.screenshot(price, "old-order-4-price");

        // Loaded: the menu's cancel asks the server again and refuses.
        server.advanceOldOrder(orderNo, "loaded");
        AppHost.click(process, R.id.sub_title);
        resetTaps();
        menu().findViewById(R.id.cancle_btn).performClick();
        AppHost.settle();
        assertEquals("已装车，不能取消", ShadowToast.getTextOfLatestToast());
        assertFalse(process.isFinishing());
        server.advanceOldOrder(orderNo, "finished"); // the driver is free for the next test
    }

    /**
     * From OrderprocessActivity's menu, a complaint (none chosen is refused; then a reason and a
     * text), then the order cancelled with a reason in OrdercancleActivity, which closes the process.
     */
    @Test
    public void goingOrderTakesAComplaintAndIsCancelledWithAReason() throws Exception {
        String phone = "13900170004";
        ShipperServer server = AppHost.server();
        String orderNo = place(AppHost.oldSignIn(phone), phone, 6, "13800000002", false);
        server.advanceOldOrder(orderNo, "taken");
        OrderprocessActivity process = taken(orderNo);

        AppHost.click(process, R.id.sub_title);
        menu().findViewById(R.id.complain_btn).performClick();
        OrdercomplaintActivity complaint = AppHost.next(OrdercomplaintActivity.class);
        AppHost.click(complaint, R.id.comfirm_btn);
        assertEquals("至少选择一个原因！", ShadowToast.getTextOfLatestToast());
        AppHost.click(complaint, R.id.ly2);
        ((EditText) complaint.findViewById(R.id.reason)).setText("迟到半小时");
        AppHost.screenshot(complaint, "old-order-5-complaint");
        AppHost.click(complaint, R.id.comfirm_btn);
        AppHost.settle();
        assertEquals("订单已投诉", ShadowToast.getTextOfLatestToast());
        assertTrue(complaint.isFinishing());
        assertEquals("司机无故爽约 迟到半小时",
                server.oldOrder(orderNo).getJSONArray("complaints").getJSONObject(0).getString("reason"));

        AppHost.click(process, R.id.sub_title);
        resetTaps();
        menu().findViewById(R.id.cancle_btn).performClick();
        OrdercancleActivity cancel = AppHost.next(OrdercancleActivity.class);
        AppHost.click(cancel, R.id.ly4);
        AppHost.click(cancel, R.id.ly6);
        ((EditText) cancel.findViewById(R.id.reason)).setText("改天再发");
        resetTaps();
        AppHost.click(cancel, R.id.comfirm_btn);
        AppHost.settle();
        AppHost.backTo(process, cancel);
        assertTrue(process.isFinishing());
        JSONObject order = server.oldOrder(orderNo);
        assertEquals(4, order.getIntValue("orderStatus"));
        assertEquals("\"other\" with its text is a reason too", "司机无法及时赶到 其他 改天再发", order.getString("cancelReason"));
    }

    /**
     * A going order paid on loading, once loaded: the tab's pay-state check opens
     * ChargecomfirmActivity, which reads the fees out (start, distance, the stop and the loading help
     * the driver reported) and says so aloud; paying without a pay type is refused; Alipay leaves it
     * unpaid (the served SDK cannot pay here); then it is paid by WeChat: WXPayEntryActivity hands the
     * answer on and SubmitSuccessActivity shows; the pay-state check then opens the process screen.
     */
    @Test
    public void loadedOrderIsPaidFromTheChargeScreen() throws Exception {
        String phone = "13900170005";
        ShipperServer server = AppHost.server();
        String orderNo = place(AppHost.oldSignIn(phone), phone, 5, "13800000002", true,
                "{\"addService\":[{\"addId\":\"1\",\"label\":\"需要装卸\"}]}");
        server.advanceOldOrder(orderNo, "loaded");
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.click(main, R.id.myOrder);
        ListView going = list(main, 0, 1);
        tap(going, 0);
        ChargecomfirmActivity charge = AppHost.next(ChargecomfirmActivity.class);
        AppHost.waitFor("the fees", () -> "113".equals(text(charge, R.id.price)));
        assertEquals("30", text(charge, R.id.start_price));
        assertEquals("43", text(charge, R.id.unit_price));
        assertEquals("17", text(charge, R.id.distance));
        assertEquals("10", text(charge, R.id.stop_price));
        assertEquals("30", text(charge, R.id.load_price));
        assertEquals(View.GONE, charge.findViewById(R.id.ly_roudexpense).getVisibility());
        AppHost.waitFor("read aloud", () -> ShadowLog.getLogsForTag("SpeechSynthesizer").stream()
                .anyMatch(log -> log.msg.startsWith("speak") && log.msg.endsWith("已装车，请及时支付运费")));
        AppHost.screenshot(charge, "old-order-6-charge");

        AppHost.click(charge, R.id.confirm_btn);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.payButton).performClick();
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
        // Alipay: the served PayTask answers without paying under Robolectric (resultStatus 5000, or 4000
        // with no Alipay server to reach), never 9000; the screen stays and the order is unpaid.
        pay.findViewById(R.id.alipayButton).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppHost.settle();
        assertEquals("ali", server.oldOrder(orderNo).getString("payChannel"));
        assertEquals(0, server.oldOrder(orderNo).getIntValue("payStatus"));
        assertFalse(charge.isFinishing());
        // WeChat: WeChat's server tells ours, and WeChat hands its answer back to the app.
        pay.findViewById(R.id.wxButton).performClick();
        pay.findViewById(R.id.payButton).performClick();
        AppHost.settle();
        assertTrue(server.completeOldPayment(orderNo));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(AppHost.weChatAnswers(charge, WXPayEntryActivity.class, paid).isFinishing());
        AppHost.next(SubmitSuccessActivity.class);
        assertTrue(charge.isFinishing());
        JSONObject order = server.oldOrder(orderNo);
        assertEquals(1, order.getIntValue("payStatus"));
        assertEquals(113, order.getIntValue("paidAmount"));

        tap(going, 0);
        assertEquals(orderNo, AppHost.started(OrderprocessActivity.class).getStringExtra("orderNo"));
        server.advanceOldOrder(orderNo, "finished"); // the driver is free for the next test
    }

    /**
     * A finished order from the tab's finished list: OrderInformationActivity (what it cost, row by
     * row, and when it was taken, loaded and delivered), its photos (OrderPhotoActivity: the loading
     * photo, and with an electronic receipt those of the stop and the end), one opened large
     * (BigPhotoActivity) and saved - saved again, it is found saved and not fetched again - and the
     * invoice request (InvoiceActivity).
     */
    @Test
    public void finishedOrderShowsItsCostTimesPhotosAndInvoice() throws Exception {
        String phone = "13900170006";
        ShipperServer server = AppHost.server();
        String token = AppHost.oldSignIn(phone);
        String orderNo = place(token, phone, 6, "13800000002", true,
                "{\"addService\":[{\"addId\":\"1\",\"label\":\"需要装卸\"},{\"addId\":\"4\",\"label\":\"电子回单\"}]}");
        OkGo.<String>post(ConsignorUrl.TIP_ADD).params("token", token).params("orderNo", orderNo).params("tip", "5").execute().close();
        server.advanceOldOrder(orderNo, "finished");
        JSONObject order = server.oldOrder(orderNo);
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.click(main, R.id.myOrder);
        tap(list(main, 1, 1), 0);
        OrderInformationActivity info = AppHost.next(OrderInformationActivity.class);
        assertEquals("本单支出118元", text(info, R.id.totalPriceText));
        assertEquals("30元", text(info, R.id.startPriceText));
        assertEquals("超里程（17公里)", text(info, R.id.unitPriceLabel));
        assertEquals("42元", text(info, R.id.unitPriceText)); // 2.5 x 16.6 km, as the screen reckons it
        assertEquals("5元", text(info, R.id.tipText));
        assertEquals("10元", text(info, R.id.stopText));
        assertEquals("30元", text(info, R.id.carryText));
        assertEquals(View.GONE, info.findViewById(R.id.couponRow).getVisibility());
        assertEquals(time(order.getLongValue("robDate")), text(info, R.id.acceptTimeText));
        assertEquals(time(order.getLongValue("pickupDate")), text(info, R.id.loadTimeLabel));
        assertEquals(time(order.getLongValue("arriveDate")), text(info, R.id.arriveTimeText));
        assertEquals(orderNo, text(info, R.id.orderNoText));
        AppHost.screenshot(info, "old-order-8-information");

        AppHost.click(info, R.id.menuButton);
        AppHost.click(info, R.id.photoButton);
        OrderPhotoActivity photos = AppHost.next(OrderPhotoActivity.class);
        GridView loading = photos.findViewById(R.id.loadImageGrid), unloading = photos.findViewById(R.id.backImageGrid);
        AppHost.waitFor("the photos", () -> loading.getAdapter() != null);
        assertEquals(1, loading.getAdapter().getCount());
        assertEquals(2, unloading.getAdapter().getCount());
        AppHost.waitFor("the photos drawn", () -> unloading.getChildCount() == 2
                && ((ImageView) unloading.getChildAt(1).findViewById(R.id.photoImageView)).getDrawable() != null);
        AppHost.screenshot(photos, "old-order-9-photos");
        loading.getAdapter().getView(0, null, loading).findViewById(R.id.photoImageView).performClick();
        BigPhotoActivity big = AppHost.next(BigPhotoActivity.class);
        String url = big.getIntent().getStringExtra("url");
        assertEquals(order.getJSONArray("delivAdd").getJSONObject(0).getString("picture"), url);
        for (int time = 0; time < 2; time++) {
            big.findViewById(R.id.IV).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.waitFor("saved", () -> ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
            File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
            assertEquals(Uri.parse(url).getLastPathSegment(), saved.getName());
            assertTrue(saved.length() > 0);
        }

        AppHost.click(info, R.id.menuButton);
        AppHost.click(info, R.id.invoiceButton);
        InvoiceActivity invoice = AppHost.next(InvoiceActivity.class);
        assertEquals("订单编号：" + orderNo, text(invoice, R.id.invoiceOrderNo));
        assertEquals("开票金额：¥118", text(invoice, R.id.invoiceAmount));
    }

    /**
     * A finished order's evaluation from its row in the tab: stars, two of the ready phrases and a
     * text; a text with an emoji is refused as the code checks, then the evaluation goes to the server
     * and SubmitSuccessActivity shows; the row then reads as evaluated.
     */
    @Test
    public void finishedOrderIsEvaluatedOnce() throws Exception {
        String phone = "13900170007";
        ShipperServer server = AppHost.server();
        String orderNo = place(AppHost.oldSignIn(phone), phone, 6, "13800000002", false);
        server.advanceOldOrder(orderNo, "finished");
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.click(main, R.id.myOrder);
        ListView done = list(main, 1, 1);
        done.getAdapter().getView(0, null, done).findViewById(R.id.evalutionButton).performClick();
        OrderEvaluationActivity eval = AppHost.next(OrderEvaluationActivity.class);
        ((RatingBar) eval.findViewById(R.id.ratingBar)).setRating(4);
        AppHost.click(eval, R.id.evaluationButton1);
        AppHost.click(eval, R.id.evaluationButton3);
        EditText advice = eval.findViewById(R.id.adviceText);
        advice.setText("很准时\uD83D\uDE00");
        resetTaps();
        AppHost.click(eval, R.id.submitButton);
        assertEquals("填写内容不能含有emoji！", ShadowToast.getTextOfLatestToast());
        assertNull(server.oldOrder(orderNo).get("evalTime"));
        advice.setText("很准时");
        AppHost.screenshot(eval, "old-order-10-evaluation");
        resetTaps();
        AppHost.click(eval, R.id.submitButton);
        AppHost.next(SubmitSuccessActivity.class);
        assertTrue(eval.isFinishing());
        JSONObject order = server.oldOrder(orderNo);
        assertEquals(4, order.getIntValue("evalStar"));
        assertEquals(text(eval, R.id.evaluationButton1) + "，" + text(eval, R.id.evaluationButton3) + "，很准时",
                order.getString("evalContent"));

        AppHost.comeBack(main);
        AppHost.waitFor("evaluated", () -> "已评价".equals(text(done.getAdapter().getView(0, null, done), R.id.evalutionButton)));
    }

    // ------------------------------------------------------------------ the server's side

    /** Places an order as ComfirmorderActivity sends it (DLIVERY_SEND): small van, 21.6 km, no coupon. */
    private static String place(String token, String phone, int payType, String receiverPhone, boolean stop) throws Exception {
        return place(token, phone, payType, receiverPhone, stop, "");
    }

    private static String place(String token, String phone, int payType, String receiverPhone, boolean stop,
                                String addService) throws Exception {
        JSONArray points = new JSONArray();
        points.add(point(HUAQIANGBEI, "张三", phone));
        if (stop) points.add(point(SCIENCE_PARK, "", ""));
        points.add(point(BAOAN_CENTRE, "李四", receiverPhone));
        JSONObject address = new JSONObject();
        address.put("address", points);
        String body = OkGo.<String>post(ConsignorUrl.DLIVERY_SEND).params("token", token).params("userType", "2")
                .params("payType", payType).params("sendType", 1).params("addService", addService).params("remark", "")
                .params("address", address.toJSONString()).params("carModel", 1).params("distance", "21.6")
                .params("consignorName", "张三").params("consignorPhone", phone)
                .params("receiverName", "李四").params("receiverPhone", receiverPhone)
                .params("area", "440300").params("couponId", -1).params("checkMycar", 0)
                .execute().body().string();
        String orderNo = JSON.parseObject(body).getString("orderNo");
        assertTrue(body, orderNo != null);
        return orderNo;
    }

    private static JSONObject point(String[] place, String person, String phone) {
        JSONObject p = new JSONObject(true);
        p.put("mapLati", place[2]);
        p.put("mapLongti", place[3]);
        p.put("mapAddr", place[1]);
        p.put("unitAddr", place[0]);
        p.put("person", person);
        p.put("phone", phone);
        p.put("area", "440300");
        return p;
    }

    /** The device reports a GPS fix at the place. */
    private static void deliver(String[] place) {
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(Double.parseDouble(place[2]));
        fix.setLongitude(Double.parseDouble(place[3]));
        fix.setCity("深圳市");
        AppHost.waitFor("a location client", () -> LocationClient.deliver(fix) > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LatLng at(String[] place) {
        return new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }



    // ------------------------------------------------------------------ the user's part

    /** The list of the orders tab's page, once it holds that many rows. */
    private static ListView list(MainActivity main, int page, int rows) {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.orderManageViewPager);
        pager.setCurrentItem(page, false);
        ListView[] found = new ListView[1];
        AppHost.waitFor(rows + " rows", () -> {
            for (Fragment parent : main.getSupportFragmentManager().getFragments()) for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderManageTabFragment && f.isResumed() && f.getArguments().getInt("status") == page + 2) {
                    found[0] = f.getView().findViewById(R.id.orderManageList);
                }
            }
            return found[0] != null && found[0].getAdapter().getCount() == rows;
        });
        return found[0];
    }

    /** OrderprocessActivity for an order a driver has taken, once it shows the order. */
    private static OrderprocessActivity taken(String orderNo) {
        OrderprocessActivity process = AppHost.launch(OrderprocessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderprocessActivity.class).putExtra("orderNo", orderNo));
        AppHost.waitFor("the order", () -> "已接单".equals(text(process, R.id.page_title)));
        return process;
    }

    private static OrderModel row(ListView list, int position) {
        return (OrderModel) list.getAdapter().getItem(position);
    }

    /** Taps a row, a second after the last tap (the old screens drop a tap that follows one within a second). */
    private static void tap(ListView list, int position) throws Exception {
        resetTaps();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second has passed since the last tap (the old screens drop a tap within a second of the last). */
    private static void resetTaps() throws Exception {
        Field last = FastTapUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The menu OrderprocessActivity drops down from its title bar. */
    private static View menu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The next intent the app starts with that action. */
    private static Intent started(String action) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        AppHost.waitFor(action, () -> {
            Intent intent;
            while ((intent = app.getNextStartedActivity()) != null) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The order a screen is started with, as gotoActivity passes it ("Map" -> "order"). */
    private static OrderModel ordered(Intent intent) {
        return (OrderModel) ((SerializableMap) intent.getSerializableExtra("Map")).getMap().get("order");
    }

    /** A time as the old screens show it. */
    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(ms);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
