/*
 * Tests signed-in screens of the app against the ShipperServer from AppHost: the message screens,
 * pushes sent as broadcasts to the app's receiver, and web pages calling the app's bridge. Each
 * test signs in through login(), some then place an order straight over HTTP with placeOrder(),
 * and the test opens a screen and checks which activity follows and what extras it carries. Pushes
 * go through push(), which broadcasts and then drains the main looper; bridge calls go through
 * bridge(), which calls the page's kydInterface object by reflection. Orders reached through a
 * message or push are read back from OrderJumpActivity's intent by jumpedOrder().
 */
package com.cn.rennorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.rennorix.bean.AboutOrderJumpBean;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.home.ui.MessageGroupActivity;
import com.cn.rennorix.model.home.ui.MessageListActivity;
import com.cn.rennorix.model.login.ui.IndexActivity;
import com.cn.rennorix.model.order.ui.OrderJumpActivity;
import com.cn.rennorix.model.order.ui.WaitTakeOrderActivity;
import com.cn.rennorix.model.web.InsideWebViewActivity;
import com.cn.brisarex.photo.ImageGetDialog;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.model.web.WebDialogActivity;
import com.cn.rennorix.widget.LoadingRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shipperserver.ShipperServer;

/**
 * Messages (home title bar → groups → list → what a message points to), pushes delivered to the
 * app's JPush receiver, and web pages talking to the app through the kydInterface bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagePushWebTest {

    /**
     * One client for every direct call to the test server, made outside the app's own networking.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Test
    public void messageOpensItsOrder() throws Exception {
        // The order is placed over HTTP rather than through the UI, and the first service message
        // is then expected to point to it.
        String orderId = placeOrder(login("13725010001"));
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.click(home, R.id.btn_message);
        AppHost.click(AppHost.next(MessageGroupActivity.class), R.id.btn_service_msg);

        MessageListActivity list = AppHost.next(MessageListActivity.class);
        RecyclerView rows = ((LoadingRecycleView) list.findViewById(R.id.loading_rv)).getRecycleView();
        AppHost.waitFor("messages", () -> rows.getChildCount() > 0);
        // Tapping the first row must open OrderJumpActivity for that order, which in turn leads on
        // to WaitTakeOrderActivity.
        rows.getChildAt(0).performClick();

        assertEquals(orderId, jumpedOrder(AppHost.next(OrderJumpActivity.class)));
        AppHost.next(WaitTakeOrderActivity.class);
    }

    @Test
    public void readGroupLosesItsDot() throws Exception {
        login("13725010008");
        // The list with KEY 1 is read first, so the groups screen launched after it must show that
        // group without its dot while the other group's dot stays visible.
        MessageListActivity list = AppHost.launch(MessageListActivity.class,
                new Intent().putExtra(MessageListActivity.KEY, 1));
        AppHost.waitFor("service messages", () -> ((LoadingRecycleView) list.findViewById(R.id.loading_rv))
                .getRecycleView().getChildCount() > 0);

        MessageGroupActivity groups = AppHost.launch(MessageGroupActivity.class, new Intent());
        AppHost.waitFor("service dot gone", () -> groups.findViewById(R.id.point_service_msg).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, groups.findViewById(R.id.point_activity_msg).getVisibility());
    }

    @Test
    public void groupWithoutMessagesShowsEmptyList() throws Exception {
        login("13725010002");
        // Every account has messages in both groups the app shows, so the list asks for a group without any.
        MessageListActivity list = AppHost.launch(MessageListActivity.class,
                new Intent().putExtra(MessageListActivity.KEY, 3));
        LoadingRecycleView view = list.findViewById(R.id.loading_rv);
        // The empty count is checked only after the loading layout is gone, since the adapter is
        // also empty while loading.
        AppHost.waitFor("loading done", () -> view.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        assertEquals(0, view.getRecycleView().getAdapter().getItemCount());
    }

    @Test
    public void tappedOrderNotificationOpensThatOrder() throws Exception {
        String orderId = placeOrder(login("13725010003"));
        AppHost.launch(MessageGroupActivity.class, new Intent());

        // A tapped notification arrives with kind notification_opened, an id, and the orderPush
        // JSON as its extras.
        push(new Intent().putExtra("kind", "notification_opened").putExtra("notificationId", 7)
                .putExtra("notificationExtras", orderPush(orderId)));

        assertEquals(orderId, jumpedOrder(AppHost.next(OrderJumpActivity.class)));

        // An offer push that names no page opens the offers page.
        push(new Intent().putExtra("kind", "notification_opened").putExtra("notificationId", 8)
                .putExtra("notificationExtras", "{\"type\":\"activity\"}"));
        assertEquals(WebApi.SPECIAL_OFFERS, AppHost.started(InsideWebViewActivity.class).getStringExtra("WEB_URL"));
    }

    @Test
    public void notificationTappedWhileClosedIsReplayedWhenHomeResumes() throws Exception {
        String orderId = placeOrder(login("13725010004"));
        SpKeyConfig.putPermissionPrompt(false);
        // With the app closed, the vendor channel starts the launcher with the notification's extras.
        AppHost.launch(IndexActivity.class, new Intent(Intent.ACTION_MAIN)
                .putExtra("JMessageExtra", "{\"n_extras\":" + orderPush(orderId) + "}"));
        // IndexActivity is expected to keep the notification under push_info in the auto_clean_sp
        // store, so it outlives the launch.
        assertFalse(SPUtils.getInstance("auto_clean_sp").getString("push_info").isEmpty());

        AppHost.next(HomeActivity.class);
        assertEquals(orderId, jumpedOrder(AppHost.next(OrderJumpActivity.class)));
        // Once replayed, push_info is emptied, so the same notification does not open its order a
        // second time.
        assertEquals("", SPUtils.getInstance("auto_clean_sp").getString("push_info"));
    }

    @Test
    public void customMessageIsReadAloudAndUnknownTypeOpensNothing() throws Exception {
        login("13725010005");
        AppHost.launch(MessageGroupActivity.class, new Intent());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains each activity started so far, so the final check sees only what the push started.
        while (app.getNextStartedActivity() != null) {
            // the screens started so far
        }

        // A custom message of type lottery, which the app is expected to open no screen for while
        // still speaking its voiceMsg.
        push(new Intent().putExtra("kind", "message")
                .putExtra("extra", "{\"type\":\"lottery\",\"voiceMsg\":\"您有一条新消息\",\"data\":\"{}\"}"));

        // Speech is observed through the log under tag SpeechSynthesizer: a line starting with
        // speak and ending with the voiceMsg text.
        AppHost.waitFor("read aloud", () -> ShadowLog.getLogsForTag("SpeechSynthesizer").stream()
                .anyMatch(log -> log.msg.startsWith("speak") && log.msg.endsWith("您有一条新消息")));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void pageBridgeCallsReachTheApp() throws Exception {
        login("13725010006");
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.click(home, R.id.btn_call_center);
        InsideWebViewActivity page = AppHost.next(InsideWebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);

        bridge(web, "{\"type\":\"APP_INFO\",\"uuid\":\"info-1\"}");
        // The answer reaches the page as JavaScript evaluated in the WebView, so the test polls
        // until any has been evaluated.
        AppHost.waitFor("answer to the page", () -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The answer calls callByNativeSelector with a quoted argument that carries the request's
        // uuid back along with clientType android.
        assertTrue(js, js.startsWith("javascript:callByNativeSelector('") && js.contains("\"uuid\":\"info-1\"")
                && js.contains("\"clientType\":\"android\""));

        // A photo request that sets no number allows one photo.
        bridge(web, "{\"type\":\"SELECT_IMG\",\"uuid\":\"img-1\",\"payload\":\"{\\\"fileType\\\":\\\"1\\\"}\"}");
        // The default of 0 given to getIntExtra tells a missing extra apart from the expected 1.
        assertEquals(1, AppHost.started(ImageGetDialog.class).getIntExtra("IMG_SELECT_NUM", 0));

        bridge(web, "{\"type\":\"GO_BACK\"}");
        AppHost.waitFor("page closed", page::isFinishing);
    }

    @Test
    public void bridgeCallWithBadJsonIsIgnored() throws Exception {
        ShipperServer server = login("13725010007");
        WebDialogActivity dialog = AppHost.launch(WebDialogActivity.class,
                new Intent().putExtra(WebDialogActivity.KEY, server.baseUrl() + "web/activity/1"));
        WebView web = dialog.findViewById(R.id.webview);

        // The JSON is cut off after uuid; the next, valid call must still close the dialog, and no
        // answer may ever be evaluated for the bad one.
        bridge(web, "{\"type\":\"APP_INFO\",\"uuid\":");
        bridge(web, "{\"type\":\"CLOSE_WEBVIEW\"}");

        AppHost.waitFor("later call handled", dialog::isFinishing);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    /** A link to another site loads in place, but that site's bridge calls get no answer and close nothing. */
    @Test
    public void bridgeAnswersOnlyTheSiteThePageOpened() throws Exception {
        ShipperServer server = login("13725010009");
        WebDialogActivity dialog = AppHost.launch(WebDialogActivity.class,
                new Intent().putExtra(WebDialogActivity.KEY, server.baseUrl() + "web/activity/1"));
        WebView web = dialog.findViewById(R.id.webview);
        // Both web screens are expected to allow mixed content in compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        // Offers the client a link to another host; from then on neither bridge call may be
        // answered or close the dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        bridge(web, "{\"type\":\"APP_INFO\",\"uuid\":\"info-2\"}");
        bridge(web, "{\"type\":\"CLOSE_WEBVIEW\"}");

        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.click(home, R.id.btn_call_center);
        InsideWebViewActivity page = AppHost.next(InsideWebViewActivity.class);
        WebView inside = page.findViewById(R.id.web_view);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, inside.getSettings().getMixedContentMode());
        // The inside page is loaded with the other host directly, then asked for app info.
        inside.loadUrl("https://elsewhere.example/page");
        bridge(inside, "{\"type\":\"APP_INFO\",\"uuid\":\"info-3\"}");

        // Nothing is expected to happen, so there is no event to wait for: 25 rounds of a 20 ms
        // sleep and a looper drain give background work about half a second to post an answer
        // before its absence is checked.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isFinishing());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        assertNull(shadowOf(inside).getLastEvaluatedJavascript());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in with an SMS code at the server and stores what a login stores (token, user info). */
    private static ShipperServer login(String phone) throws IOException {
        // AppHost.signIn returns the token, which these tests read from SpKeyConfig instead; the
        // server is returned for later calls.
        AppHost.signIn(phone);
        return AppHost.server();
    }

    /** Places an order (Beijing, small van) for the signed-in user and returns its id. */
    private static String placeOrder(ShipperServer server) throws IOException {
        String order = "{\"adcode\":\"110105\",\"cityCartypeId\":\"110100-1\",\"directions\":["
                + "{\"lat\":39.9042,\"lng\":116.4074},{\"lat\":39.9200,\"lng\":116.4400}]}";
        // The reply's data object must carry orderId; call() has already failed the test if the
        // status was not 1.
        return call(server, new Request.Builder().url(server.baseUrl() + "order/create")
                        .post(RequestBody.create(MediaType.parse("application/json"), order)), SpKeyConfig.getToken())
                .getString("orderId");
    }

    private static JSONObject call(ShipperServer server, Request.Builder request, String token) throws IOException {
        // A null token sends the request without an Authorization header.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // try-with-resources closes the response; a reply whose status is not 1 fails the test
        // with the whole reply as message, otherwise its data object is returned.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            assertEquals(answer.toJSONString(), 1, answer.getIntValue("status"));
            return answer.getJSONObject("data");
        }
    }

    private static String orderPush(String orderId) {
        // The data field is itself a JSON string, not an object: for order id 42 the result holds
        // type order and, as text, an object whose orderId is 42.
        return JSON.toJSONString(JSON.parseObject("{\"type\":\"order\"}").fluentPut("data",
                new JSONObject().fluentPut("orderId", orderId).toJSONString()));
    }

    /** Delivers a push as the JPush service does: a broadcast to the app's receiver. */
    private static void push(Intent intent) {
        // Sets the JPush receive action on the given intent and broadcasts it to the app; idling
        // lets the receiver's posted work run before the test checks.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setAction("cn.jpush.android.intent.RECEIVE_MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the page's bridge object, as the page's script does. */
    private static void bridge(WebView web, String json) throws Exception {
        // The bridge object is looked up under the name page scripts use, and invokeNativePush is
        // found by reflection, so its class need not be known here.
        Object kydInterface = shadowOf(web).getJavascriptInterface("kydInterface");
        kydInterface.getClass().getMethod("invokeNativePush", String.class).invoke(kydInterface, json);
    }

    private static String jumpedOrder(OrderJumpActivity jump) {
        // OrderJumpActivity's intent carries an AboutOrderJumpBean under ORDER_JUMP_KEY, and its
        // order id is what the tests compare.
        AboutOrderJumpBean bean = jump.getIntent().getParcelableExtra(OrderJumpActivity.ORDER_JUMP_KEY);
        return bean.getOrderId();
    }
}
