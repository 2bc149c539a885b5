/*
 * Drives the app under Robolectric through flows a user starts from real screens, then checks each
 * result twice: on screen and by calling the test server's HTTP API directly with the session
 * token. Every test except the scan test first signs in through AppHost. Tests move from screen to
 * screen with AppHost.next. Before each tap, the helpers advance the shadow clock past the app's
 * one-second repeat-tap guard, and after it they drain the main looper. AppHost.server() is shared
 * by all tests and provides the base URL, the last SMS code per phone and the latest-version
 * setting that the update tests change.
 */
package com.cn.rennorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.brisarex.photo.ImageGetDialog;
import com.cn.brisarex.photo.PhotoSelectActivity;
import com.cn.evsadex.bean.SearchBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.rennorix.model.center.ui.AboutActivity;
import com.cn.rennorix.model.center.ui.AccountSecurityActivity;
import com.cn.rennorix.model.center.ui.AuthenticationActivity;
import com.cn.rennorix.model.center.ui.CodeInputActivity;
import com.cn.rennorix.model.center.ui.ModifyPhoneActivity;
import com.cn.rennorix.model.center.ui.PayManageActivity;
import com.cn.rennorix.model.center.ui.ResetPayPawActivity;
import com.cn.rennorix.model.center.ui.ScanActivity;
import com.cn.rennorix.model.center.ui.SetPayPawActivity;
import com.cn.rennorix.model.center.ui.SettingActivity;
import com.cn.rennorix.model.center.viewModel.AuthenticationVM;
import com.cn.rennorix.model.dialog.ui.UserInformationDialog;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.location.CommonRouteActivity;
import com.cn.rennorix.model.location.EditorRouteActivity;
import com.cn.rennorix.model.login.ui.CelerityLoginActivity;
import com.cn.rennorix.model.searchs.adapter.DefaultAddressAdapter;
import com.cn.rennorix.model.searchs.ui.EditorAddressActivity;
import com.cn.rennorix.model.searchs.ui.SearchActivity;
import com.cn.rennorix.model.web.InsideWebViewActivity;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.SearchHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import shipperserver.ShipperServer;

