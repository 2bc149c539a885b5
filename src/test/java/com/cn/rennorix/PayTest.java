/*
 * Robolectric tests of paying: paying an order from the balance with a chosen coupon, the coupon
 * lists and their home badge, a wallet recharge started from the web page's JS bridge, and
 * invoices paid from the balance, followed by the refusals these rest on. Each test signs in with
 * login, sets the balance, pay password and coupons on the returned server, creates an order over
 * the token API and reads its fee with payDetail before driving the screens. tap moves the system
 * clock on before each click, and confirmWithPassword carries a pay type choice through the
 * password dialog. list, text, find and money read the screens in the form the assertions compare,
 * and server amounts are compared with compareTo so their scale does not matter.
 */
package com.cn.rennorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.utils.RxBus;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CalcCouponBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.ApiUtils;
import com.cn.rennorix.bean.OrderPayDetailBean;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.config.RxBusOfPayConfig;
import com.cn.rennorix.model.center.ui.InvoiceApplyActivity;
import com.cn.rennorix.model.center.ui.InvoiceHistoryActivity;
import com.cn.rennorix.model.center.ui.InvoiceOrderListActivity;
import com.cn.rennorix.model.center.ui.TripListActivity;
import com.cn.rennorix.model.dialog.ui.PayChooseDialog;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.order.ui.OrderJumpActivity;
import com.cn.rennorix.model.order.ui.OrderPayActivity;
import com.cn.rennorix.model.order.ui.PayQrCodeActivity;
import com.cn.rennorix.model.wallet.ui.ChooseCouponActivity;
import com.cn.rennorix.model.wallet.ui.CouponActivity;
import com.cn.rennorix.model.wallet.ui.MyWalletActivity;
import com.cn.rennorix.model.wallet.ui.RechargeSuccessActivity;
import com.cn.rennorix.model.web.InsideWebViewActivity;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.netapi.OrderApi;
import com.cn.rennorix.netapi.PayApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.rennorix.widget.PayPwdEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import shipperserver.ShipperServer;

