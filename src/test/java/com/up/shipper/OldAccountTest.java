/*
 * Runs the older shipper screens under Robolectric against the server AppHost provides, driving
 * them with the screens' own taps. Each test signs in, either through LoginActivity or
 * AppHost.oldSignIn. It then opens MainActivity through main() or centre() and checks toasts,
 * dialogs, started intents and server state. Screens started for a result are not launched by
 * Robolectric, so the test finds the request with forResult, launches that screen itself, and
 * hands the result back with relay. OssServer replaces the OSS client's upload so the test can
 * capture it and answer it. oldApi and newApi call the server's two APIs directly, to prepare
 * state or cross-check what the screens show.
 */
package com.up.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.cn.rennorix.AppHost;
import com.qiangxi.checkupdatelibrary.dialog.UpdateDialog;
import com.stx.xhb.xbanner.XBanner;
import com.up.common.utils.StorageUtil;
import com.up.common.widget.TimeButton;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.ui.InsideWebView;
import com.up.shipper.ui.center.AboutUsActivity;
import com.up.shipper.ui.center.DealRecordActivity;
import com.up.shipper.ui.center.FeeDescActivity;
import com.up.shipper.ui.center.MyCodeActivity;
import com.up.shipper.ui.center.UserAgreementActivity;
import com.up.shipper.ui.center.UserBalanceActivity;
import com.up.shipper.ui.center.UserDriverActivity;
import com.up.shipper.ui.center.UserInfoActivityActivity;
import com.up.shipper.ui.center.UserInviteActivity;
import com.up.shipper.ui.center.UserPointActivity;
import com.up.shipper.ui.city.ActivitySelectCity;
import com.up.shipper.ui.coupon.CouponActivity;
import com.up.shipper.ui.delivery.DeliveryActivity1;
import com.up.shipper.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import shipperserver.ShipperServer;

