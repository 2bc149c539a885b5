/*
 * Drives the app under Robolectric from HomeActivity through each sign-in path against the
 * ShipperServer that AppHost supplies, then checks what was stored and what the drawer shows. Most
 * tests tap a home button, take the CelerityLoginActivity that follows, and steer its fragments
 * with helpers that poke views and then drain the main looper, so each step's posted work runs
 * before the next assertion. The stored token and user info in SpKeyConfig are the state read to
 * judge whether a sign-in happened. The WeChat test replaces the LoginApi entry in
 * ApiUtils.defaultApiMap with a proxy, and tearDown removes that entry after every test.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cn.brisarex.view.VerificationCodeView;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.ApiUtils;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.home.ui.MenuFragment;
import com.cn.rennorix.model.login.ui.BindPhoneActivity;
import com.cn.rennorix.model.login.ui.CelerityLoginActivity;
import com.cn.rennorix.model.login.ui.CodeLoginFragment;
import com.cn.rennorix.model.login.ui.PhoneLoginFragment;
import com.cn.rennorix.netapi.LoginApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.up.shipper.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import io.reactivex.Observable;
import shipperserver.ShipperServer;

/**
 * A logged-out user taps a gated action on HomeActivity, signs in on
 * CelerityLoginActivity (one-tap, SMS code, WeChat + bind phone) and is back on home with the
 * account in the drawer; and the rules those sign-ins rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /** WeChat's server answered by weChatServer() is this class's own: the app's LoginApi goes back to itself. */
    @After
    public void tearDown() {
        // Runs after every test, including those that never called weChatServer(), so the proxy
        // put into the shared map does not stay there for later tests.
        ApiUtils.defaultApiMap.remove(LoginApi.class);
    }

    @Test
    public void oneTapSignInFromMessages() throws Exception {
        ShipperServer server = AppHost.server();
        // Unlike the other tests, one-tap verification is left enabled and the server is given a
        // carrier number, so sign-in is expected to finish with no typing; the drawer then shows
        // that number masked, 13900000401 as 139****0401.
        server.setCarrierNumber("13900000401");
        HomeActivity home = home();
        AppHost.click(home, R.id.btn_message);
        CelerityLoginActivity login = AppHost.next(CelerityLoginActivity.class);
        AppHost.waitFor("login finished", login::isFinishing);
        assertDrawerShows(home, "139****0401");
    }

    @Test
    public void smsCodeSignInFromSendOrder() throws Exception {
        ShipperServer server = AppHost.server();
        // The tests that type a number turn one-tap verification off before home is created, and
        // then expect the login screen to open on PhoneLoginFragment.
        JVerificationInterface.setVerifyEnable(false);
        HomeActivity home = home();
        AppHost.click(home, R.id.btn_send_order);
        CelerityLoginActivity login = AppHost.next(CelerityLoginActivity.class);
        PhoneLoginFragment phone = fragment(login, PhoneLoginFragment.class);
        AppHost.screenshot(login, "login-1-phone");
        type(phone, R.id.user_phone, "13900000501");
        click(phone, R.id.tv_button);
        CodeLoginFragment code = fragment(login, CodeLoginFragment.class);
        AppHost.screenshot(login, "login-2-code");
        // The code screen repeats the typed number with only its first three and last four digits
        // shown.
        assertEquals("139****0501", ((TextView) code.getView().findViewById(R.id.tv_phone)).getText().toString());
        // The code is read back from the server, as no SMS reaches the test.
        enterCode(code, server.lastSmsCode("13900000501"));
        AppHost.waitFor("login finished", login::isFinishing);
        assertDrawerShows(home, "139****0501");
    }

    @Test
    public void weChatSignInBindsPhoneFromDrawer() throws Exception {
        ShipperServer server = AppHost.server();
        JVerificationInterface.setVerifyEnable(false);
        // Installed before any activity starts, so the token request that follows weChatAnswers()
        // gets the proxy's reply.
        weChatServer();
        HomeActivity home = home();
        AppHost.click(home, R.id.btn_to_my);
        CelerityLoginActivity login = AppHost.next(CelerityLoginActivity.class);
        PhoneLoginFragment phone = fragment(login, PhoneLoginFragment.class);
        // WeChat is not on the device under test: WXUtil says so, and WeChat's answer is delivered
        // to WXEntryActivity as WeChat sends it.
        click(phone, R.id.ll_wx);
        assertEquals(login.getString(R.string.not_installed_wx), AppHost.toast());
        // The code handed over becomes, through the proxy, access token wx-at-wx-code-0601 and
        // openid o-wx-code-0601.
        weChatAnswers(login, "wx-code-0601");

        // The WeChat sign-in is expected to lead to BindPhoneActivity, where a phone number is
        // added before login completes.
        BindPhoneActivity bind = AppHost.next(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000601");
        AppHost.click(bind, R.id.btn_send_code);
        // The test polls the server until it holds a code for that number, as the send is not
        // complete when the click returns.
        AppHost.waitFor("SMS code", () -> server.lastSmsCode("13900000601") != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastSmsCode("13900000601"));
        AppHost.click(bind, R.id.btn_next);
        AppHost.waitFor("bind finished", bind::isFinishing);
        assertDrawerShows(home, "139****0601");
    }

    @Test
    public void expiredTokenAsksToSignInAgain() throws Exception {
        ShipperServer server = AppHost.server();
        JVerificationInterface.setVerifyEnable(false);
        String token = AppHost.signIn("13900000701");
        // Signs in outside the UI, then has the server expire that token, so home is expected to
        // bring up the re-login dialog once it uses the token.
        server.expireToken(token);

        HomeActivity home = home();
        AppHost.waitFor("re-login dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_left is taken as the sign-in-again choice; after the looper drains, the stored token
        // must be the empty string and the user info null.
        dialog.findViewById(R.id.btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SpKeyConfig.getToken());
        assertNull(SpKeyConfig.getUserInfo());

        CelerityLoginActivity login = AppHost.next(CelerityLoginActivity.class);
        PhoneLoginFragment phone = fragment(login, PhoneLoginFragment.class);
        type(phone, R.id.user_phone, "13900000701");
        click(phone, R.id.tv_button);
        enterCode(fragment(login, CodeLoginFragment.class), server.lastSmsCode("13900000701"));
        AppHost.waitFor("login finished", login::isFinishing);
        // The new sign-in must store a token other than the expired one.
        assertFalse(token.equals(SpKeyConfig.getToken()));
        assertDrawerShows(home, "139****0701");
    }

    @Test
    public void phoneScreenSendsNoCodeForAnInvalidNumberOrUncheckedAgreement() throws Exception {
        ShipperServer server = AppHost.server();
        JVerificationInterface.setVerifyEnable(false);
        HomeActivity home = home();
        AppHost.click(home, R.id.btn_my_paths);
        CelerityLoginActivity login = AppHost.next(CelerityLoginActivity.class);
        PhoneLoginFragment phone = fragment(login, PhoneLoginFragment.class);
        View send = phone.getView().findViewById(R.id.tv_button);

        // A number starting with 2 leaves the send button disabled; the click is still made to
        // prove a disabled button sends no code.
        type(phone, R.id.user_phone, "23900000801");
        assertFalse("not a mobile number", send.isEnabled());
        click(phone, R.id.tv_button);
        assertNull(server.lastSmsCode("23900000801"));

        type(phone, R.id.user_phone, "13900000801");
        assertTrue(send.isEnabled());
        // img_xy toggles the agreement check off, which disables send again even for a valid
        // number.
        click(phone, R.id.img_xy);
        assertFalse("agreement unchecked", send.isEnabled());
        click(phone, R.id.tv_button);
        assertNull(server.lastSmsCode("13900000801"));
        // No CodeLoginFragment was ever added, so the flow never moved past the phone screen.
        assertNull(login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CodeLoginFragment).findFirst().orElse(null));
    }

    @Test
    public void wrongOrEmptyCodeDoesNotSignIn() throws Exception {
        ShipperServer server = AppHost.server();
        JVerificationInterface.setVerifyEnable(false);
        HomeActivity home = home();
        AppHost.click(home, R.id.btn_my_paths);
        CelerityLoginActivity login = AppHost.next(CelerityLoginActivity.class);
        PhoneLoginFragment phone = fragment(login, PhoneLoginFragment.class);
        type(phone, R.id.user_phone, "13900000901");
        click(phone, R.id.tv_button);
        CodeLoginFragment code = fragment(login, CodeLoginFragment.class);
        String sent = server.lastSmsCode("13900000901");
        // Picks a code certain to differ from the one sent: if the server sent 0000 the test
        // enters 1111, otherwise it enters 0000.
        String wrong = sent.equals("0000") ? "1111" : "0000";
        enterCode(code, wrong);
        // Waits for the app's exact wrong-code toast text; afterwards the token may be null or
        // empty, but nothing of a login may be stored.
        AppHost.waitFor("wrong code refused", () -> "验证码错误".equals(AppHost.toast()));
        assertFalse(login.isFinishing());
        assertTrue(SpKeyConfig.getToken() == null || SpKeyConfig.getToken().isEmpty());
        assertNull(SpKeyConfig.getUserInfo());

        // The bind screen takes no empty code.
        Intent intent = new Intent(login, BindPhoneActivity.class);
        // Launched directly with a fresh intent rather than reached through WeChat, only to check
        // that its next button stays disabled.
        BindPhoneActivity bind = AppHost.launch(BindPhoneActivity.class, intent);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000901");
        ((EditText) bind.findViewById(R.id.et_code)).setText("");
        assertFalse(bind.findViewById(R.id.btn_next).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    private static HomeActivity home() {
        // settle() lets the activity's start-up posts run before the first tap reaches it.
        HomeActivity home = AppHost.home();
        settle();
        return home;
    }

    /** Opens the drawer ("my") and waits for the menu header to show the masked phone number. */
    private static void assertDrawerShows(HomeActivity home, String maskedPhone) {
        // Checks the stored phone against the mask first: for 139****0401, substring(0, 3) is 139
        // and substring(7) is 0401, and the stored phone must match both ends.
        UserInfo user = SpKeyConfig.getUserInfo();
        assertEquals(maskedPhone.substring(0, 3), user.getPhone().substring(0, 3));
        assertEquals(maskedPhone.substring(7), user.getPhone().substring(7));
        // The same button that led a logged-out user to login is now expected to open the drawer
        // with MenuFragment.
        AppHost.click(home, R.id.btn_to_my);
        settle();
        MenuFragment menu = fragment(home, MenuFragment.class);
        TextView tel = menu.getView().findViewById(R.id.tv_user_tel);
        // The header text can be filled after the fragment shows, so it is polled rather than read
        // once.
        AppHost.waitFor("drawer shows " + maskedPhone, () -> maskedPhone.equals(tel.getText().toString()));
    }

    /**
     * Lets animations and delayed posts of the main looper run, and a second pass, so that the
     * next tap is no double tap to ClickUtils.
     */
    private static void settle() {
        // Advances the looper's virtual clock by 1100 ms and runs each post due in that span,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Returns the first fragment of the type that is added, not hidden and has a view, or null; a
     * hidden instance kept behind another does not count.
     */
    private static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Each poll settles first, so fragment transactions posted to the looper run between
        // checks; the fragment must also be resumed before it is returned.
        AppHost.waitFor(type.getSimpleName(), () -> {
            settle();
            return find(activity, type) != null && find(activity, type).isResumed();
        });
        // One more settle so the returned fragment's own start-up posts run before the test
        // touches it.
        settle();
        return find(activity, type);
    }

    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
        // Draining the looper runs whatever the text change posted before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Fragment fragment, int id) {
        // performClick runs the listener at once; the idle then runs what the listener posted.
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The whole code string goes into each EditText child of VerificationCodeView; children of
     * other types are skipped.
     */
    private static void enterCode(CodeLoginFragment code, String digits) {
        VerificationCodeView view = code.getView().findViewById(R.id.v_code_view);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EditText) {
                ((EditText) view.getChildAt(i)).setText(digits);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WeChat's server, which the app asks for an access token (api.weixin.qq.com) before it signs
     * in with authentication/openLogin: answered here, as no outside host is reached in a test.
     */
    private static void weChatServer() {
        // Captured before the map entry is replaced, so calls the proxy does not answer can be
        // forwarded to this object.
        LoginApi real = ApiUtils.getDefaultApi(LoginApi.class);
        ApiUtils.defaultApiMap.put(LoginApi.class, Proxy.newProxyInstance(LoginApi.class.getClassLoader(),
                new Class<?>[]{LoginApi.class}, (proxy, method, args) -> {
                    // Only getWXToken is answered; args[1] is read as its parameter map and its
                    // code entry builds the reply, so code wx-code-0601 gives access_token
                    // wx-at-wx-code-0601 and openid o-wx-code-0601.
                    if (method.getName().equals("getWXToken")) {
                        @SuppressWarnings("unchecked") Map<String, Object> params = (Map<String, Object>) args[1];
                        return Observable.just("{\"access_token\":\"wx-at-" + params.get("code")
                                + "\",\"expires_in\":7200,\"openid\":\"o-" + params.get("code") + "\",\"scope\":\"snsapi_userinfo\"}");
                    }
                    // Each other LoginApi method is forwarded by reflection to the object captured
                    // before the swap.
                    return method.invoke(real, args);
                }));
    }

    /** WeChat hands the sign-in result to WXEntryActivity. */
    private static void weChatAnswers(Activity from, String code) {
        // Builds the answer WeChat returns on success: errCode ERR_OK, the code to be traded for a
        // token, and state shipper_wx_login.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "shipper_wx_login";
        WXEntryActivity entry = AppHost.weChatAnswers(from, WXEntryActivity.class, resp);
        // The entry screen must have finished by the time AppHost hands it back.
        assertTrue("WXEntryActivity closes after handing the code on", entry.isFinishing());
    }
}