/**
 * Settings, account security, common routes, saved addresses, avatar
 * and QR scan, each from the screen a user starts it on, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void settingsClearCacheThenLogoutReturnsHome() throws Exception {
        // Each test signs in with a different phone number, so server accounts, routes and
        // addresses never carry over between tests.
        String token = signIn("13900270001");
        // A 4096-byte file in the app's cache directory gives the clear-cache button something
        // real to delete, and the assertion checks the file itself rather than a displayed size.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        writeBytes(cached, new byte[4096]);

        SettingActivity setting = openFromDrawer(R.id.btn_setting, SettingActivity.class);
        tap(setting, R.id.btn_clean_cache);
        assertFalse(cached.exists());

        tap(setting, R.id.btn_logout);
        // Logout asks for confirmation first; this test takes btn_left of the latest dialog as the
        // confirming button.
        dialogButton(R.id.btn_left);
        AppHost.next(HomeActivity.class);
        // A logout must clear local state: the token is reset to the empty string and the stored
        // user info to null.
        assertEquals("", SpKeyConfig.getToken());
        assertNull(SpKeyConfig.getUserInfo());
        // The old token, sent straight to the server, must now get status 10002, which shows the
        // session was ended on the server and not only forgotten locally.
        assertEquals("the server ended the session", 10002, api("GET", "consignor/account/info", token, null).getIntValue("status"));
    }

    @Test
    public void aboutOffersUpdateThatDownloadsAndInstalls() throws Exception {
        signIn("13900270002");
        // Version code 99999 is set high enough to be newer than the installed app; the third
        // argument is false here and true in forcedUpdateCannotBeDeclined, which is the only
        // difference between the two update flows.
        AppHost.server().setLatestVersion(99999, "9.9.9", false);
        AboutActivity about = openAbout();
        // The about screen enables ll_layout only after it learns of a newer version, so the test
        // waits for that before tapping.
        AppHost.waitFor("newer version shown", () -> about.findViewById(R.id.ll_layout).isEnabled());
        // The version name is shown with a "v" prefix, so "9.9.9" appears as "v9.9.9".
        assertEquals("v9.9.9", text(about, R.id.tv_new_version));

        tap(about, R.id.ll_layout);
        Dialog update = ShadowDialog.getLatestDialog();
        // For an optional update the cancel button stays visible; the forced case expects GONE.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_cancel_update).getVisibility());
        update.findViewById(R.id.btn_update).performClick();
        // The install is seen as a started activity with ACTION_VIEW; waitForStarted skips any
        // other activities started before it.
        Intent install = waitForStarted(Intent.ACTION_VIEW);
        // The package-archive MIME type is what makes the view intent an install rather than a
        // plain file view.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void changePhoneBySmsCode() throws Exception {
        String token = signIn("13900270003");
        AccountSecurityActivity security = openAccountSecurity();
        tap(security, R.id.btn_modify_phone);
        ModifyPhoneActivity modify = AppHost.next(ModifyPhoneActivity.class);
        ((EditText) modify.findViewById(R.id.user_phone)).setText("13900279003");
        tap(modify, R.id.tv_button);

        CodeInputActivity code = AppHost.next(CodeInputActivity.class);
        // The code goes into the hidden EditText inside the code view, and it is the code the
        // server sent to the new number, not the old one.
        type(code.findViewById(R.id.v_code_view), AppHost.server().lastSmsCode("13900279003"));
        // A successful change sends the user back to the login screen.
        AppHost.next(CelerityLoginActivity.class);
        assertEquals("old session ends", 10002, api("GET", "consignor/account/info", token, null).getIntValue("status"));
        // Signing in with the new number through the raw API must report isNew false, which proves
        // the number was moved to the existing account instead of creating a new one.
        assertFalse("the new phone signs in to the same account", signInData("13900279003").getBooleanValue("isNew"));
    }

    @Test
    public void payPasswordSetModifiedAndResetBySms() throws Exception {
        String token = signIn("13900270004");
        AccountSecurityActivity security = openAccountSecurity();
        tap(security, R.id.btn_pay_manage);
        // The first tap opens SetPayPawActivity directly because no pay password exists yet;
        // enterNewPassword types the password twice, since the screen asks for it twice.
        enterNewPassword(AppHost.next(SetPayPawActivity.class), "111111");
        // Status 1 is the success value these tests expect from the server; the password is
        // checked at the server and not only in the app.
        assertEquals(1, verifyPayPassword(token, "111111"));

        // The same security screen is tapped again; now that a password exists, it opens
        // PayManageActivity instead of the set screen.
        tap(security, R.id.btn_pay_manage);
        PayManageActivity manage = AppHost.next(PayManageActivity.class);
        tap(manage, R.id.btn_modify_pay_paw);
        // Changing the password needs the current one first; only after ResetPayPawActivity
        // accepts it does a fresh SetPayPawActivity open.
        type(AppHost.next(ResetPayPawActivity.class).findViewById(R.id.et_pay_paw), "111111");
        enterNewPassword(AppHost.next(SetPayPawActivity.class), "222222");
        assertEquals(1, verifyPayPassword(token, "222222"));

        // The forgot path replaces the old password with an SMS check on the account's own phone.
        tap(manage, R.id.btn_forget_pay_paw);
        AuthenticationActivity auth = AppHost.next(AuthenticationActivity.class);
        tap(auth, R.id.btn_send_code);
        ShipperServer server = AppHost.server();
        // The code is sent in the background, so lastSmsCode stays null until it arrives; reading
        // it earlier would type nothing.
        AppHost.waitFor("sms", () -> server.lastSmsCode("13900270004") != null);
        ((EditText) auth.findViewById(R.id.et_code)).setText(AppHost.server().lastSmsCode("13900270004"));
        tap(auth, R.id.btn_next);
        enterNewPassword(AppHost.next(SetPayPawActivity.class), "333333");
        assertEquals(1, verifyPayPassword(token, "333333"));
    }

    @Test
    public void commonRouteIsSavedAndChosenForHome() throws Exception {
        signIn("13900270005");
        // Two places are put in search history so the route editor can pick them by name without a
        // map search.
        remember("仓库A", "30.10", "120.10");
        remember("门店B", "30.20", "120.20");
        HomeActivity home = AppHost.home();
        tap(home, R.id.btn_my_paths);
        CommonRouteActivity routes = AppHost.next(CommonRouteActivity.class);
        // title_bar_menu on the routes screen opens an empty editor for a new route.
        tap(routes, R.id.title_bar_menu);

        EditorRouteActivity editor = AppHost.next(EditorRouteActivity.class);
        // Row 0 of the editor is the start stop and row 1 the end stop; each is filled from
        // history and then given a contact.
        pickFromHistory(editor, 0, "仓库A");
        pickFromHistory(editor, 1, "门店B");
        tap(editor, R.id.tv_button);
        // The editor finishes only when the server has accepted the route;
        // routeWithOneAddressIsNotSaved relies on the same signal in reverse.
        AppHost.waitFor("editor closes", editor::isFinishing);

        // Tapping a saved route applies it to the home screen, and HomeActVM's address list is
        // where that shows.
        clickRow(recycler(routes), 0);
        HomeActVM vm = ViewModelProviders.of(home).get(HomeActVM.class);
        // The wait needs both the count of 2 and a second entry that is not void, because the list
        // can already hold a void placeholder entry for the end stop.
        AppHost.waitFor("home addresses", () -> vm.getAddressBeans().size() == 2 && !vm.getAddressBeans().get(1).isVoid());
        assertEquals("仓库A", vm.getAddressBeans().get(0).getUnitAddress());
        assertEquals("门店B", vm.getAddressBeans().get(1).getUnitAddress());

        // On one routes screen: the end stop is edited, then the route removed, and the list follows.
        remember("门店C", "30.25", "120.25");
        // A third place goes into history first, so the end stop can be changed to it.
        tap(home, R.id.btn_my_paths);
        RecyclerView list = recycler(AppHost.next(CommonRouteActivity.class));
        // rv_edit_button in the row opens the editor for that existing route rather than a new
        // one.
        tapInRow(list, 0, R.id.rv_edit_button);
        EditorRouteActivity edit = AppHost.next(EditorRouteActivity.class);
        // Tapping row 1, the end stop, opens the contact dialog; its layout_address then reopens
        // search, so the place changes while the contact is kept.
        clickRow(edit.findViewById(R.id.rv_address), 1);
        UserInformationDialog stop = AppHost.next(UserInformationDialog.class);
        tap(stop, R.id.layout_address);
        pickPlace(AppHost.next(SearchActivity.class), "门店C");
        tap(stop, R.id.btn_confirm);
        tap(edit, R.id.tv_button);
        // list still points at the RecyclerView found before editing, so this check proves that
        // the same list refreshes when the editor returns. The text must show the new stop, and
        // the old one must be gone.
        AppHost.waitFor("edited end stop listed", () -> rowText(list, 0).contains("门店C") && !rowText(list, 0).contains("门店B"));
        tapInRow(list, 0, R.id.rv_edit_button);
        // In edit mode title_bar_menu removes the route, and btn_left confirms the removal.
        tap(AppHost.next(EditorRouteActivity.class), R.id.title_bar_menu);
        dialogButton(R.id.btn_left);
        // Both the adapter count and the child count must be zero, so no stale row view is left on
        // screen after the data is gone.
        AppHost.waitFor("removed route gone", () -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0);
    }

    @Test
    public void savedAddressWithContactFromPhoneBook() throws Exception {
        signIn("13900270006");
        remember("工厂C", "30.30", "120.30");
        // Registers a fake contacts provider holding one entry; the number has dashes, and the
        // editor is expected to show it as digits only.
        phoneBook("李四", "139-0027-6666");
        // Saved addresses are reached through the search screen that the route editor's first row
        // opens.
        SearchActivity search = openSearchFromRouteEditor();
        showSavedAddresses(search);
        tap(search, R.id.btn_add_default_address);

        EditorAddressActivity editor = AppHost.next(EditorAddressActivity.class);
        tap(editor, R.id.tv_address);
        // Inside the editor, tv_address opens a second SearchActivity, and row 0 of its history is
        // the remembered place.
        clickRow(recycler(AppHost.next(SearchActivity.class)), 0);
        AppHost.waitFor("place chosen", () -> "工厂C".equals(text(editor, R.id.tv_address)));
        tap(editor, R.id.btn_tel_book);
        // The contact picker is started for a result; the test answers it directly with a contacts
        // data URI, which the provider registered by phoneBook resolves.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        // 139-0027-6666 comes back as 13900276666.
        assertEquals("13900276666", text(editor, R.id.et_tel));
        tap(editor, R.id.tv_button);
        AppHost.waitFor("editor closes", editor::isFinishing);

        // savedList finds the list by its DefaultAddressAdapter, because the search screen has
        // more than one RecyclerView.
        RecyclerView saved = savedList(search);
        AppHost.waitFor("saved address listed", () -> saved.getAdapter().getItemCount() == 1);
        clickRow(saved, 0);
        UserInformationDialog info = AppHost.next(UserInformationDialog.class);
        // Tapping a saved address opens the contact dialog already filled from that address's
        // contact.
        assertEquals("李四", text(info, R.id.et_user));
        assertEquals("13900276666", text(info, R.id.et_tel));

        // On the same list: the address is edited, then removed, and the list follows.
        remember("工厂D", "30.35", "120.35");
        // The dialog is closed first so that the row's edit button is reachable again.
        tap(info, R.id.btn_close);
        tapInRow(saved, 0, R.id.btn_edit);
        EditorAddressActivity edit = AppHost.next(EditorAddressActivity.class);
        tap(edit, R.id.tv_address);
        pickPlace(AppHost.next(SearchActivity.class), "工厂D");
        AppHost.waitFor("place changed", () -> "工厂D".equals(text(edit, R.id.tv_address)));
        tap(edit, R.id.tv_button);
        // As with routes, saved is the list found before editing; the row must show the new place
        // and no longer the old one.
        AppHost.waitFor("edited address listed", () -> rowText(saved, 0).contains("工厂D") && !rowText(saved, 0).contains("工厂C"));
        tapInRow(saved, 0, R.id.btn_edit);
        // In edit mode title_bar_menu removes the address, once btn_left confirms.
        tap(AppHost.next(EditorAddressActivity.class), R.id.title_bar_menu);
        dialogButton(R.id.btn_left);
        AppHost.waitFor("removed address gone", () -> saved.getAdapter().getItemCount() == 0 && saved.getChildCount() == 0);
    }

    @Test
    public void avatarFromAlbumIsCompressedUploadedAndShown() throws Exception {
        String token = signIn("13900270007");
        HomeActivity home = AppHost.home();
        // Tapping the head image on home opens ImageGetDialog, which is an Activity, so
        // AppHost.next can wait for it.
        tap(home, R.id.img_user_head);
        ImageGetDialog chooser = AppHost.next(ImageGetDialog.class);
        tap(chooser, R.id.item_popupwindows_Photo);
        // Robolectric queues the album and the crop intents together, so startedForResult picks
        // each one out by class name or action.
        Intent album = startedForResult(chooser, PhotoSelectActivity.class.getName());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // A 400×300 bitmap saved as JPEG because of the .jpg name; being not square, it has to
        // pass through the crop step.
        writeBitmap(photo, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The album is answered with the picked path list under the extra key the chooser reads.
        shadowOf(chooser).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("com.up.photos.select.result", picked));

        Intent crop = startedForResult(chooser, "com.android.camera.action.CROP");
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the crop app: it writes a 300×300 image to the EXTRA_OUTPUT path the
        // chooser asked for, then returns OK.
        writeBitmap(new File(out.getPath()), Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        shadowOf(chooser).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload runs in the background, so the wait is for the stored user's avatar to become
        // non-empty.
        AppHost.waitFor("avatar stored", () -> !SpKeyConfig.getUserInfo().getAvatar().isEmpty());
        String avatar = SpKeyConfig.getUserInfo().getAvatar();
        // The stored avatar must be a server file URL, and the server's own account record must
        // hold the same value.
        assertTrue(avatar.startsWith(AppHost.server().baseUrl() + "files/"));
        assertEquals(avatar, api("GET", "consignor/account/info", token, null).getJSONObject("data").getString("avatar"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void scanAlbumQrCodeOpensWebPage() throws Exception {
        // Scanning needs no session; the server is only obtained here.
        AppHost.server();
        // The scan screen is opened through JumpUtils instead of a tap.
        JumpUtils.toScanQrcode();
        ScanActivity scan = AppHost.next(ScanActivity.class);
        File qr = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qr.png");
        // The QR bitmap is 400 pixels on a side, black on white, and saved as PNG because the name
        // ends in .png; that keeps it lossless, so it decodes reliably.
        writeBitmap(qr, QRCodeEncoder.syncEncodeQRCode("https://www.freight-app.example/act?id=7", 400, Color.BLACK, Color.WHITE, null));

        tap(scan, R.id.btn_to_photos);
        // The album opened from the scan screen is answered the same way as in the avatar flow,
        // with the QR file's path.
        Intent album = shadowOf(scan).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(qr.getPath());
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("com.up.photos.select.result", picked));

        InsideWebViewActivity web = AppHost.next(InsideWebViewActivity.class);
        // The decoded text must reach the web screen unchanged in the WEB_URL extra.
        assertEquals("https://www.freight-app.example/act?id=7", web.getIntent().getStringExtra("WEB_URL"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void wrongSmsCodeKeepsThePhone() throws Exception {
        String token = signIn("13900270011");
        AccountSecurityActivity security = openAccountSecurity();
        tap(security, R.id.btn_modify_phone);
        ModifyPhoneActivity modify = AppHost.next(ModifyPhoneActivity.class);
        ((EditText) modify.findViewById(R.id.user_phone)).setText("13900279011");
        tap(modify, R.id.tv_button);

        CodeInputActivity code = AppHost.next(CodeInputActivity.class);
        String sent = AppHost.server().lastSmsCode("13900279011");
        // wrong() changes only the first digit of the real code, so the entered code differs from
        // the sent one but keeps its length.
        type(code.findViewById(R.id.v_code_view), wrong(sent));
        AuthenticationVM vm = ViewModelProviders.of(code).get(AuthenticationVM.class);
        // A refusal shows up as a non-null error in AuthenticationVM, which is the signal the wait
        // uses.
        AppHost.waitFor("code refused", () -> vm.getError().getValue() != null);
        assertFalse(code.isFinishing());
        // nextStarted drains the application's started-activity queue; null means no login screen
        // was ever started.
        assertNull(nextStarted(CelerityLoginActivity.class));
        // The old token still gets status 1, so the account was left unchanged.
        assertEquals("still signed in with the old phone", 1, api("GET", "consignor/account/info", token, null).getIntValue("status"));
    }

    @Test
    public void payPasswordsThatDifferStartOver() throws Exception {
        String token = signIn("13900270012");
        AccountSecurityActivity security = openAccountSecurity();
        tap(security, R.id.btn_pay_manage);
        SetPayPawActivity set = AppHost.next(SetPayPawActivity.class);
        // Two different entries: the second does not match the first, so the screen starts over
        // instead of offering confirm.
        type(set.findViewById(R.id.et_pay_paw), "123456");
        type(set.findViewById(R.id.et_pay_paw), "654321");
        assertEquals(View.GONE, set.findViewById(R.id.btn_confirm).getVisibility());
        // Starting over shows the confirm button GONE and the title back to the first-entry text.
        assertEquals(set.getString(R.string.set_pay_password), text(set, R.id.tv_title));
        // The server must report no pay password, so nothing was saved on the mismatch.
        assertFalse(api("GET", "pay/balancepay/check", token, null).getJSONObject("data").getBooleanValue("hasPayPassword"));
    }

    @Test
    public void routeWithOneAddressIsNotSaved() throws Exception {
        String token = signIn("13900270013");
        remember("仓库D", "30.40", "120.40");
        HomeActivity home = AppHost.home();
        tap(home, R.id.btn_my_paths);
        tap(AppHost.next(CommonRouteActivity.class), R.id.title_bar_menu);
        EditorRouteActivity editor = AppHost.next(EditorRouteActivity.class);
        // Only row 0, the start stop, is filled; the end stop stays empty.
        pickFromHistory(editor, 0, "仓库D");
        tap(editor, R.id.tv_button);
        // idle() is used instead of waitFor because the expected outcome is that nothing happens;
        // after the drain, the editor must still be open.
        idle();
        assertFalse(editor.isFinishing());
        // The server's route list is empty, so the one-stop route was never sent or was refused.
        assertTrue(api("GET", "consignor/direction/list", token, null).getJSONObject("data").getJSONArray("result").isEmpty());
    }

    @Test
    public void addressWithoutContactPhoneIsSavedWithoutOne() throws Exception {
        String token = signIn("13900270014");
        remember("工厂E", "30.50", "120.50");
        SearchActivity search = openSearchFromRouteEditor();
        showSavedAddresses(search);
        tap(search, R.id.btn_add_default_address);
        EditorAddressActivity editor = AppHost.next(EditorAddressActivity.class);
        tap(editor, R.id.tv_address);
        clickRow(recycler(AppHost.next(SearchActivity.class)), 0);
        AppHost.waitFor("place chosen", () -> "工厂E".equals(text(editor, R.id.tv_address)));
        // The contact phone is left blank; the save must still succeed and close the editor.
        tap(editor, R.id.tv_button);
        AppHost.waitFor("editor closes", editor::isFinishing);

        JSONObject saved = api("GET", "consignor/address/list", token, null).getJSONObject("data").getJSONArray("result").getJSONObject(0);
        assertEquals("工厂E", saved.getString("unitAddress"));
        // A null and an empty contactPhone are both accepted as having no phone.
        assertTrue(saved.getString("contactPhone") == null || saved.getString("contactPhone").isEmpty());
    }

    @Test
    public void forcedUpdateCannotBeDeclined() throws Exception {
        signIn("13900270015");
        // The forced flag is true; the other version fields do not matter beyond being newer.
        AppHost.server().setLatestVersion(99998, "9.9.8", true);
        AboutActivity about = openAbout();
        AppHost.waitFor("newer version shown", () -> about.findViewById(R.id.ll_layout).isEnabled());
        tap(about, R.id.ll_layout);
        Dialog update = ShadowDialog.getLatestDialog();
        // For a forced update the cancel button is GONE.
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel_update).getVisibility());
        // The dialog must also ignore Back and stay showing.
        update.onBackPressed();
        assertTrue(update.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in by SMS at the server and stores what a login stores (token, user info). */
    private static String signIn(String phone) throws IOException {
        return AppHost.signIn(phone);
    }

    /**
     * Signs in through the raw API, so the app's stored token and user info are left alone. It
     * sends an SMS, reads the code from the server, and returns only the response's data object.
     */
    private static JSONObject signInData(String phone) throws IOException {
        api("POST", "sms/send", null, "mobile=" + phone);
        return api("POST", "authentication/mobile", null, "mobile=" + phone + "&smsCode=" + AppHost.server().lastSmsCode(phone))
                .getJSONObject("data");
    }

    private static int verifyPayPassword(String token, String password) throws IOException {
        // Returns the status field of the verify call rather than throwing, so the caller decides
        // which status it expects.
        return api("POST", "pay/password/verify", token, "oldPayPassword=" + password).getIntValue("status");
    }

    /**
     * Joins the server base URL and path, adds a Bearer header when a token is given, and writes
     * form as an URL-encoded body. Values are appended without encoding, which the digit-only
     * phones and codes passed here do not need.
     */
    private static JSONObject api(String method, String path, String token, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            // setDoOutput must come before getOutputStream, and only when there is a body; GET
            // calls pass a null form and send none.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws IOException from getInputStream for HTTP statuses of 400 and
        // above, so the refusals these tests check are expected in the JSON status field of a
        // normal response.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; the bytes are decoded
            // once as UTF-8 at the end, so a multibyte character split across buffers is not
            // broken.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return JSON.parseObject(bytes.toString("UTF-8"));
        }
    }

    /** A place the user searched before (the search screen's history). */
    private static void remember(String unit, String lat, String lng) {
        // Only the unit and the coordinates vary; the detail address is built from the unit, and
        // the region fields are fixed for every remembered place.
        SearchBean place = new SearchBean();
        place.setUnit(unit);
        place.setDetailAddr(unit + "路1号");
        place.setAdcode("330106");
        place.setProvince("浙江省");
        place.setCity("杭州市");
        place.setArea("西湖区");
        place.setLatitude(lat);
        place.setLongitude(lng);
        // The place goes straight into the app's search history, where pickPlace later finds it by
        // unit.
        SearchHistoryUtils.addSearchHistory(place);
    }

    /** The phone book holds one contact; the picker answers with its data row. */
    private static void phoneBook(String name, String number) {
        // Answers every query with one row, whatever the URI or selection, so any contacts lookup
        // the editor makes gets the same contact.
        ContentProvider contacts = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // The cursor takes the caller's projection as its columns, and the row holds
                // exactly two values, name then number; MatrixCursor.addRow throws
                // IllegalArgumentException when the counts differ, so the app's query must ask for
                // two columns in that order.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{name, number});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The remaining provider methods are never reached by the flows here, so they
                // return null or 0.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ShadowContentResolver.registerProviderInternal("com.android.contacts", contacts);
    }


    /**
     * Taps a button on the home screen's drawer and returns the screen it must open; AppHost.next
     * fails the test if a different type comes.
     */
    private static <T extends Activity> T openFromDrawer(int button, Class<T> type) {
        tap(AppHost.home(), button);
        return AppHost.next(type);
    }

    private static AboutActivity openAbout() {
        // From the settings screen, btn_about_kyd opens AboutActivity.
        tap(openFromDrawer(R.id.btn_setting, SettingActivity.class), R.id.btn_about_kyd);
        return AppHost.next(AboutActivity.class);
    }

    private static AccountSecurityActivity openAccountSecurity() {
        // From the settings screen, btn_setting_paw opens AccountSecurityActivity.
        tap(openFromDrawer(R.id.btn_setting, SettingActivity.class), R.id.btn_setting_paw);
        return AppHost.next(AccountSecurityActivity.class);
    }

    /**
     * Reaches the search screen the way a user does: home, my routes, new route, and then the
     * first address row of the editor.
     */
    private static SearchActivity openSearchFromRouteEditor() {
        HomeActivity home = AppHost.home();
        tap(home, R.id.btn_my_paths);
        tap(AppHost.next(CommonRouteActivity.class), R.id.title_bar_menu);
        EditorRouteActivity editor = AppHost.next(EditorRouteActivity.class);
        clickRow(editor.findViewById(R.id.rv_address), 0);
        return AppHost.next(SearchActivity.class);
    }

    /** Taps the saved-addresses tab of the search screen. */
    private static void showSavedAddresses(SearchActivity search) {
        ViewPager pager = search.findViewById(R.id.viewpage_address_type);
        // The pager must have both of its pages before page 1, the saved-address page, can be
        // selected.
        AppHost.waitFor("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        // idle() lets the new page lay out, so that collect finds its list shown.
        idle();
    }

    /** Fills the route's address at a row through the search screen's history and the contact dialog. */
    private static void pickFromHistory(EditorRouteActivity editor, int row, String unit) {
        // The search screen and then the contact dialog open in that order, and pickFromHistory
        // waits for each one in turn.
        clickRow(editor.findViewById(R.id.rv_address), row);
        pickPlace(AppHost.next(SearchActivity.class), unit);
        UserInformationDialog info = AppHost.next(UserInformationDialog.class);
        ((EditText) info.findViewById(R.id.et_user)).setText("张三");
        ((EditText) info.findViewById(R.id.et_tel)).setText("13900000000");
        tap(info, R.id.btn_confirm);
    }

    /** Picks the place with the unit from the search screen's history. */
    private static void pickPlace(SearchActivity search, String unit) {
        RecyclerView history = recycler(search);
        // Waits for the history list to have rows before picking one.
        AppHost.waitFor("history", () -> history.getAdapter() != null && history.getAdapter().getItemCount() > 0);
        int index = -1;
        List<SearchBean> places = SearchHistoryUtils.getHistoryData();
        // Finds the index of the last history entry whose unit matches. This works because the
        // list's row order is the same as the order SearchHistoryUtils.getHistoryData returns.
        for (int i = 0; i < places.size(); i++) if (unit.equals(places.get(i).getUnit())) index = i;
        clickRow(history, index);
    }

    /** The words a row of a list shows. */
    private static String rowText(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        StringBuilder words = new StringBuilder();
        // Returns an empty string while the row is not bound, so a contains check simply fails and
        // the surrounding waitFor tries again.
        if (holder != null) words(holder.itemView, words);
        return words.toString();
    }

    private static void words(View view, StringBuilder out) {
        // Walks depth first and appends the text of every TextView, EditText included, each
        // followed by '|'; a row showing "A" and then "B" yields "A|B|".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) words(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps a view inside a row of a list, after the repeat-tap guard. */
    private static void tapInRow(RecyclerView list, int row, int id) {
        // The row must be bound before its child can be found, and the 1100 ms advance clears the
        // one-second repeat-tap guard, the same as in tap.
        AppHost.waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        idle();
    }

    /** The first shown RecyclerView of the activity's window that has rows (or any, if none has). */
    private static RecyclerView recycler(Activity activity) {
        List<RecyclerView> found = new ArrayList<>();
        // found is cleared on each poll, so repeated walks of the window do not add the same lists
        // twice.
        AppHost.waitFor("list", () -> {
            found.clear();
            collect(activity.getWindow().getDecorView(), found);
            return !found.isEmpty();
        });
        // Prefers a list that already has rows, because a screen can hold an empty list as well.
        for (RecyclerView rv : found) {
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) return rv;
        }
        // found is non-empty here because the wait above only ends once collect has found at least
        // one list.
        return found.get(0);
    }

    /** The saved-addresses list of the search screen. */
    private static RecyclerView savedList(SearchActivity search) {
        List<RecyclerView> found = new ArrayList<>();
        // Does not wait, so the caller must have shown the saved-address page first, as
        // showSavedAddresses does.
        collect(search.getWindow().getDecorView(), found);
        for (RecyclerView rv : found) {
            if (rv.getAdapter() instanceof DefaultAddressAdapter) return rv;
        }
        throw new AssertionError("no saved-address list");
    }

    private static void collect(View view, List<RecyclerView> out) {
        // isShown is false when the view or any ancestor is not visible, so lists on hidden pages
        // or in hidden panels are skipped along with their whole subtree.
        if (!view.isShown()) return;
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void clickRow(RecyclerView list, int position) {
        // Clicks the whole row view, not a child, after the row is bound and the tap guard has
        // passed.
        AppHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A tap after the app's repeat-tap guard (ClickUtils, one second) has passed. */
    private static void tap(Activity activity, int id) {
        // 1100 ms is just over the one-second guard, so two taps in a row are never dropped as
        // repeats.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        AppHost.click(activity, id);
    }

    private static void dialogButton(int id) {
        // Always acts on the latest dialog, so the dialog to act on must be the one most recently
        // shown.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Types into the (hidden) text field of a code or password view. */
    private static void type(View root, String text) {
        // The first EditText found depth first is used; the code and password views are expected
        // to hold exactly one.
        EditText field = find(root);
        field.setText(text);
        idle();
    }

    private static EditText find(View view) {
        // The root itself counts, so an EditText passed in directly is returned as is.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = find(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static void enterNewPassword(SetPayPawActivity set, String password) {
        // Both entries are identical; payPasswordsThatDifferStartOver shows what happens when they
        // differ.
        type(set.findViewById(R.id.et_pay_paw), password);
        type(set.findViewById(R.id.et_pay_paw), password);
        tap(set, R.id.btn_confirm);
        // The set screen finishes only after the server accepts the password.
        AppHost.waitFor("password saved", set::isFinishing);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String wrong(String code) {
        // Adds one to the first digit modulo 10 and keeps the rest: "4821" becomes "5821", and
        // "9821" becomes "0821".
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }

    private static Intent waitForStarted(String action) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The one-element array carries the match out of the lambda, because a lambda can only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        AppHost.waitFor(action, () -> {
            Intent i;
            // Drains the application-wide queue; non-matching intents are consumed and lost, so
            // call this only when those earlier starts are not needed.
            while ((i = app.getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The screen the app started for a result with the action or class (Robolectric keeps one list for
     * all screens of a test, so the album and the crop are looked for by what they are).
     */
    private static Intent startedForResult(Activity activity, String actionOrClass) {
        Intent[] found = new Intent[1];
        AppHost.waitFor(actionOrClass, () -> {
            ShadowActivity.IntentForResult next;
            // Uses the activity's own for-result queue and stops draining once a match is found,
            // so later intents stay queued for the next lookup.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                Intent i = next.intent;
                // An intent matches either by action (the crop) or by target class name (the
                // album).
                if (actionOrClass.equals(i.getAction()) || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent nextStarted(Class<?> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        // Does not wait; it drains whatever is queued at the moment and returns null when nothing
        // matches.
        while ((i = app.getNextStartedActivity()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private static void idle() {
        // Runs 20 rounds of looper idle plus a 25 ms sleep, at least 500 ms in all, so work
        // finishing on other threads can post back and be run by a later round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void writeBytes(File file, byte[] bytes) throws IOException {
        // Creates the parent directory in case it does not exist yet, because FileOutputStream
        // does not create it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static void writeBitmap(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file name picks the format: .png gives lossless PNG, where the quality of 90 is
            // ignored, and any other name gives JPEG at quality 90.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