/**
 * The older version's login, main screen, home and promotions tabs, my centre with its pages, and its
 * web page, each started as Android starts a declared screen and run through the old code's own taps
 * and calls against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = OldAccountTest.OssServer.class)
public class OldAccountTest {

    // ------------------------------------------------------------------ login

    @Test
    public void loginSendsCodeRefusesWrongCodeThenOpensMain() throws Exception {
        // The server is kept so the test can read the SMS code it issued to this phone.
        ShipperServer server = AppHost.server();
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent(app(), LoginActivity.class));
        String phone = "13900150001";
        ((EditText) login.findViewById(R.id.user_phone)).setText(phone);
        // The send button is held on to because its countdown is checked again at the end, after
        // the clock is advanced.
        TimeButton send = login.findViewById(R.id.btn_sencode);
        AppHost.click(login, R.id.btn_sencode);
        // The toast proves the send call was answered. Only then does the button show a 60-second
        // countdown and turn disabled.
        AppHost.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60秒", send.getText().toString());
        assertFalse(send.isEnabled());

        String code = server.lastSmsCode(phone);
        EditText codeInput = login.findViewById(R.id.user_code);
        // Picks a code that cannot match the issued one: if the server issued "0000", "1111" is
        // typed, otherwise "0000".
        codeInput.setText("0000".equals(code) ? "1111" : "0000");
        AppHost.click(login, R.id.btn_login);
        AppHost.waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave no token stored and keep the login screen open.
        assertEquals("", StorageUtil.getString(app(), "SP_KEY_TOKEN_SHIPPER", ""));
        assertFalse(login.isFinishing());
        AppHost.screenshot(login, "old-login");

        codeInput.setText(code);
        AppHost.click(login, R.id.btn_login);
        // With the right code, MainActivity starts carrying the loginMsg extra and LoginActivity
        // finishes.
        MainActivity main = AppHost.next(MainActivity.class);
        assertEquals("注册成功", main.getIntent().getStringExtra("loginMsg"));
        assertTrue(login.isFinishing());
        assertEquals(phone, StorageUtil.getString(app(), "SP_KEY_USER_TEL_SHIPPER", ""));
        // A new account is shown a coupon dialog, which is closed before any tab is tapped.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the new user's coupon
        ShadowDialog.getLatestDialog().findViewById(R.id.newCouponCancle).performClick();
        // The stored token and id are what my centre asks the server with.
        tab(main, R.id.myCenter);
        TextView shown = main.findViewById(R.id.userPhoneNum);
        AppHost.waitFor("my centre", () -> phone.equals(shown.getText().toString()));

        // Advances the main looper clock 61 seconds, one past the 60-second countdown. The button
        // is then relabelled and enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    // ------------------------------------------------------------------ main screen

    @Test
    public void mainOffersOnlyNewerVersionAndSwitchesTabs() throws Exception {
        // oldSignIn stores the token, id and phone the old screens read from storage.
        AppHost.oldSignIn("13900150002");
        MainActivity current = main();
        // With the server's default latest version, none of the shown dialogs may be an
        // UpdateDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof UpdateDialog);
        ViewPager pager = current.findViewById(R.id.viewPager);
        // The page is changed on the pager, not by tapping a tab. The check is that the tab bar
        // follows the pager.
        pager.setCurrentItem(2); // a swipe to the promotions page selects its tab
        idle();
        assertTrue(current.findViewById(R.id.ivCouponActivity).isSelected());
        assertFalse(current.findViewById(R.id.ivDeliverOrder).isSelected());

        // 4060 is above the 4052 version code the app reports (see the web bridge test), so a
        // second start of MainActivity must offer the update.
        AppHost.server().setLatestVersion(4060, "4.6.0", false);
        MainActivity next = main();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        // texts gathers every TextView in the dialog, so the version label is found wherever the
        // dialog lays it out.
        assertTrue(texts(update.getWindow().getDecorView()).contains("版本：4.6.0"));
        shot(update, "old-update");
        // noUpdate must dismiss the dialog and do nothing more.
        update.findViewById(R.id.noUpdate).performClick();
        assertFalse(update.isShowing());
    }

    // ------------------------------------------------------------------ home tab

    @Test
    public void homeShowsCityDriversAndAdvertsAndItsTaps() throws Exception {
        AppHost.oldSignIn("13900150003");
        MainActivity main = main();
        TextView city = main.findViewById(R.id.userLocation), drivers = main.findViewById(R.id.driverNum);
        // A fix of an error type must leave the city label empty, even though the fix carries a
        // city name.
        LocationClient.deliver(fix(BDLocation.TypeNetWorkException, "深圳市"));
        idle();
        assertEquals("a failed fix names no city", "", city.getText().toString());
        LocationClient.deliver(fix(BDLocation.TypeGpsLocation, "深圳市"));
        // The expected count is read from the server after the GPS fix. The screen's count is then
        // waited for rather than read at once.
        String nearShenzhen = driversNear("深圳市");
        assertTrue(Integer.parseInt(nearShenzhen) > 0);
        AppHost.waitFor("drivers near", () -> nearShenzhen.equals(drivers.getText().toString()));
        assertEquals("深圳市", city.getText().toString());
        // The located city is also stored, under the key other screens read it from.
        assertEquals("深圳市", StorageUtil.getString(app(), "SP_LOCATION_CITY_NAME", ""));
        // An XBanner's first child is its ViewPager. Two pages means two adverts.
        ViewPager banner = (ViewPager) ((XBanner) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        AppHost.screenshot(main, "old-home");

        banner.getChildAt(0).performClick();
        // Tapping the first banner page starts InsideWebView with that advert's page URL.
        assertEquals(AppHost.server().baseUrl() + "web/activity/1", started(InsideWebView.class).getStringExtra("URL"));
        AppHost.click(main, R.id.toDeliver);
        // The delivery screen is given the city the home tab currently shows.
        assertEquals("深圳市", started(DeliveryActivity1.class).getStringExtra("userLocation"));

        AppHost.click(main, R.id.location);
        // The city picker is started for a result. Its intent is found here and the picker is
        // launched with it by hand.
        Intent pick = forResult(main, ActivitySelectCity.class.getName());
        ActivitySelectCity picker = AppHost.launch(ActivitySelectCity.class, pick);
        ListView cities = picker.findViewById(R.id.selectCityList);
        AppHost.waitFor("cities", () -> cities.getAdapter().getCount() > 0);
        int guangzhou = -1;
        // Finds Guangzhou's position by scanning the adapter's items. The last matching index
        // wins.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) if ("广州市".equals(cities.getAdapter().getItem(i))) guangzhou = i;
        cities.performItemClick(null, guangzhou, guangzhou);
        // The picker's result is handed back to MainActivity, which then asks the server for the
        // new city's drivers.
        relay(picker, main, pick);
        String nearGuangzhou = driversNear("广州市");
        // The two counts must differ. Otherwise the wait below could pass on the old Shenzhen
        // number.
        assertFalse(nearGuangzhou.equals(nearShenzhen));
        AppHost.waitFor("drivers near Guangzhou", () -> nearGuangzhou.equals(drivers.getText().toString()));
        assertEquals("广州市", city.getText().toString());
    }

    // ------------------------------------------------------------------ promotions tab

    @Test
    public void promotionsListOpensPagesOnTap() throws Exception {
        AppHost.oldSignIn("13900150004");
        MainActivity main = main();
        tab(main, R.id.couponActivity);
        ListView list = main.findViewById(R.id.promotionList);
        // The list is filled from the server's adverts; three are expected.
        AppHost.waitFor("adverts", () -> list.getAdapter().getCount() == 3);
        idle();
        AppHost.screenshot(main, "old-promotions");
        list.performItemClick(null, 2, 2); // a picture alone opens nothing
        // started drains the queue, so null here means no InsideWebView was started by that tap.
        assertNull(started(InsideWebView.class));
        list.performItemClick(null, 1, 1);
        // The second row does open a page: InsideWebView with the URL of advert 2.
        assertEquals(AppHost.server().baseUrl() + "web/activity/2", started(InsideWebView.class).getStringExtra("URL"));
    }

    // ------------------------------------------------------------------ my centre

    @Test
    public void centreShowsUserAndEditsProfileWithAvatar() throws Exception {
        String phone = "13900150005";
        AppHost.oldSignIn(phone);
        ShipperServer server = AppHost.server();
        // The test sets balance and points on the server before my centre is opened, so the centre
        // must show them on its first load.
        server.setBalance(phone, new BigDecimal("25.5"));
        server.setPoints(phone, 300);
        MainActivity main = centre();
        assertEquals(phone, text(main, R.id.userPhoneNum));
        // The balance 25.5 is shown with two decimals, as "25.50".
        assertEquals("25.50", text(main, R.id.userBalanceValue));
        // The test adds no coupon, so this one coupon comes with the account.
        assertEquals("1", text(main, R.id.userCouponValue));
        assertEquals("300", text(main, R.id.userPointValue));
        AppHost.screenshot(main, "old-centre");

        // The header opens the profile editor for a result. That result is relayed back once the
        // save finishes.
        AppHost.click(main, R.id.constraintLayout);
        Intent open = forResult(main, UserInfoActivityActivity.class.getName());
        UserInfoActivityActivity info = AppHost.launch(UserInfoActivityActivity.class, open);
        AppHost.settle();
        ((EditText) info.findViewById(R.id.user_name_input)).setText("张建华");
        ((EditText) info.findViewById(R.id.user_phone_input)).setText("0755");
        ((EditText) info.findViewById(R.id.user_company_input)).setText("华南物流");
        AppHost.click(info, R.id.chooseInfoBtn);
        // "0755" is refused as a contact number by the screen itself, with a toast, and the screen
        // stays open.
        AppHost.waitFor("contact refused", () -> "请输入正确的联系电话".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());

        // The avatar: the album, then the crop, then the upload the code hands to the OSS client.
        AppHost.click(info, R.id.info_img_touxiang);
        // The avatar tap shows a popup window. popPhoto there chooses the album, which is started
        // for a result with ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popPhoto).performClick();
        Intent album = forResult(info, Intent.ACTION_PICK);
        // The album's answer is a content URI, after which the screen asks the crop action for a
        // result.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = forResult(info, "com.android.camera.action.CROP");
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a picture to the crop's EXTRA_OUTPUT path, so the path it then uploads
        // is a real file.
        writePicture(new File(cropped.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ((EditText) info.findViewById(R.id.user_phone_input)).setText("13800001111");
        // Cleared so the assertion below can only see the upload made by this save.
        OssServer.put = null;
        AppHost.click(info, R.id.chooseInfoBtn);
        // The save hands the cropped file to asyncPutObject under an object key beginning with
        // "app/".
        assertEquals(cropped.getPath(), OssServer.put.getUploadFilePath());
        assertTrue(OssServer.put.getObjectKey().startsWith("app/"));
        // The save does not finish until the upload's success callback runs. answer triggers that
        // callback, and the screen then finishes with result code 101.
        OssServer.answer();
        AppHost.waitFor("saved", info::isFinishing);
        assertEquals(101, shadowOf(info).getResultCode());
        relay(info, main, open);
        AppHost.settle();

        // What the form shows next time comes from the server.
        UserInfoActivityActivity again = AppHost.launch(UserInfoActivityActivity.class, new Intent(app(), UserInfoActivityActivity.class));
        AppHost.settle();
        assertEquals("张建华", text(again, R.id.user_name_input));
        assertEquals("13800001111", text(again, R.id.user_phone_input));
        assertEquals("华南物流", text(again, R.id.user_company_input));
        // The stored icon is the bucket's address followed by the object key uploaded above.
        assertEquals("http://oss-bucket.example/" + OssServer.put.getObjectKey(), userInfo().getString("icon"));
    }

    @Test
    public void balanceLeadsToDealRecords() throws Exception {
        String phone = "13900150006";
        AppHost.oldSignIn(phone);
        // The order is paid before my centre opens, so the centre's first load already shows the
        // reduced balance.
        BigDecimal paid = payNewOrder(phone);
        MainActivity main = centre();
        AppHost.click(main, R.id.userBalance);
        UserBalanceActivity balance = AppHost.next(UserBalanceActivity.class);
        assertEquals(text(main, R.id.userBalanceValue), text(balance, R.id.hasBalanceTxt));
        // compareTo ignores scale, so a shown "475.00" equals a server balance of 475.0.
        assertEquals(0, AppHost.server().balance(phone).compareTo(new BigDecimal(text(balance, R.id.hasBalanceTxt))));
        AppHost.click(balance, R.id.rechargeLog);
        DealRecordActivity records = AppHost.next(DealRecordActivity.class);
        ListView list = records.findViewById(R.id.userDealRecordList);
        AppHost.waitFor("records", () -> list.getAdapter().getCount() == 1);
        idle();
        View row = list.getChildAt(0);
        assertEquals("运输费用", ((TextView) row.findViewById(R.id.dealTypeTxt)).getText().toString());
        // The fee is shown negative with two decimals. setScale(2) has no rounding mode, so it
        // throws if the paid amount has more than two decimals.
        assertEquals("-" + paid.setScale(2).toPlainString(), ((TextView) row.findViewById(R.id.dealFeeValue)).getText().toString());
        AppHost.screenshot(records, "old-deal-records");
        // All records shown: pulling up for more asks the server nothing.
        assertFalse(records.onBGARefreshLayoutBeginLoadingMore(records.findViewById(R.id.dealRecordRefreshLayout)));
    }

    @Test
    public void pointsExchangeForCouponListedInCoupons() throws Exception {
        String phone = "13900150007";
        AppHost.oldSignIn(phone);
        // 1000 points is enough for the first exchange but not for the second.
        AppHost.server().setPoints(phone, 1000);
        AppHost.server().addCoupon(phone, new BigDecimal("5"), BigDecimal.ZERO, -1); // expired: not listed
        MainActivity main = centre();
        assertEquals("1000", text(main, R.id.userPointValue));
        AppHost.click(main, R.id.userPoint);
        Intent open = forResult(main, UserPointActivity.class.getName());
        UserPointActivity points = AppHost.launch(UserPointActivity.class, open);
        AppHost.click(points, R.id.couponChange2);
        // An exchange the points can't cover is refused with a toast before any confirmation
        // dialog.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        AppHost.click(points, R.id.couponChange1);
        // The first exchange asks for confirmation in a dialog. changeUrge confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.changeUrge).performClick();
        AppHost.settle();
        // The exchange takes 998 points, leaving 2 on the screen and on the server alike.
        assertEquals("2", text(points, R.id.userPointValue));
        assertEquals(2, AppHost.server().points(phone));
        AppHost.screenshot(points, "old-points");
        AppHost.click(points, R.id.userPointBackImg);
        // Going back finishes the points screen. Relaying its result makes my centre reload points
        // and coupons.
        relay(points, main, open);
        AppHost.settle();
        assertEquals("2", text(main, R.id.userPointValue));
        // Two coupons: the account's own plus the one just exchanged. The expired coupon added
        // above is not counted.
        assertEquals("2", text(main, R.id.userCouponValue));

        AppHost.click(main, R.id.userCoupon);
        CouponActivity coupons = AppHost.next(CouponActivity.class);
        ListView list = coupons.findViewById(R.id.couponList);
        AppHost.waitFor("coupons", () -> list.getAdapter().getCount() == 2);
        idle();
        // The coupon list's first row is the newly exchanged coupon.
        assertEquals("10元代金券", ((TextView) list.getChildAt(0).findViewById(R.id.couponName)).getText().toString());
        AppHost.screenshot(coupons, "old-coupons");
    }

    @Test
    public void myDriversAddAndDelete() throws Exception {
        String phone = "13900150008";
        AppHost.oldSignIn(phone);
        MainActivity main = centre();
        AppHost.click(main, R.id.toMyDriver);
        UserDriverActivity drivers = AppHost.next(UserDriverActivity.class);
        AppHost.settle();
        EditText input = drivers.findViewById(R.id.addDriverPhone);
        // A seven-digit number is refused on the screen at once, so no settle is needed before
        // reading the toast.
        input.setText("1390000");
        AppHost.click(drivers, R.id.addDriverBtn);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        input.setText("13900000099"); // no driver of the platform
        AppHost.click(drivers, R.id.addDriverBtn);
        AppHost.settle();
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        input.setText("13900000002");
        AppHost.click(drivers, R.id.addDriverBtn);
        AppHost.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful add clears the input.
        assertEquals("", input.getText().toString());
        // A location fix is delivered before the list is read, since the row shows the driver's
        // distance from that point.
        LocationClient.deliver(fix(BDLocation.TypeGpsLocation, "深圳市"));
        ListView list = drivers.findViewById(R.id.myDriverList);
        AppHost.waitFor("my driver", () -> list.getAdapter().getCount() == 1);
        idle();
        View row = list.getChildAt(0);
        assertEquals("李卫东", ((TextView) row.findViewById(R.id.driverName)).getText().toString());
        // The distance is whole digits between the fixed text, as the pattern requires.
        assertTrue(((TextView) row.findViewById(R.id.driverDiscount)).getText().toString().matches("据您\\d+米"));
        AppHost.screenshot(drivers, "old-drivers");

        // Long-pressing a row asks for confirmation in an AlertDialog. Its positive button deletes
        // the driver.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        // The server's own list is read back, so an empty screen list is not taken on trust.
        assertEquals(0, JSON.parseObject(oldApi(ConsignorUrl.MY_DRIVER, "")).getJSONArray("collectCars").size());
    }

    @Test
    public void invitationCodeAndInviteShare() throws Exception {
        // The first sign-in only yields a referrer id. The second overwrites the stored session
        // with the account under test.
        AppHost.oldSignIn("13900150019");
        String referrer = StorageUtil.getString(app(), "SP_KEY_ID_SHIPPER", "");
        AppHost.oldSignIn("13900150009");
        String me = StorageUtil.getString(app(), "SP_KEY_ID_SHIPPER", "");
        MainActivity main = centre();
        AppHost.click(main, R.id.toInvite);
        MyCodeActivity code = AppHost.next(MyCodeActivity.class);
        // A user's invitation code is "bs" followed by their stored id.
        assertEquals("bs" + me, text(code, R.id.tv_code));
        EditText input = code.findViewById(R.id.edit_code);
        input.setText("bs" + me);
        AppHost.click(code, R.id.btn_commit);
        AppHost.settle();
        // The account's own code is refused with a message on the screen.
        assertEquals("不能填写自己的邀请码", text(code, R.id.tv_msg));
        // Another account's code is accepted.
        input.setText("bs" + referrer);
        AppHost.click(code, R.id.btn_commit);
        AppHost.settle();
        assertEquals("提交成功", text(code, R.id.tv_msg));
        AppHost.screenshot(code, "old-my-code");

        // The invite page, which no old screen starts.
        UserInviteActivity invite = AppHost.launch(UserInviteActivity.class, new Intent(app(), UserInviteActivity.class));
        AppHost.click(invite, R.id.inviteBtn);
        Dialog share = ShadowDialog.getLatestDialog();
        // The toast count before the taps, so exactly one extra toast can be checked.
        int toasts = ShadowToast.shownToastCount();
        share.findViewById(R.id.wxFrirnd).performClick();
        share.findViewById(R.id.wxFrirnd).performClick(); // a second tap within a second is the same tap
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        shot(share, "old-invite");
        // The SMS option starts an ACTION_SENDTO whose body carries the invite URL with this
        // account's id.
        share.findViewById(R.id.messageInvite).performClick();
        Intent sms = started(Intent.ACTION_SENDTO);
        assertTrue(sms.getStringExtra("sms_body").contains(ConsignorUrl.HTTP_HEAD + "consignorInvite?code=b" + me));
    }

    @Test
    public void helpPagesServiceCallAndLogout() throws Exception {
        String phone = "13900150010";
        AppHost.oldSignIn(phone);
        // The city is stored before my centre opens, so the fee-description link carries it as
        // areaName.
        StorageUtil.put(app(), "SP_LOCATION_CITY_NAME", "杭州市");
        MainActivity main = centre();
        AppHost.click(main, R.id.toFeeDesc);
        assertEquals(ConsignorUrl.FEE_DESC + "?areaName=杭州市", started(InsideWebView.class).getStringExtra("URL"));
        AppHost.click(main, R.id.toAgreement);
        UserAgreementActivity agreement = AppHost.next(UserAgreementActivity.class);
        // The agreement page loads its URL into its own WebView rather than starting
        // InsideWebView.
        assertEquals(ConsignorUrl.USER_AGREEMENT, shadowOf((WebView) agreement.findViewById(R.id.userAgreementWebView)).getLastLoadedUrl());
        AppHost.click(main, R.id.toAboutUs);
        AboutUsActivity about = AppHost.next(AboutUsActivity.class);
        assertEquals("快运滴4.5.2", text(about, R.id.kydLogoTxt));
        AppHost.click(about, R.id.kydWeb);
        // The site link is handed to the system as an ACTION_VIEW intent.
        assertEquals(Uri.parse(ConsignorUrl.WEB_ADDRESS), started(Intent.ACTION_VIEW).getData());

        AppHost.click(main, R.id.toCallService);
        ShadowDialog.getLatestDialog().findViewById(R.id.callUrge).performClick();
        // Confirming the service call starts an ACTION_DIAL for the service number; it does not
        // place the call.
        assertEquals(Uri.parse("tel:" + ConsignorUrl.SERVICE_TEL), started(Intent.ACTION_DIAL).getData());

        AppHost.click(main, R.id.userQuitBtn);
        // Cancelling logout must keep the main screen and the stored phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.logoutCancle).performClick();
        assertFalse(main.isFinishing());
        assertEquals(phone, StorageUtil.getString(app(), "SP_KEY_USER_TEL_SHIPPER", ""));
        AppHost.click(main, R.id.userQuitBtn);
        shot(ShadowDialog.getLatestDialog(), "old-logout");
        // Confirming logout clears the stored token, finishes MainActivity and starts
        // LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.logoutUrge).performClick();
        AppHost.next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", StorageUtil.getString(app(), "SP_KEY_TOKEN_SHIPPER", ""));
    }

    @Test
    public void feeDescriptionShowsTheStoredCitysTariffs() throws Exception {
        AppHost.oldSignIn("13900150011");
        StorageUtil.put(app(), "SP_LOCATION_CITY_NAME", "深圳市");
        // The server has no tariffs for Shenzhen, so the screen shows its no-tariff text without
        // waiting.
        FeeDescActivity none = AppHost.launch(FeeDescActivity.class, new Intent(app(), FeeDescActivity.class));
        assertEquals("本地区暂无车型费用说明", text(none, R.id.feeDescTxt0));
        StorageUtil.put(app(), "SP_LOCATION_CITY_NAME", "福州市");
        FeeDescActivity fees = AppHost.launch(FeeDescActivity.class, new Intent(app(), FeeDescActivity.class));
        // Fuzhou's tariffs come from the server, so the text is waited for.
        AppHost.waitFor("fees", () -> text(fees, R.id.feeDescTxt0).startsWith("福州市运费说明"));
        assertTrue(text(fees, R.id.feeDescTxt0).contains("小面包车 起步价30元（5公里内），超出每公里2.5元"));
        AppHost.screenshot(fees, "old-fee-desc");
    }

    // ------------------------------------------------------------------ the web page

    @Test
    public void insideWebViewLoadsPageAndSharesWhatThePageAsks() throws Exception {
        // oldSignIn returns the token the web bridge is expected to report back.
        String token = AppHost.oldSignIn("13900150012");
        String id = StorageUtil.getString(app(), "SP_KEY_ID_SHIPPER", "");
        String page = AppHost.server().baseUrl() + "web/activity/1";
        InsideWebView web = AppHost.launch(InsideWebView.class, new Intent(app(), InsideWebView.class).putExtra("URL", page));
        android.view.ViewGroup content = web.findViewById(R.id.content_view);
        // The WebView is taken to be the last child the page adds to its content view.
        WebView view = (WebView) content.getChildAt(content.getChildCount() - 1);
        // The page URL is loaded with the stored user id appended as userId.
        assertEquals(page + "?userId=" + id, shadowOf(view).getLastLoadedUrl());

        // The page's script reaches the app through the interface registered as "share". The test
        // calls it directly, as the script would.
        InsideWebView.KYDShare bridge = (InsideWebView.KYDShare) shadowOf(view).getJavascriptInterface("share");
        bridge.KYDUserInfo();
        idle();
        // The bridge answers by loading a javascript: URL. It carries the id, user type 2, the
        // token, version code 4052, version name 4.5.2 and the platform.
        assertEquals("javascript:KYDUserInfoResult('" + id + "',2,'" + token + "',4052,'4.5.2','','android')", shadowOf(view).getLastLoadedUrl());
        bridge.KYDShare("");
        idle();
        // An empty share request must show no dialog.
        assertNull("nothing to share, no dialog", ShadowDialog.getLatestDialog());
        bridge.KYDShare("{\"url\":\"" + page + "\",\"title\":\"新人专享\",\"content\":\"首单立减\"}");
        idle();
        // A JSON request with url, title and content shows the share dialog.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        shot(share, "old-web-share");
        share.findViewById(R.id.messageInvite).performClick();
        assertTrue(started(Intent.ACTION_SENDTO).getStringExtra("sms_body").contains(page));
        // Choosing SMS starts the SMS intent with the page URL and closes the dialog.
        assertFalse(share.isShowing());
    }

    // ------------------------------------------------------------------ the OSS server, as the upload reaches it

    /**
     * Aliyun OSS's servers for the client MyOSSUtils builds (its endpoint is fixed in the code): the
     * upload the code hands to asyncPutObject is kept here, and the test answers it as OSS would.
     */
    @Implements(OSSClient.class)
    public static class OssServer {
        /**
         * Static, so the captured upload outlives the call and is readable from the test. It holds
         * only the latest upload.
         */
        static PutObjectRequest put;
        static OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback;

        @Implementation
        protected OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
                                                              OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed) {
            // Only keeps the request and callback. Nothing is sent, and the callback runs only
            // when answer is called.
            put = request;
            callback = completed;
            return null;
        }

        /** The object is stored: 200 with its ETag. */
        static void answer() {
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(200);
            // Any hex string serves as the ETag. It is derived from the upload path's File hash
            // code.
            result.setETag(Integer.toHexString(new File(put.getUploadFilePath()).hashCode()));
            callback.onSuccess(put, result);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the old main screen as Android starts a declared activity, and lets its first calls be answered. */
    private static MainActivity main() {
        // Launching with an explicit class intent mirrors how Android starts a declared activity.
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(app(), MainActivity.class));
        AppHost.settle();
        return main;
    }

    /**
     * Returns the main screen with my centre selected and its calls answered.
     */
    private static MainActivity centre() {
        MainActivity main = main();
        tab(main, R.id.myCenter);
        return main;
    }

    /** Taps a tab of the main screen and lets the page scroll in and its calls be answered. */
    private static void tab(MainActivity main, int tab) {
        AppHost.click(main, tab);
        // Advances the clock one second so the tab's page change can finish before its calls are
        // settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
    }

    /** Lets the main looper run until every call the screens made has been answered and handled. */
    private static void idle() {
        // Runs only what is due on the main looper now; it does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first. Each TextView, including buttons and edit fields, adds its
     * text and a newline. Example: a title and a message give "title\nmessage\n"; views with no
     * text add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Position is fixed at one point; only the fix type and city name vary between tests.
     */
    private static BDLocation fix(int type, String city) {
        BDLocation fix = new BDLocation();
        fix.setLocType(type);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setCity(city);
        return fix;
    }

    /** The next screen started (not for a result) of the class or with the action, or null. */
    private static Intent started(Object classOrAction) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idle();
        Intent i;
        // Every intent taken from the queue is consumed, including ones that don't match. Calls
        // must therefore check screens in the order they were started.
        while ((i = app.getNextStartedActivity()) != null) {
            if (classOrAction instanceof Class && i.getComponent() != null && ((Class<?>) classOrAction).getName().equals(i.getComponent().getClassName())
                    || classOrAction.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** The screen the activity started for a result, by class name or action. */
    private static Intent forResult(Activity activity, String classOrAction) {
        // A one-element array lets the polling lambda hand back what it found.
        Intent[] found = new Intent[1];
        AppHost.waitFor(classOrAction, () -> {
            ShadowActivity.IntentForResult next;
            // Each poll drains the activity's for-result queue until a match is found.
            // Non-matching requests are dropped.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                Intent i = next.intent;
                if (classOrAction.equals(i.getAction()) || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Android hands the result a finished screen set back to the screen that started it. */
    private static void relay(Activity finished, Activity caller, Intent request) {
        // The screen must have finished first; its stored result code and intent are then
        // delivered to the caller's onActivityResult.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** A PNG of a dialog's window under target/screens/ (AppHost.screenshot draws an activity's). */
    private static void shot(Dialog dialog, String name) throws IOException {
        View root = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so an unlaid-out dialog still
        // yields a one-pixel image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens/ if it is missing, before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void writePicture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 300-by-300 JPEG is enough, since the test only needs an existing image file
            // at the path.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A call of the older version's API with the signed-in account's token, as its screens make it. */
    private static String oldApi(String url, String query) throws IOException {
        // The token stored by the last sign-in; an empty string if none. The query argument must
        // begin with "&".
        String token = StorageUtil.getString(app(), "SP_KEY_TOKEN_SHIPPER", "");
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(url + "?token=" + token + "&userType=2" + query).build()).execute()) {
            return response.body().string();
        }
    }

    private static JSONObject userInfo() throws IOException {
        return JSON.parseObject(oldApi(ConsignorUrl.USER_INFO, ""));
    }

    /** The number of cars the server counts near the city now (drivers move as other orders go). */
    private static String driversNear(String city) throws IOException {
        // The city is URL-encoded as areaId. The count comes back as the JSON "num" string, to
        // compare with the label's text.
        return JSON.parseObject(oldApi(ConsignorUrl.DRIVER_NUM, "&areaId=" + Uri.encode(city))).getString("num");
    }

    /**
     * The account places an order through the newer version's API and pays it from its wallet (the
     * same server state the older version reads): returns the amount paid.
     */
    private static BigDecimal payNewOrder(String phone) throws IOException {
        ShipperServer server = AppHost.server();
        // The newer API has its own sign-in for the same phone, and returns the token used for the
        // two calls below.
        String token = AppHost.signIn(phone);
        server.setBalance(phone, new BigDecimal("500"));
        server.setPayPassword(phone, "123456");
        // Creates a prepaid order in Shenzhen between two points. The JSON data.orderId in the
        // answer is what the payment refers to.
        JSONObject order = newApi("order/create/prepaid_order", token, "{\"adcode\":\"440305\",\"cityCartypeId\":\"440300-1\",\"directions\":["
                + "{\"lat\":22.5431,\"lng\":114.0579,\"directionName\":\"福田\"},{\"lat\":22.6431,\"lng\":114.1579,\"directionName\":\"龙华\"}]}");
        String orderId = order.getJSONObject("data").getString("orderId");
        newApi("pay/balancepay/create", token, "{\"orderId\":\"" + orderId + "\",\"payPassword\":\"123456\"}");
        // The paid amount is what the wallet lost, e.g. 500 minus a remaining 475 gives 25.
        return new BigDecimal("500").subtract(server.balance(phone));
    }

    private static JSONObject newApi(String path, String token, String json) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(AppHost.server().baseUrl() + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json.getBytes(StandardCharsets.UTF_8))).build()).execute()) {
            // Every call must answer with status 1. The whole answer is the failure message, so a
            // refusal shows the server's reason.
            JSONObject answer = JSON.parseObject(response.body().string());
            assertEquals(answer.toJSONString(), 1, answer.getIntValue("status"));
            return answer;
        }
    }
}
