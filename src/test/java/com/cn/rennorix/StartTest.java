/*
 * Drives the app's cold start under Robolectric. Each test gets a server from AppHost, launches
 * IndexActivity with an intent, and follows the screens it starts through AppHost.next. The first
 * test covers a first run without consent, going through the privacy prompt. The other tests use
 * startAgreed, which marks the prompt as answered so IndexActivity goes straight to HomeActivity.
 * They then check what the start did to the stored token, the stored account and an opened link.
 */
package com.cn.rennorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.cn.rennorix.model.web.InsideWebViewActivity;


import shipperserver.ShipperServer;

import com.cn.evsadex.config.SpKeyConfig;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.login.ui.IndexActivity;
import com.cn.rennorix.model.login.ui.PermissionPromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.jpush.android.api.JPushInterface;

/**
 * The start (README): the launcher as Android starts it, through the privacy prompt, on to
 * HomeActivity by the app's own path; each screen it shows is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * The action and category Android puts on the intent when the launcher icon is tapped, so
     * IndexActivity starts exactly as on a real cold start.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstStartAsksConsentThenReachesHome() throws Exception {
        AppHost.server();
        IndexActivity index = AppHost.launch(IndexActivity.class, launcher());
        // A finishing IndexActivity shows it handed control to the prompt instead of going on.
        assertTrue("without consent the launcher steps aside", index.isFinishing());
        // An empty JPush registration id means the push SDK was not initialised before consent was
        // given.
        assertEquals("no SDK starts before consent", "", JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()));

        PermissionPromptActivity prompt = AppHost.next(PermissionPromptActivity.class);
        AppHost.screenshot(prompt, "1-permission-prompt");
        AppHost.click(prompt, R.id.img_xy);
        // btn_confirm is tapped after img_xy. The false permission-prompt flag read next is what
        // shows the consent was recorded.
        AppHost.click(prompt, R.id.btn_confirm);
        assertFalse(SpKeyConfig.getPermissionPrompt());

        // After consent, IndexActivity is started a second time and this time does not step aside.
        index = AppHost.next(IndexActivity.class);
        AppHost.screenshot(index, "2-index");
        // A non-empty registration id shows the SDK started only now, after consent.
        assertFalse(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()).isEmpty());

        HomeActivity home = AppHost.next(HomeActivity.class);
        // Waits for the title bar to be laid out, so the screenshot is not of an empty first
        // frame.
        AppHost.waitFor("home content", () -> home.findViewById(R.id.home_title_bar).getHeight() > 0);
        AppHost.screenshot(home, "3-home");
    }

    /** Logs in through the app's own API calls; the account itself is left for the start to fetch. */
    private static String login(String phone) throws Exception {
        // Signs in through the API first, so a stored session already exists before the launcher
        // starts.
        String token = AppHost.signIn(phone);
        // the start itself fetches the account
        SpKeyConfig.putUserInfo(null);
        return token;
    }

    private static ShipperServer server;

    /**
     * Stores the prompt flag as answered before launching. IndexActivity therefore skips the
     * prompt and goes on to HomeActivity, which this returns.
     */
    private static HomeActivity startAgreed(Intent intent) throws Exception {
        server = AppHost.server();
        SpKeyConfig.putPermissionPrompt(false);
        AppHost.launch(IndexActivity.class, intent);
        return AppHost.next(HomeActivity.class);
    }

    @Test
    public void storedSessionIsRefreshedOnStart() throws Exception {
        server = AppHost.server();
        String token = login("13800000101");
        startAgreed(launcher());
        // A different token after the start shows the stored session was exchanged for a fresh
        // one.
        assertNotEquals(token, SpKeyConfig.getToken());
        // login cleared the stored user info, so this phone can only have come from the account
        // the start fetched.
        assertEquals("13800000101", SpKeyConfig.getUserInfo().getPhone());
    }

    @Test
    public void failedRefreshStillGoesHomeKeepingTheToken() throws Exception {
        AppHost.server();
        // A token the server never issued, so the refresh during the start fails.
        SpKeyConfig.putToken("not-issued");
        startAgreed(launcher());
        // The unissued token is still stored after the failed refresh, and startAgreed still
        // reached HomeActivity.
        assertEquals("not-issued", SpKeyConfig.getToken());
    }

    @Test
    public void linkOpensItsPage() throws Exception {
        server = AppHost.server();
        login("13800000102");
        // A VIEW intent stands for the user opening a link. Its sparams query value is what must
        // reach the opened page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.freight-app.example/toweb?sparams=spring"));
        startAgreed(link);
        // The linked page is started after HomeActivity, so the home screen stays beneath it.
        InsideWebViewActivity page = AppHost.next(InsideWebViewActivity.class);
        assertTrue(page.getIntent().getExtras().toString().contains("spring"));
    }
}