/**
 * Paying: an order through its fee detail, coupon choice and the pay
 * chooser; the coupon list and its menu badge; the wallet and a recharge from its web page; invoices over
 * finished trips. Then the rules these rest on. The payment services' stand-ins answer "not paid": where a
 * job needs a paid channel payment, the test reports it as the channel would (to the server and, as
 * WXPayEntryActivity does on WeChat's answer, to the app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayTest {

    /**
     * The pay password that is set on the server and typed into the password dialog.
     */
    private static final String PAY_PASSWORD = "123456";

    @Test
    public void payAnOrderWithAChosenCouponFromTheBalance() throws Exception {
        String phone = "13900001801";
        ShipperServer server = login(phone);
        server.setBalance(phone, new BigDecimal("500"));
        server.setPayPassword(phone, PAY_PASSWORD);
        // The 3 yuan coupon made here is the one picked from the list later.
        String coupon = server.addCoupon(phone, new BigDecimal("3"), BigDecimal.ZERO, 30);
        String orderId = createOrder();
        // The fee is the unpaid amount before any coupon, and the expectations below subtract
        // coupons from it.
        BigDecimal fee = payDetail(orderId).getUnpaidMoney();

        JumpUtils.toOrderPayActivity(orderId);
        AppHost.next(OrderJumpActivity.class);
        OrderPayActivity pay = AppHost.next(OrderPayActivity.class);
        // The best coupon (the 10 yuan welcome coupon) is taken off first.
        AppHost.waitFor("fee detail", () -> text(pay, R.id.tv_pay_money).equals(money(fee.subtract(BigDecimal.TEN))));
        AppHost.screenshot(pay, "pay-1-order-pay");

        tap(pay, R.id.btn_coupon);
        ChooseCouponActivity choose = AppHost.next(ChooseCouponActivity.class);
        RecyclerView coupons = list(choose);
        // The screen sorts the list after it arrives (the coupon in use first, marked): pick from the sorted list.
        AppHost.waitFor("coupons", () -> coupons.getAdapter().getItemCount() == 2 && coupon(coupons, 0).isSelect());
        // Picking the 3 yuan coupon returns its price to the pay screen; with a fee of 40 it then
        // shows 37.00.
        clickRow(coupons, coupon);
        AppHost.waitFor("3 yuan off", () -> text(pay, R.id.tv_pay_money).equals(money(fee.subtract(new BigDecimal("3")))));

        tap(pay, R.id.btn_to_pay);
        PayChooseDialog chooser = AppHost.next(PayChooseDialog.class);
        AppHost.screenshot(chooser, "pay-2-choose");
        // Row 0 of the chooser is the balance, which asks for the pay password.
        confirmWithPassword(chooser, 0, PAY_PASSWORD);

        // After paying, both screens finish and the jump screen is started again.
        AppHost.next(OrderJumpActivity.class);
        assertTrue(pay.isFinishing());
        assertTrue(chooser.isFinishing());
        // The balance falls by the fee less the coupon: with a fee of 40, 500 − 40 + 3 = 463.
        assertEquals(0, new BigDecimal("500").subtract(fee).add(new BigDecimal("3")).compareTo(server.balance(phone)));
        assertTrue(payDetail(orderId).isPayStatus());
    }

    @Test
    public void couponsFromTheMenuWithTheirBadge() throws Exception {
        String phone = "13900002201";
        ShipperServer server = login(phone);
        // The first coupon is the expired one that the badge and the usable list leave out, and
        // the second is usable.
        server.addCoupon(phone, new BigDecimal("50"), BigDecimal.ZERO, -1);
        server.addCoupon(phone, new BigDecimal("5"), new BigDecimal("100"), 30);

        // The badge counts the usable ones: the welcome coupon and the new one, not the expired one.
        HomeActivity home = AppHost.home();
        AppHost.waitFor("badge", () -> "2".equals(text(home, R.id.tv_un_use_coupon)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_un_use_coupon).getVisibility());

        tap(home, R.id.btn_coupon);
        CouponActivity usable = AppHost.next(CouponActivity.class);
        AppHost.waitFor("usable coupons", () -> list(usable).getAdapter().getItemCount() == 2);
        AppHost.screenshot(usable, "pay-3-coupons");

        // The title bar menu opens the same screen again for expired coupons, marked by the KEY
        // extra set to true.
        tap(usable, R.id.title_bar_menu);
        CouponActivity invalid = AppHost.next(CouponActivity.class);
        AppHost.waitFor("expired coupons", () -> list(invalid).getAdapter().getItemCount() == 1);
        assertTrue(invalid.getIntent().getBooleanExtra(CouponActivity.KEY, false));
    }

    @Test
    public void walletRechargeFromItsWebPage() throws Exception {
        String phone = "13900002301";
        ShipperServer server = login(phone);
        // A balance of 20.009 is shown as 20.00, so the wallet does not round it up the way
        // money() does.
        server.setBalance(phone, new BigDecimal("20.009"));

        HomeActivity home = AppHost.home();
        tap(home, R.id.btn_my_wallet);
        MyWalletActivity wallet = AppHost.next(MyWalletActivity.class);
        AppHost.waitFor("balance", () -> "20.00".equals(text(wallet, R.id.tv_money)));

        tap(wallet, R.id.tv_to_recharge);
        InsideWebViewActivity web = AppHost.next(InsideWebViewActivity.class);
        AtomicReference<String> rechargeOrderId = new AtomicReference<>();
        // The listener is registered before the bridge call, so it catches the recharge order id
        // posted under this key once the chooser confirms.
        RxBus.getDefault().register("RECCHARGE_ORDER_ID", String.class).subscribe(rechargeOrderId::set);
        // The recharge page asks for package 1 (100 yuan) through the JS bridge.
        Object bridge = shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("kydInterface");
        Method push = bridge.getClass().getMethod("invokeNativePush", String.class);
        // The message is JSON whose payload is itself JSON held as a string, asking for package id
        // 1 and money 100.
        push.invoke(bridge, "{\"type\":\"RECHARGE\",\"uuid\":\"r1\",\"payload\":\"{\\\"id\\\":\\\"1\\\",\\\"money\\\":100}\"}");

        PayChooseDialog chooser = AppHost.next(PayChooseDialog.class);
        // A recharge offers only two pay types.
        AppHost.waitFor("pay types", () -> list(chooser).getChildCount() == 2);
        tap(chooser, R.id.btn_confirm); // WeChat, the first offered
        AppHost.waitFor("recharge order", () -> rechargeOrderId.get() != null);
        // The channel answers not paid, so the balance is still 20.009 at this point.
        assertEquals(0, new BigDecimal("20.009").compareTo(server.balance(phone)));

        // The server completes the recharge order's payment, and sendPaySuccess tells the app, as
        // the WeChat answer would.
        assertTrue(server.completePayment(rechargeOrderId.get()));
        RxBusOfPayConfig.sendPaySuccess();
        RechargeSuccessActivity done = AppHost.next(RechargeSuccessActivity.class);
        AppHost.waitFor("recharge shown", () -> "100.00".equals(text(done, R.id.tv_charge_money)));
        AppHost.screenshot(done, "pay-4-recharge-success");
        // 20.009 + 100 = 120.009 on the server.
        assertEquals(0, new BigDecimal("120.009").compareTo(server.balance(phone)));
    }

    @Test
    public void invoiceFinishedTripsThenSeeTheHistory() throws Exception {
        String phone = "13900002401";
        ShipperServer server = login(phone);
        server.setBalance(phone, new BigDecimal("500"));
        server.setPayPassword(phone, PAY_PASSWORD);
        String orderId = createOrder();
        // The order is finished and then paid from the balance through the API, with status 1 as
        // the success answer, so it is listed as a trip that can be invoiced.
        server.advanceOrder(orderId, "finish");
        Map<String, Object> pay = new HashMap<>();
        pay.put("orderId", orderId);
        pay.put("couponId", "");
        pay.put("payPassword", PAY_PASSWORD);
        assertEquals(1, ApiUtils.getTokenApi(PayApi.class).orderBalancePay(pay).blockingFirst().getStatus());
        // The balance after the order payment is the baseline for the invoice charge checked
        // later.
        BigDecimal balance = server.balance(phone);

        HomeActivity home = AppHost.home();
        tap(home, R.id.btn_invoice_manage);
        TripListActivity trips = AppHost.next(TripListActivity.class);
        AppHost.waitFor("trips", () -> list(trips).getAdapter().getItemCount() == 1);
        // The trip is chosen and the next step opens the invoice form.
        tap(trips, R.id.btn_choose);
        tap(trips, R.id.btn_next);
        InvoiceApplyActivity apply = AppHost.next(InvoiceApplyActivity.class);
        AppHost.waitFor("invoice info", () -> apply.findViewById(R.id.layout_group).getVisibility() == View.VISIBLE);
        ((TextView) apply.findViewById(R.id.et_invoice_head)).setText("成都运达商贸有限公司");
        ((TextView) apply.findViewById(R.id.et_invoice_no)).setText("91510100MA61234567");
        ((TextView) apply.findViewById(R.id.et_invoice_email)).setText("finance@example.com");
        AppHost.screenshot(apply, "pay-5-invoice-apply");
        tap(apply, R.id.btn_submit);

        // Submitting the invoice asks for payment through the chooser, again from the balance and
        // with the password.
        PayChooseDialog chooser = AppHost.next(PayChooseDialog.class);
        confirmWithPassword(chooser, 0, PAY_PASSWORD);
        HomeActivity back = AppHost.next(HomeActivity.class);
        // The invoice payment took something from the balance.
        assertTrue(balance.compareTo(server.balance(phone)) > 0);

        tap(back, R.id.btn_invoice_manage);
        TripListActivity again = AppHost.next(TripListActivity.class);
        // The trip list's title menu opens the invoice history.
        tap(again, R.id.title_bar_menu);
        InvoiceHistoryActivity history = AppHost.next(InvoiceHistoryActivity.class);
        RecyclerView invoices = list(history);
        // One laid-out row is expected, and its company name must contain the name typed above.
        AppHost.waitFor("invoice", () -> invoices.getChildCount() == 1);
        assertTrue(text(invoices.getChildAt(0), R.id.tv_company_name).contains("成都运达商贸有限公司"));
        // Tapping the company number opens the orders covered by that invoice.
        invoices.getChildAt(0).findViewById(R.id.tv_company_num).performClick();
        InvoiceOrderListActivity orders = AppHost.next(InvoiceOrderListActivity.class);
        AppHost.waitFor("invoiced order", () -> list(orders).getAdapter().getItemCount() == 1);
    }

    @Test
    public void balanceTooLowOrWrongPasswordPaysNothing() throws Exception {
        String phone = "13900001802";
        ShipperServer server = login(phone);
        // A balance of 1 is below the fee.
        server.setBalance(phone, new BigDecimal("1"));
        server.setPayPassword(phone, PAY_PASSWORD);
        String orderId = createOrder();
        BigDecimal fee = payDetail(orderId).getUnpaidMoney();

        // Too low: the chooser will not take the balance row, and the server refuses it.
        JumpUtils.toPayActivity(orderPay(orderId, fee), "ORDER_PAY_SUCCESS");
        PayChooseDialog low = AppHost.next(PayChooseDialog.class);
        RecyclerView types = list(low);
        // Four pay types are offered, and with too low a balance row 1 is preselected instead of
        // row 0.
        AppHost.waitFor("balance row", () -> types.getChildCount() == 4 && selected(types) == 1);
        // Tapping the balance row leaves row 1 chosen.
        types.getChildAt(0).performClick();
        assertEquals(1, selected(types));
        Map<String, Object> pay = new HashMap<>();
        pay.put("orderId", orderId);
        pay.put("couponId", "");
        pay.put("payPassword", PAY_PASSWORD);
        // The server also refuses a balance payment, and its answer carries the refusal message.
        assertEquals("余额不足", ApiUtils.getTokenApi(PayApi.class).orderBalancePay(pay).blockingFirst().getMessage());
        // Closing this chooser makes the next one the newest started.
        low.finish();

        // Enough, but the wrong password.
        server.setBalance(phone, new BigDecimal("500"));
        JumpUtils.toPayActivity(orderPay(orderId, fee), "ORDER_PAY_SUCCESS");
        PayChooseDialog chooser = AppHost.next(PayChooseDialog.class);
        // The balance row is used with a password other than the one set.
        confirmWithPassword(chooser, 0, "654321");
        // The refusal may show as toast text or inside a custom toast view, so both are checked.
        AppHost.waitFor("refused", () -> ShadowToast.showedToast("支付密码错误")
                || ShadowToast.getLatestToast() != null && hasText(ShadowToast.getLatestToast().getView(), "支付密码错误"));
        // After the refusal the chooser stays open, the balance is unchanged and the order is
        // unpaid.
        assertFalse(chooser.isFinishing());
        assertEquals(0, new BigDecimal("500").compareTo(server.balance(phone)));
        assertFalse(payDetail(orderId).isPayStatus());
    }

    @Test
    public void anExpiredCouponIsNeitherOfferedNorDeducted() throws Exception {
        String phone = "13900001803";
        ShipperServer server = login(phone);
        // The expired coupon's id is kept so the server can be asked for a price with it.
        String expired = server.addCoupon(phone, new BigDecimal("50"), BigDecimal.ZERO, -1);
        String orderId = createOrder();
        OrderPayDetailBean detail = payDetail(orderId);

        JumpUtils.toOrderPayActivity(orderId);
        AppHost.next(OrderJumpActivity.class);
        OrderPayActivity pay = AppHost.next(OrderPayActivity.class);
        AppHost.waitFor("welcome coupon taken off",
                () -> text(pay, R.id.tv_pay_money).equals(money(detail.getUnpaidMoney().subtract(BigDecimal.TEN))));
        tap(pay, R.id.btn_coupon);
        ChooseCouponActivity choose = AppHost.next(ChooseCouponActivity.class);
        // Only the welcome coupon is listed.
        AppHost.waitFor("coupons", () -> list(choose).getAdapter().getItemCount() == 1);

        Map<String, Object> calc = new HashMap<>();
        calc.put("orderId", orderId);
        calc.put("couponId", expired);
        // The server prices the order with the expired coupon as if it had none, so payMoney
        // equals the payable amount.
        CalcCouponBean price = ApiUtils.getTokenApi(OrderApi.class).requestCouponPrice(calc).blockingFirst().getData();
        assertEquals(0, detail.getPayableMoney().compareTo(price.getPayMoney()));
    }

    @Test
    public void aPaymentServiceThatAnswersNotPaidLeavesTheOrderUnpaid() throws Exception {
        String phone = "13900001804";
        ShipperServer server = login(phone);
        String orderId = createOrder();
        BigDecimal fee = payDetail(orderId).getUnpaidMoney();
        JumpUtils.toPayActivity(orderPay(orderId, fee), "ORDER_PAY_SUCCESS");
        PayChooseDialog chooser = AppHost.next(PayChooseDialog.class);
        RecyclerView types = list(chooser);
        // Four pay types are shown with row 1, WeChat, preselected.
        AppHost.waitFor("pay types", () -> types.getChildCount() == 4 && selected(types) == 1);

        // WeChat through UnifyPay: the request is sent, nothing is paid.
        tap(chooser, R.id.btn_confirm);
        // The WeChat request is logged under the UnifyPayPlugin tag, and nothing is paid.
        AppHost.waitFor("WeChat request", () -> !ShadowLog.getLogsForTag("UnifyPayPlugin").isEmpty());
        // Alipay: the Alipay app is asked to open the server's payment code.
        types.getChildAt(2).performClick();
        tap(chooser, R.id.btn_confirm);
        AppHost.waitFor("Alipay opened", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getData() != null && i.getData().toString().startsWith("alipays://platformapi/startapp?saId=10000007&qrcode=");
        });
        // That intent is taken off the queue, so the QR page's start is the next one found.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The QR code page draws the payment code.
        types.getChildAt(3).performClick();
        tap(chooser, R.id.btn_confirm);
        PayQrCodeActivity qr = AppHost.next(PayQrCodeActivity.class);
        ImageView code = qr.findViewById(R.id.img_pay_qr_code);
        AppHost.waitFor("QR code", () -> {
            Drawable d = code.getDrawable();
            return d != null && d.getIntrinsicWidth() > 0;
        });
        AppHost.screenshot(qr, "pay-6-qr-code");

        assertFalse(chooser.isFinishing());
        // The order stays unpaid until the server completes the payment, and only then does it
        // count as paid.
        assertFalse(payDetail(orderId).isPayStatus());
        assertTrue(server.completePayment(orderId));
        assertTrue(payDetail(orderId).isPayStatus());
    }

    @Test
    public void aCompanyInvoiceNeedsATaxNumber() throws Exception {
        String phone = "13900002402";
        ShipperServer server = login(phone);
        server.setBalance(phone, new BigDecimal("500"));
        server.setPayPassword(phone, PAY_PASSWORD);
        String orderId = createOrder();
        // The order is finished and paid so that it can be invoiced.
        server.advanceOrder(orderId, "finish");
        Map<String, Object> pay = new HashMap<>();
        pay.put("orderId", orderId);
        pay.put("couponId", "");
        pay.put("payPassword", PAY_PASSWORD);
        ApiUtils.getTokenApi(PayApi.class).orderBalancePay(pay).blockingFirst();

        InvoiceApplyActivity apply = AppHost.launch(InvoiceApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceApplyActivity.class).putExtra(InvoiceApplyActivity.KEY, orderId));
        AppHost.waitFor("invoice info", () -> apply.findViewById(R.id.layout_group).getVisibility() == View.VISIBLE);
        ((TextView) apply.findViewById(R.id.et_invoice_head)).setText("成都运达商贸有限公司");
        ((TextView) apply.findViewById(R.id.et_invoice_email)).setText("finance@example.com");
        // With a company head and no tax number, submit is disabled; switching to a personal
        // invoice enables it.
        assertFalse(apply.findViewById(R.id.btn_submit).isEnabled());
        tap(apply, R.id.btn_person);
        assertTrue(apply.findViewById(R.id.btn_submit).isEnabled());

        // The same request is sent directly with an empty tax number, and the server refuses it
        // with status 0.
        Map<String, Object> invoice = new HashMap<>();
        invoice.put("orderIds", orderId);
        invoice.put("companyType", "0");
        invoice.put("companyName", "成都运达商贸有限公司");
        invoice.put("taxNo", "");
        invoice.put("content", "运输服务费");
        invoice.put("receiver", "");
        invoice.put("email", "finance@example.com");
        invoice.put("payPassword", PAY_PASSWORD);
        BaseBean refused = ApiUtils.getTokenApi(PayApi.class).invoiceBalancePay(invoice).blockingFirst();
        assertEquals(0, refused.getStatus());
        // Only the order payment left the balance: balance plus payable equals 500.
        assertEquals(0, new BigDecimal("500").compareTo(server.balance(phone).add(payDetail(orderId).getPayableMoney())));
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in with a server-issued token, stored as LoginVM stores it. */
    private static ShipperServer login(String phone) throws Exception {
        // The server is taken and the permission prompt setting is stored as false, both before
        // signing in.
        ShipperServer server = AppHost.server();
        SpKeyConfig.putPermissionPrompt(false);
        AppHost.signIn(phone);
        return server;
    }

    /** An order from Chengdu's centre, about 7 km, by minivan, paid by the shipper. */
    private static String createOrder() {
        // The order is sent as raw JSON with two stops and fixed adcode, car type, order type and
        // pay type fields.
        String json = "{\"adcode\":\"510104\",\"cityCartypeId\":\"510100-1\",\"orderType\":11,\"orderPayType\":2,"
                + "\"directions\":[{\"lat\":30.5728,\"lng\":104.0668,\"address\":\"天府广场\",\"unitAddress\":\"天府广场\"},"
                + "{\"lat\":30.6300,\"lng\":104.0900,\"address\":\"成都东站\",\"unitAddress\":\"成都东站\"}]}";
        // The JSON is sent with a UTF-8 charset because the place names are Chinese.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return ApiUtils.getTokenApi(HomeApi.class).createOrder(body).blockingFirst().getData().getOrderId();
    }

    private static OrderPayDetailBean payDetail(String orderId) {
        // Each call reads the order's pay detail afresh from the server.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        return ApiUtils.getTokenApi(PayApi.class).requestOrderPayDetail(map).blockingFirst().getData();
    }


    /** A tap a second after the last one: the app drops a second tap on one button within a second. */
    private static void tap(Activity activity, int id) {
        // 1100 ms is 100 ms beyond the one-second window, so consecutive taps each count.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        AppHost.click(activity, id);
    }

    /** Picks a pay type row, confirms, and types the pay password into the dialog that asks for it. */
    private static void confirmWithPassword(PayChooseDialog chooser, int row, String password) {
        RecyclerView types = list(chooser);
        // The chooser selects the row once the balance has loaded, so the wait needs the row both
        // to exist and to be selected.
        AppHost.waitFor("balance loaded", () -> types.getChildCount() > row && selected(types) == row);
        tap(chooser, R.id.btn_confirm);
        // Confirming opens the password dialog, which is recognised as the latest shown dialog
        // with a PayPwdEditText inside it.
        AppHost.waitFor("pay password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PayPwdEditText.class) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The whole password goes into the EditText inside the PayPwdEditText in one setText, and
        // the main looper then runs so the dialog reacts to it before the test goes on.
        find(find(dialog.getWindow().getDecorView(), PayPwdEditText.class), EditText.class).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What OrderPayActivity hands the pay chooser for an order without a coupon. */
    private static PayChooseBean orderPay(String orderId, BigDecimal fee) {
        // The bean has type order_pay, an empty coupon id, a coupon price of zero and commonUse
        // set to true.
        PayChooseBean bean = new PayChooseBean(orderId, fee, "order_pay");
        bean.setCouponId("");
        bean.setCouponPrice(BigDecimal.ZERO);
        bean.setCommonUse(true);
        return bean;
    }

    private static int selected(RecyclerView types) {
        // Returns the index of the first laid-out row whose choose mark is selected, or -1 when
        // none is; rows not on screen are not seen.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (types.getChildAt(i).findViewById(R.id.iv_choose).isSelected()) return i;
        }
        return -1;
    }

    private static com.cn.evsadex.bean.CouponBean coupon(RecyclerView list, int position) {
        // Reads the data item at the position, not the row on screen; the adapter must be a
        // MultiItemTypeAdapter holding CouponBean items.
        return (com.cn.evsadex.bean.CouponBean) ((com.cn.brisarex.adapter.MultiItemTypeAdapter<?>) list.getAdapter()).getDatas().get(position);
    }

    /**
     * Taps the coupon's row once the list has laid it out: a row still shown from before the list's
     * last change has no position yet, and the adapter drops a tap on it (as no user could tap it).
     */
    private static void clickRow(RecyclerView list, String couponId) {
        // The row index is the coupon's index in the adapter's data, and the method throws when no
        // coupon has the id.
        java.util.List<?> coupons = ((com.cn.brisarex.adapter.MultiItemTypeAdapter<?>) list.getAdapter()).getDatas();
        for (int i = 0; i < coupons.size(); i++) {
            if (couponId.equals(((com.cn.evsadex.bean.CouponBean) coupons.get(i)).getCouponId())) {
                int row = i;
                AppHost.waitFor("coupon rows", () -> list.findViewHolderForAdapterPosition(row) != null);
                list.findViewHolderForAdapterPosition(row).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no coupon " + couponId);
    }

    private static boolean hasText(View root, String text) {
        // Searches depth-first for any TextView whose text contains the given text.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (hasText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static RecyclerView list(Activity activity) {
        // A LoadingRecycleView hands over its inner list; on other screens, such as the pay
        // chooser, the first RecyclerView in the window is found depth-first.
        View rv = activity.findViewById(R.id.loading_rv);
        if (rv instanceof LoadingRecycleView) return ((LoadingRecycleView) rv).getRecycleView();
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    private static String text(Activity activity, int id) {
        // The whole window is searched, and a missing view gives an empty string.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static String money(BigDecimal value) {
        // Keeps two places, rounding up: 12.341 becomes 12.35, and 37 becomes 37.00.
        return value.setScale(2, BigDecimal.ROUND_CEILING).toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first and checks the root itself first; it returns null when no view
        // of that type is found.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
