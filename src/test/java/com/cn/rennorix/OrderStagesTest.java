/*
 * Robolectric tests that carry one order through its statuses and check which screen the app opens
 * at each one and what those screens do. Each test first calls login, which signs in and returns
 * the server object, and then placeOrder, which creates the order over the token API and blocks
 * until it has the order id. The server's advanceOrder and orderStatus move and read the status
 * outside the app, while open routes the order through OrderJumpActivity and returns the screen
 * that the jump starts. Started activities and shown dialogs sit in shared queues on the
 * Robolectric application, so the order of the next, nextStarted and dialogWith calls matters.
 */
package com.cn.rennorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.utils.UploadUtils;
import com.cn.brisarex.widget.StarBar;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.bean.UpLoadOrderBean;
import com.cn.evsadex.network.ApiUtils;
import com.cn.rennorix.model.center.ui.BlacklistDriverActivity;
import com.cn.rennorix.model.center.ui.SettingActivity;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.dialog.ui.EvaluationDetailDialog;
import com.cn.rennorix.model.dialog.ui.EvaluationDialog;
import com.cn.rennorix.model.order.ui.CancelReasonActivity;
import com.cn.rennorix.model.order.ui.CollectDriverActivity;
import com.cn.rennorix.model.order.ui.DriverInfoActivity;
import com.cn.rennorix.model.order.ui.OrderDetailsActivity;
import com.cn.rennorix.model.order.ui.OrderJumpActivity;
import com.cn.rennorix.model.order.ui.OrderListActivity;
import com.cn.rennorix.model.order.ui.OrderOngoingActivity;
import com.cn.rennorix.model.order.ui.OrderPayActivity;
import com.cn.rennorix.model.order.ui.OrderUnPayListActivity;
import com.cn.rennorix.model.order.ui.WaitTakeOrderActivity;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shipperserver.ShipperServer;

/**
 * An order through its stages: the order is placed through the app's own
 * OrderApi/HomeApi with the token the server issued, the server stand-in moves it on as its driver
 * would, and the app's screens open, show and act on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderStagesTest {

    // ------------------------------------------------------------------ jobs

    /** Each status opens its screen; orderPay=1 goes straight to payment. */
    @Test
    public void eachStatusOpensItsScreen() throws Exception {
        ShipperServer server = login("13800140001");
        String id = placeOrder();
        // A fresh order with no driver yet is routed to the waiting screen.
        assertTrue(open(id) instanceof WaitTakeOrderActivity);
        server.advanceOrder(id, "wait_load");
        // wait_load here and arrived two lines down both route to the same ongoing screen.
        assertTrue(open(id) instanceof OrderOngoingActivity);
        server.advanceOrder(id, "arrived");
        assertTrue(open(id) instanceof OrderOngoingActivity);
        server.advanceOrder(id, "finish");
        // After finish, opened without the pay flag, the order routes to its details screen.
        assertTrue(open(id) instanceof OrderDetailsActivity);
        JumpUtils.toOrderPayActivity(id, 1);
        // The jump screen starts first and then starts the pay screen, so both next calls are
        // needed, in this order.
        AppHost.next(OrderJumpActivity.class);
        AppHost.next(OrderPayActivity.class);
    }

    /** Waiting for a driver, the user adds a tip of 10 and pushes the order to nearby drivers. */
    @Test
    public void waitingOrderTakesATipAndIsPushedToNearbyDrivers() throws Exception {
        login("13800140002");
        String id = placeOrder();
        WaitTakeOrderActivity wait = (WaitTakeOrderActivity) open(id);
        // The steps below act on a loaded order, so the test waits until the order number on
        // screen contains the id.
        AppHost.waitFor("order shown", () -> text(wait, R.id.tv_order_no).contains(id));
        AppHost.click(wait, R.id.btn_add_tip);
        Dialog tip = dialogWith(R.id.btn_add_tip_10);
        EditText other = tip.findViewById(R.id.et_add_tip_other);
        // "150" is set and then its three characters are replaced by "5"; the assert checks that
        // the field holds exactly what that edit left.
        other.setText("150");
        other.getText().replace(0, 3, "5");
        assertEquals("typed over", "5", other.getText().toString());
        // The 10 button picks the tip and the left button confirms it; the server's detail is read
        // afterwards.
        tap(tip.findViewById(R.id.btn_add_tip_10));
        tap(tip.findViewById(R.id.btn_left));
        // compareTo ignores scale, so 10 and 10.00 count as equal.
        AppHost.waitFor("tip on the order", () -> new BigDecimal("10").compareTo(detail(id).getTipMoney()) == 0);
        AppHost.click(wait, R.id.btn_send_near_driver);
        // Pushing the order to nearby drivers must leave the screen open; a finishing screen fails
        // this wait.
        AppHost.waitFor("no error", () -> !wait.isFinishing());
        AppHost.screenshot(wait, "orders-wait-take");
    }

    /** A taken order shows its driver; tapping the driver opens the driver's card. */
    @Test
    public void ongoingOrderShowsItsDriver() throws Exception {
        ShipperServer server = login("13800140003");
        String id = placeOrder();
        // A loaded order has a driver, whose name is read from the server so the screens can be
        // checked against it.
        server.advanceOrder(id, "loaded");
        String driver = detail(id).getDriverInfo().getName();
        OrderOngoingActivity ongoing = (OrderOngoingActivity) open(id);
        AppHost.waitFor("driver name", () -> driver.equals(text(ongoing, R.id.tv_driver_name)));
        AppHost.screenshot(ongoing, "orders-ongoing");
        AppHost.click(ongoing, R.id.tv_driver_name);
        // Tapping the name opens the driver card, which must show the same name.
        DriverInfoActivity info = AppHost.next(DriverInfoActivity.class);
        AppHost.waitFor("driver card", () -> driver.equals(text(info, R.id.tv_driver_name)));

        // The order's details give its amount before the welcome coupon that the app prices for it.
        String amount = "¥" + detail(id).getPayableMoney().setScale(2, BigDecimal.ROUND_CEILING);
        // The details button also passes through the jump screen before the details screen opens.
        AppHost.click(ongoing, R.id.btn_order_detail);
        AppHost.next(OrderJumpActivity.class);
        OrderDetailsActivity details = AppHost.next(OrderDetailsActivity.class);
        // The amount is compared only once it is filled in, since empty text means the details
        // have not arrived yet.
        AppHost.waitFor("order amount", () -> !text(details, R.id.tv_order_money).isEmpty());
        assertEquals(amount, text(details, R.id.tv_order_money));
    }

    /** Cancel from the menu, then give a reason; the server keeps the reason. */
    @Test
    public void cancelWithAReason() throws Exception {
        ShipperServer server = login("13800140004");
        String id = placeOrder();
        WaitTakeOrderActivity wait = (WaitTakeOrderActivity) open(id);
        // The cancel entry in the title bar's popup menu is chosen by its label, and then the
        // prompt is confirmed.
        chooseMenu(wait, R.id.title_bar_menu, wait.getString(R.string.cancel_order));
        confirmPrompt();
        CancelReasonActivity reason = AppHost.next(CancelReasonActivity.class);
        // The server has already cancelled the order when the reason screen opens; the reason is
        // sent afterwards.
        assertEquals("cancel", server.orderStatus(id));
        RecyclerView groups = reason.findViewById(R.id.rv_cancel_reason);
        // More than one item means there is at least one reason group besides the last item, which
        // holds the remark row used in the next test.
        AppHost.waitFor("reasons", () -> reason.findViewById(R.id.btn_confirm).isEnabled() && groups.getAdapter().getItemCount() > 1);
        // Tapping the first group opens its nested list of reasons.
        tap(layout(groups).findViewHolderForAdapterPosition(0).itemView);
        // A one-element array lets the lambda below hand back the list it finds, since a lambda
        // may only capture effectively final locals.
        RecyclerView[] opened = new RecyclerView[1];
        AppHost.waitFor("the group's reasons", () -> {
            // Each poll lays the outer list out again, so the opened group row is measured before
            // its children are searched.
            layout(groups);
            for (int i = 0; i < groups.getChildCount(); i++) {
                View nested = groups.getChildAt(i).findViewById(R.id.rv_layout);
                if (nested != null && nested.getVisibility() == View.VISIBLE) opened[0] = (RecyclerView) nested;
            }
            return opened[0] != null;
        });
        // The nested list is laid out so that its first reason row has a view holder to tap.
        RecyclerView items = layout(opened[0]);
        tap(items.findViewHolderForAdapterPosition(0).itemView);
        AppHost.click(reason, R.id.btn_confirm);
        AppHost.waitFor("reason sent", reason::isFinishing);
        // The toast after sending must not be the app's error message.
        assertFalse("reason refused", reason.getString(R.string.msg_error).equals(AppHost.toast()));
    }

    /** A reason tapped again is no longer chosen, and choosing the remark drops the reason picked before. */
    @Test
    public void reasonTappedAgainOrGivenUpForTheRemarkIsNotSent() throws Exception {
        login("13800140013");
        String id = placeOrder();
        WaitTakeOrderActivity wait = (WaitTakeOrderActivity) open(id);
        chooseMenu(wait, R.id.title_bar_menu, wait.getString(R.string.cancel_order));
        confirmPrompt();
        CancelReasonActivity reason = AppHost.next(CancelReasonActivity.class);
        RecyclerView groups = reason.findViewById(R.id.rv_cancel_reason);
        AppHost.waitFor("reasons", () -> reason.findViewById(R.id.btn_confirm).isEnabled() && groups.getAdapter().getItemCount() > 1);
        tap(layout(groups).findViewHolderForAdapterPosition(0).itemView);
        // The nested reason list is taken from the same first group row, laid out again after the
        // tap that opened it.
        RecyclerView items = layout(layout(groups).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_layout));
        // The first tap chooses the reason and the second tap on the same row unchooses it, so the
        // confirm below finds nothing chosen.
        tap(items.findViewHolderForAdapterPosition(0).itemView);
        tap(layout(items).findViewHolderForAdapterPosition(0).itemView);
        String choose = reason.getString(R.string.place_select_cancel_reason);
        AppHost.click(reason, R.id.btn_confirm);
        // With nothing chosen, confirming only shows the choose-a-reason prompt.
        assertEquals(choose, AppHost.toast());

        // The reason is chosen again and the group is tapped, and then the remark row at the last
        // adapter position is chosen.
        tap(layout(items).findViewHolderForAdapterPosition(0).itemView);
        tap(layout(groups).findViewHolderForAdapterPosition(0).itemView);
        View footer = layout(groups).findViewHolderForAdapterPosition(groups.getAdapter().getItemCount() - 1).itemView;
        tap(footer.findViewById(R.id.cl_layout));
        // Resetting makes the next check see a toast raised by this confirm and not the earlier
        // one.
        ShadowToast.reset();
        AppHost.click(reason, R.id.btn_confirm);
        assertEquals(choose, AppHost.toast());
        // With the remark chosen but still empty, and the earlier reason dropped, the screen stays
        // open.
        assertFalse(reason.isFinishing());

        ((EditText) layout(groups).findViewHolderForAdapterPosition(groups.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.et_remark)).setText("货还没备好");
        // Once the remark row holds text, confirming sends it and closes the screen.
        AppHost.click(reason, R.id.btn_confirm);
        AppHost.waitFor("remark sent", reason::isFinishing);
        // The latest toast is still the prompt from before, so no other toast, such as an error,
        // followed the send.
        assertEquals("no error after the remark", choose, AppHost.toast());
    }

    /** Menu "my orders" lists the order under its tab; a row opens the order. */
    @Test
    public void orderListOpensTheOrder() throws Exception {
        login("13800140005");
        String id = placeOrder();
        // The home menu's my-orders entry opens the list.
        AppHost.click(home(), R.id.btn_my_order);
        OrderListActivity lists = AppHost.next(OrderListActivity.class);
        RecyclerView rows = rows(lists);
        // This new user's only order must be the single row.
        AppHost.waitFor("the order in the list", () -> rows.getAdapter().getItemCount() == 1);
        tap(layout(rows).findViewHolderForAdapterPosition(0).itemView);
        AppHost.next(OrderJumpActivity.class);
        // The row routes through the jump screen to the waiting screen, whose intent carries the
        // same order id.
        assertEquals(id, AppHost.next(WaitTakeOrderActivity.class).getIntent().getStringExtra(OrderJumpActivity.ORDER_ID));
    }

    /** A finished order the user still owes appears on the unpaid list. */
    @Test
    public void unpaidListShowsAFinishedUnpaidOrder() throws Exception {
        ShipperServer server = login("13800140006");
        String id = placeOrder();
        // The order is finished without any payment, so the user still owes it.
        server.advanceOrder(id, "finish");
        HomeActivity home = home();
        // Home shows its unpaid bar only once the owed order is known; the button in that bar
        // opens the unpaid list.
        AppHost.waitFor("unpaid bar", () -> home.findViewById(R.id.layout_un_pay).isShown());
        AppHost.click(home, R.id.btn_un_pay);
        OrderUnPayListActivity unpaid = AppHost.next(OrderUnPayListActivity.class);
        RecyclerView rows = rows(unpaid);
        AppHost.waitFor("the unpaid order", () -> rows.getAdapter().getItemCount() == 1);
    }

    /** On a finished order the user rates the driver and adds the driver to favourites. */
    @Test
    public void finishedOrderIsRatedAndItsDriverKept() throws Exception {
        ShipperServer server = login("13800140007");
        String id = placeOrder();
        server.advanceOrder(id, "finish");
        String driver = detail(id).getDriverInfo().getName();
        // A finished order opens on the details screen.
        OrderDetailsActivity details = (OrderDetailsActivity) open(id);
        AppHost.waitFor("driver part", () -> driver.equals(text(details, R.id.tv_driver_name)));
        AppHost.screenshot(details, "orders-details");
        AppHost.click(details, R.id.ll_evaluation);
        EvaluationDialog rate = AppHost.next(EvaluationDialog.class);
        // The good rating is chosen, and then each of the four star bars is set to 5.
        AppHost.click(rate, R.id.iv_good);
        for (int bar : new int[]{R.id.sb_time, R.id.sb_attitude, R.id.sb_road_condition, R.id.sb_vehicle_condition}) {
            ((StarBar) rate.findViewById(bar)).setStarMark(5);
        }
        // Confirm is enabled only when all four marks are given.
        assertTrue("all four marks given", rate.findViewById(R.id.btn_confirm).isEnabled());
        AppHost.click(rate, R.id.btn_confirm);
        // Rated at the server, and the app has its answer (the dialog tells the order screen, then closes).
        AppHost.waitFor("rated", () -> rate.isFinishing() && detail(id).isEvaluate());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
        AppHost.click(details, R.id.ll_evaluation);
        // Now that the order is rated, the same entry opens the rating detail dialog instead.
        EvaluationDetailDialog rating = AppHost.next(EvaluationDetailDialog.class);
        AppHost.waitFor("the rating shown", () -> ((StarBar) rating.findViewById(R.id.sb_time)).getStarMark() == 5);

        // The collect entry asks for confirmation, and once it is confirmed the server marks the
        // driver as the user's.
        AppHost.click(details, R.id.ll_collection);
        confirmPrompt();
        AppHost.waitFor("driver kept", () -> detail(id).isMyDriver());
    }

    /** Favourites: add a driver by phone, then delete; the blacklist lets a driver go. */
    @Test
    public void favouriteDriversAndBlacklist() throws Exception {
        ShipperServer server = login("13800140008");
        String id = placeOrder();
        server.advanceOrder(id, "finish");
        // The add dialog takes the driver's phone number as the server has it.
        String phone = detail(id).getDriverInfo().getPhone();

        HomeActivity home = home();
        AppHost.click(home, R.id.btn_collect_driver);
        CollectDriverActivity collect = AppHost.next(CollectDriverActivity.class);
        AppHost.click(collect, R.id.title_bar_menu);
        // The add dialog is the newest shown dialog that holds the phone field.
        Dialog add = dialogWith(R.id.user_phone);
        ((EditText) add.findViewById(R.id.user_phone)).setText(phone);
        tap(add.findViewById(R.id.btn_confirm));
        RecyclerView rows = rows(collect);
        // The list reloads after a delay, so this wait lets the main looper's clock run on.
        waitAsTimePasses("driver added", () -> rows.getAdapter().getItemCount() == 1);
        // A long press on the row opens the dialog with the delete button.
        layout(rows).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        tap(dialogWith(R.id.btn_delete_driver).findViewById(R.id.btn_delete_driver));
        waitAsTimePasses("driver deleted", () -> rows.getAdapter().getItemCount() == 0);

        // A bad rating with "blacklist" on puts the driver on the blacklist.
        Map<String, Object> rate = new HashMap<>();
        // The rating is sent through the API directly: a bad rating with every mark at 1 and
        // addToBlackList set, which puts the driver on the blacklist without the dialog's steps.
        rate.put("orderId", id);
        rate.put("evaluation", "bad");
        rate.put("onTime", 1);
        rate.put("driverAttitude", 1);
        rate.put("carSituation", 1);
        rate.put("familiar", 1);
        rate.put("addToBlackList", true);
        // blockingFirst waits for the server's answer, so the blacklist is set before the screens
        // read it.
        ApiUtils.getTokenApi(OrderApi.class).evaluateDriver(rate).blockingFirst();
        AppHost.click(home, R.id.btn_setting);
        // Settings leads to the blacklist screen.
        AppHost.click(AppHost.next(SettingActivity.class), R.id.btn_blacklist_driver);
        BlacklistDriverActivity black = AppHost.next(BlacklistDriverActivity.class);
        RecyclerView blackRows = rows(black);
        AppHost.waitFor("blacklisted driver", () -> blackRows.getAdapter().getItemCount() == 1);
        View remove = layout(blackRows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove);
        // The remove button takes the driver off the blacklist, and this list also reloads after a
        // delay, like the favourites list.
        tap(remove);
        waitAsTimePasses("driver let go", () -> blackRows.getAdapter().getItemCount() == 0);
    }

    // ------------------------------------------------------------------ rules

    /** Once the goods are loaded, cancelling is refused and the order goes on. */
    @Test
    public void loadedOrderCannotBeCancelled() throws Exception {
        ShipperServer server = login("13800140009");
        String id = placeOrder();
        // wait_load comes first, so the ongoing screen opens while cancelling is still allowed.
        server.advanceOrder(id, "wait_load");
        String driver = detail(id).getDriverInfo().getName();
        OrderOngoingActivity ongoing = (OrderOngoingActivity) open(id);
        AppHost.waitFor("detail", () -> driver.equals(text(ongoing, R.id.tv_driver_name)));
        // The goods are loaded only after the screen has shown the order, so the screen still
        // offers cancelling and it is the server that must refuse it.
        server.advanceOrder(id, "loaded");
        chooseMenu(ongoing, R.id.btn_menu_more, ongoing.getString(R.string.cancel_order));
        confirmPrompt();
        // The main looper runs, a short real sleep gives the network thread time to answer, and
        // the looper runs again to carry out what that answer posted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal leaves the status unchanged, and no reason screen is started.
        assertEquals("loaded", server.orderStatus(id));
        assertNull(nextStarted(CancelReasonActivity.class));
    }

    /** A driver has taken the order but not loaded: the user may still cancel it. */
    @Test
    public void takenOrderCanStillBeCancelled() throws Exception {
        ShipperServer server = login("13800140010");
        String id = placeOrder();
        // A driver has taken the order but not loaded it, so cancelling goes through and the
        // reason screen opens.
        server.advanceOrder(id, "wait_load");
        String driver = detail(id).getDriverInfo().getName();
        OrderOngoingActivity ongoing = (OrderOngoingActivity) open(id);
        AppHost.waitFor("detail", () -> driver.equals(text(ongoing, R.id.tv_driver_name)));
        chooseMenu(ongoing, R.id.btn_menu_more, ongoing.getString(R.string.cancel_order));
        confirmPrompt();
        AppHost.next(CancelReasonActivity.class);
        assertEquals("cancel", server.orderStatus(id));
    }

    /** A status this app does not know opens no screen; the jump screen closes. */
    @Test
    public void unknownStatusOpensNothing() throws Exception {
        ShipperServer server = login("13800140011");
        String id = placeOrder();
        // The unknown status is written straight into the server's stored order by setStatus.
        setStatus(server, id, "reassigning");
        JumpUtils.jumpAboutOrderActivity(id);
        OrderJumpActivity jump = AppHost.next(OrderJumpActivity.class);
        AppHost.waitFor("jump screen closes", jump::isFinishing);
        // nextStarted(null) takes any started activity, so null here means the jump screen queued
        // no other screen before it finished.
        assertNull(nextStarted(null));
    }

    /** A user without orders gets an empty list page, without a spinner left turning. */
    @Test
    public void emptyListPage() throws Exception {
        login("13800140012");
        AppHost.click(home(), R.id.btn_my_order);
        OrderListActivity lists = AppHost.next(OrderListActivity.class);
        View page = lists.findViewById(R.id.loading_rv);
        // The loading layout hides once the first page has been answered.
        AppHost.waitFor("first page answered", () -> !page.findViewById(R.id.layout_loading).isShown());
        assertEquals(0, layout(rows(lists)).getAdapter().getItemCount());
        // With no rows, the empty image is shown.
        assertTrue(page.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in by SMS through the app's own APIs and stores what LoginVM stores. */
    private static ShipperServer login(String phone) throws Exception {
        // Sign-in comes first because placeOrder and detail call the token API, which needs the
        // stored token.
        AppHost.signIn(phone);
        return AppHost.server();
    }

    /** The home screen of the signed-in user; its drawer (MenuFragment) holds the menu entries. */
    private static HomeActivity home() {
        // The home screen is launched with an explicit intent for HomeActivity in the test
        // application.
        return AppHost.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Places a small-van order across Beijing, as HomeActVM.createOrder sends it. */
    private static String placeOrder() {
        // The order carries two addresses, an empty goods picture list and the fixed ids and types
        // below, and it is sent as a request body built from the bean.
        UpLoadOrderBean order = new UpLoadOrderBean();
        order.setAdcode("110100");
        order.setCartypeId("1");
        order.setCityCartypeId("110100-1");
        order.setOrderType(11);
        order.setOrderPayType(2);
        order.setGoodsPic(new ArrayList<>());
        order.setDirections(java.util.Arrays.asList(address("天安门", "39.9087", "116.3975"),
                address("北京西站", "39.8946", "116.3214")));
        // blockingFirst waits for the server's answer, and the order id is read from its data.
        return ApiUtils.getTokenApi(HomeApi.class).createOrder(UploadUtils.objectToRequestBody(order))
                .blockingFirst().getData().getOrderId();
    }

    private static BaseAddressBean address(String name, String lat, String lng) {
        // The place name serves as both address and direction name; latitude and longitude are
        // parsed from strings into BigDecimal, so they keep exactly the digits given, for example
        // 39.9087.
        BaseAddressBean a = new BaseAddressBean();
        a.setAddress(name);
        a.setDirectionName(name);
        a.setAdcode("110101");
        a.setLinkerName("张三");
        a.setLinkerPhone("13800000000");
        a.setLat(new BigDecimal(lat));
        a.setLng(new BigDecimal(lng));
        return a;
    }

    private static OrderDetailBean detail(String id) {
        // Each call reads the order afresh from the server, so waits that poll it see changes as
        // they happen.
        return ApiUtils.getTokenApi(OrderApi.class).getOrderDetail(Collections.singletonMap("orderId", id))
                .blockingFirst().getData();
    }

    /** Opens the order as the app does (OrderJumpActivity) and returns the screen it routes to. */
    private static Activity open(String id) {
        JumpUtils.jumpAboutOrderActivity(id);
        OrderJumpActivity jump = AppHost.next(OrderJumpActivity.class);
        // The jump screen decides the route; once it finishes, the activity it started is only
        // peeked, which leaves it in the queue for AppHost.next.
        AppHost.waitFor("jump screen routes", jump::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        try {
            // The class is loaded by the name in the intent's component; if the jump screen
            // started nothing, next is null and this line fails.
            return AppHost.next((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits while the app's clock runs on too (the lists refresh 200 ms after an add or delete). */
    private static void waitAsTimePasses(String what, java.util.function.BooleanSupplier condition) {
        AppHost.waitFor(what, () -> {
            // Each poll first moves the main looper on by 250 ms, which is more than the 200 ms
            // refresh delay, so a scheduled reload runs before the condition is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    /** Taps the title menu and then the popup item with the given text. */
    private static void chooseMenu(Activity activity, int menu, String item) {
        AppHost.click(activity, menu);
        // The popup is the latest one the application shadow recorded, so the menu must have been
        // opened just before this.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's list is laid out so each row has a view holder, and a row matches when its
        // first TextView, found depth-first, has exactly the item's text.
        RecyclerView list = layout(find(popup.getContentView(), RecyclerView.class));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (item.equals(firstText(row))) {
                tap(row);
                return;
            }
        }
        // Reached only when no row's text matched the item.
        throw new AssertionError("no menu item " + item);
    }

    /** Taps the left (confirming) button of the latest prompt dialog. */
    private static void confirmPrompt() {
        // Confirming taps the left button of the newest shown dialog that has one.
        tap(dialogWith(R.id.btn_left).findViewById(R.id.btn_left));
    }

    /** One tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        // Running the main looper after the click lets posted work finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest shown dialog that has the view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The shown dialogs are walked from the newest back and those no longer showing are
        // skipped, so an older dialog with the same view is not returned while a newer one is
        // showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        // The error names the view id by its resource entry name.
        throw new AssertionError("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    private static RecyclerView rows(Activity activity) {
        // Returns the first RecyclerView inside the loading_rv view, found depth-first.
        return find(activity.findViewById(R.id.loading_rv), RecyclerView.class);
    }

    private static RecyclerView layout(View view) {
        // The view must be a RecyclerView; it is measured at exactly 1080 wide and at most 1920
        // tall, then laid out at a height of at least 1, so rows get view holders even when the
        // list measured zero high, because findViewHolderForAdapterPosition finds only laid-out
        // rows.
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        return list;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first and checks the root itself first; it returns null when no view
        // of that type lies below.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String firstText(View root) {
        TextView t = find(root, TextView.class);
        // Returns the text of the first TextView found depth-first, or null when the row has none.
        return t == null ? null : t.getText().toString();
    }

    private static String text(Activity activity, int id) {
        TextView t = activity.findViewById(id);
        // Returning an empty string for a missing view lets the waits compare text without null
        // checks.
        return t == null ? "" : t.getText().toString();
    }

    /** The next started activity of the type (any type for null), or null. */
    private static Intent nextStarted(Class<?> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Intents are taken off the queue one by one, and any that do not match are dropped, so
        // later calls cannot find them.
        while ((intent = app.getNextStartedActivity()) != null) {
            if (type == null || type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    /** Gives the stored order a status this app version does not know (as a newer server might). */
    private static void setStatus(ShipperServer server, String id, String status) throws Exception {
        // The path to the order is server.store.orders, a map keyed by order id, and the entry's
        // status field is written by reflection.
        Field store = ShipperServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(server);
        Field orders = s.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        Object order = ((Map<?, ?>) orders.get(s)).get(id);
        Field f = order.getClass().getDeclaredField("status");
        f.setAccessible(true);
        // The write is made while holding the server object's monitor.
        synchronized (server) {
            f.set(order, status);
        }
    }
}
