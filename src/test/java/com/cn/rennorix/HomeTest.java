/*
 * Drives the home screen under Robolectric against the local server and checks what a user sees.
 * Each test signs in or just starts the server, then launches HomeActivity. It then hands a
 * location fix to the listener the app registered and waits for the screen, the view model or the
 * server to reach the expected state. Three shadows replace AMap's location client, map camera and
 * POI search, all driven from the PLACES table. The web pages the app opens are read back from
 * Robolectric's started-activity queue by opened(). Every test runs before() first, which resets
 * the shared static listener and the saved map centre.
 */
package com.cn.rennorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.ApiUtils;
import com.cn.rennorix.config.LoginConfig;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.location.CityPickerActivity;
import com.cn.rennorix.model.web.InsideWebViewActivity;
import com.cn.rennorix.model.web.WebDialogActivity;
import com.cn.rennorix.netapi.HomeApi;
import com.cn.rennorix.netapi.WebApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shipperserver.ShipperServer;

/**
 * On the home screen: locating, picking a city in the title bar,
 * registering the user's region, and the marketing pop-ups, buttons and lists. The device parts
 * AMap needs (a location fix, the map's camera, the POI service) answer as a device would, through
 * the shadows at the end: a fix goes to the listener the app registered, a camera move settles at
 * once, and a nearby search answers from a few known places.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HomeTest.Gps.class, HomeTest.MapView.class, HomeTest.Poi.class})
public class HomeTest {

    /** Places the POI service knows: name, city, adcode, lat, lng. */
    private static final String[] GATE = {"Tiananmen Gate", "北京市", "110101", "39.9087", "116.3975"};
    // Each row follows the layout given above GATE, so index 1 is the city that the title bar
    // shows and index 2 is the adcode.
    private static final String[] SQUARE = {"People's Square", "上海市", "310101", "31.2304", "121.4737"};
    private static final String[] BAZAAR = {"Grand Bazaar", "乌鲁木齐市", "650102", "43.7734", "87.6314"};
    // Poi.searchPOIAsyn scans these rows in this order, so its results keep this order.
    private static final String[][] PLACES = {GATE, SQUARE, BAZAAR};

    // Counts the tests run in this JVM; before() uses it to move the looper clock further each
    // time.
    private static int run;
    /** Pages (WEB_URL) the app opened in this test, in order. */
    private final List<String> opened = new ArrayList<>();

    @Before
    public void before() {
        // ClickUtils keeps the time of the last tap in a static: the clock moves past every earlier test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(++run));
        // The field is static and would otherwise still point at the last test's listener.
        // Clearing it makes locate() wait until this test's screen has registered.
        Gps.listener = null;
        // As on a device where home has not been shown yet: no map centre saved from an earlier run.
        SpKeyConfig.putHomeLat("");
        SpKeyConfig.putHomeLng("");
    }

    @Test
    public void cityPickedInTitleBarShowsItAndItsVehicles() throws Exception {
        // No sign-in here, so the home screen runs logged out.
        AppHost.server();
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent());
        AppHost.click(home, R.id.btn_now_city);
        CityPickerActivity picker = AppHost.next(CityPickerActivity.class);
        // Finds the row by its city name, SQUARE[1].
        View shanghai = rowWithText(picker.findViewById(R.id.recyclerView), SQUARE[1]);
        shanghai.performClick();
        // Lets the pick's requests and posts finish before the picker is checked.
        settle();
        assertTrue(picker.isFinishing());

        HomeActVM vm = vm(home);
        // The selected vehicle must belong to the picked city. Its id carries the prefix 310100-,
        // not the place's own adcode 310101.
        AppHost.waitFor("vehicles of Shanghai", () -> vm.getSelectVehicle() != null
                && vm.getSelectVehicle().getCityCartypeId().startsWith("310100-"));
        assertEquals(SQUARE[1], ((TextView) home.findViewById(R.id.btn_now_city)).getText().toString());
        // The first address comes from the POI search, which answers with SQUARE's name for this
        // city.
        assertEquals(SQUARE[0], vm.getAddressBeans().get(0).getUnitAddress());
        AppHost.screenshot(home, "home-city-shanghai");
    }

    @Test
    public void locatedInACityNotServedShowsItWithoutVehiclesOrPopup() throws Exception {
        signIn("13800340001");
        // The popup time is reset before launch, so the test does not rest on a time saved by an
        // earlier test.
        ShipperConfig.putPopuTime("");
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent());
        // BAZAAR is not one of the cities the server serves.
        locate(BAZAAR);
        AppHost.waitFor("city shown", () -> BAZAAR[1].equals(((TextView) home.findViewById(R.id.btn_now_city)).getText().toString()));
        View none = home.findViewById(R.id.layout_no_vehicle);
        AppHost.waitFor("no vehicle", () -> none.getVisibility() == View.VISIBLE);
        // Without service, the view model has no vehicle, and the page is not checked to open.
        assertNull(vm(home).getSelectVehicle());
        settle();
        assertFalse(opened().contains(popupLink()));
    }

    @Test
    public void signedInUserInAnUnregisteredRegionGetsItRegistered() throws Exception {
        signIn("13800340002");
        // The new user starts without a region, so the later check really sees a change.
        assertFalse(registered());
        AppHost.launch(HomeActivity.class, new Intent());
        locate(GATE);
        // Passes once the app has sent GATE's region to the server.
        AppHost.waitFor("region registered", HomeTest::registered);
        // The app also stores the adcode it registered, here 110101.
        assertEquals(GATE[2], SpKeyConfig.getRegisterAdcode());
    }

    @Test
    public void dailyPopupOpensOncePerDay() throws Exception {
        signIn("13800340003");
        // Stores yesterday's date in the app's format, so today's popup is due.
        ShipperConfig.putPopuTime(TimeUtils.millis2String(System.currentTimeMillis() - 86_400_000L, ShipperConfig.DEFAULT_FORMAT_3));
        AppHost.launch(HomeActivity.class, new Intent());
        locate(GATE);
        AppHost.waitFor("popup", () -> opened().contains(popupLink()));

        // opened accumulates over the test; clearing it limits the check to the second launch.
        opened.clear();
        AppHost.launch(HomeActivity.class, new Intent());
        locate(GATE);
        settle();
        // The second home screen, on the same day, must not open the popup again.
        assertFalse("not again the same day", opened().contains(popupLink()));
    }

    @Test
    public void newPeopleButtonOpensItsPage() throws Exception {
        signIn("13800340004");
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent());
        locate(GATE);
        // A freshly signed-in user gets the newcomer page once, as a dialog.
        AppHost.waitFor("newcomer page shown once", () -> opened().contains(newPeopleLink()));
        // The dialog is closed so that the home screen shows its newcomer button instead.
        close(WebDialogActivity.class, newPeopleLink());

        View button = home.findViewById(R.id.btn_new_people);
        AppHost.waitFor("newcomer button", () -> button.getVisibility() == View.VISIBLE);
        opened.clear();
        AppHost.click(home, R.id.btn_new_people);
        // The tap opens the newcomer page again. The button then becomes INVISIBLE, not GONE.
        assertEquals(newPeopleLink(), opened().get(0));
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void activityInTheHomeListOpensItsPage() throws Exception {
        signIn("13800340005");
        // Stores a default address at GATE on the server before home starts.
        saveDefault(GATE);
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.rv_home_activity);
        // The row with this title opens the same page as the daily popup.
        rowWithText(list, "充值有礼").performClick();
        settle();
        assertEquals(popupLink(), opened(InsideWebViewActivity.class).get(0));
    }

    @Test
    public void menuAdvertAndInviteBonusOpenTheirPages() throws Exception {
        signIn("13800340006");
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent());
        View advert = home.findViewById(R.id.btn_advert);
        View invite = home.findViewById(R.id.btn_qr_code);
        AppHost.waitFor("menu advert and invite button", () -> advert.getVisibility() == View.VISIBLE
                && invite.getVisibility() == View.VISIBLE);
        // Each tap is followed by settle() so that the first page start is queued before the
        // second tap.
        AppHost.click(home, R.id.btn_advert);
        settle();
        AppHost.click(home, R.id.btn_qr_code);
        List<String> pages = opened(InsideWebViewActivity.class);
        assertEquals(popupLink(), pages.get(0));
        // The invite page is the invitation address with the entry=appleft marker; the message
        // shows the actual URL on failure.
        assertTrue(pages.get(1), pages.get(1).startsWith(WebApi.INVITATION_ACITIVITIES) && pages.get(1).contains("entry=appleft"));
    }

    // ------------------------------------------------------------------ helpers

    private static ShipperServer server;

    /** Signs in with the app's own API calls and stores what LoginVM stores after a login. */
    private static void signIn(String phone) throws Exception {
        // Keeps the server in a static so that popupLink() and newPeopleLink() can build
        // addresses. Both links need a test that signed in first.
        server = AppHost.server();
        AppHost.signIn(phone);
        // These flags are set as after a login, so home checks the region and may show the
        // newcomer dialog.
        LoginConfig.isLogout = false;
        LoginConfig.isCheckRegAdcode = true;
        LoginConfig.isShowNewPeopleDialog = true;
    }

    /** Whether the server has a region for the signed-in user (asked as the app asks). */
    private static boolean registered() {
        // Blocks until the server answers, using the stored token, so it needs a prior signIn.
        return ApiUtils.getTokenApi(HomeApi.class).hasRegAdcode().blockingFirst().getData().isHasRegAdcode();
    }

    // Adds a default address for the place through the API, blocking until the server answers.
    private static void saveDefault(String[] place) {
        DefaultAddressBean a = new DefaultAddressBean();
        a.setUnitAddress(place[0]);
        a.setAddress(place[0] + " street");
        a.setAdcode(place[2]);
        a.setLat(place[3]);
        a.setLng(place[4]);
        a.setContactName("Contact");
        // The contact phone is read from the stored user info, so signIn must run first.
        a.setContactPhone(SpKeyConfig.getUserInfo().getPhone());
        a.setDefault(true);
        ApiUtils.getTokenApi(HomeApi.class).addDefaultAddress(UploadUtils.objectToRequestBody(a)).blockingFirst();
    }

    /** The device gets a fix at the place and hands it to the listener the app registered. */
    private static void locate(String[] place) {
        // The fix can only be delivered after home has called setLocationListener on the Gps
        // shadow.
        AppHost.waitFor("location requested", () -> Gps.listener != null);
        AMapLocation fix = new AMapLocation("gps");
        // Error code 0 is the successful fix that the app acts on.
        fix.setErrorCode(0);
        fix.setCity(place[1]);
        fix.setAdCode(place[2]);
        fix.setLatitude(Double.parseDouble(place[3]));
        fix.setLongitude(Double.parseDouble(place[4]));
        // The fix is handed over directly on the test thread, and settle() then runs what it
        // caused.
        Gps.listener.onLocationChanged(fix);
        settle();
    }

    private String popupLink() {
        return server.baseUrl() + "web/activity/2";
    }

    private String newPeopleLink() {
        return server.baseUrl() + "web/activity/1";
    }

    /** The pages the app has opened in WebDialogActivity so far. */
    private List<String> opened() {
        return opened(WebDialogActivity.class);
    }

    // Drains every queued start and keeps only the URLs of the given type. Starts of other types
    // are consumed and lost.
    private List<String> opened(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Robolectric hands out the newest start first.
        List<String> newest = new ArrayList<>();
        Intent intent;
        while ((intent = app.getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                // The queue returns the newest start first, so inserting at 0 restores the launch
                // order. Starts A then B come out as B, A and end as [A, B].
                newest.add(0, intent.getStringExtra("WEB_URL"));
            }
        }
        // Adds to the test's running list rather than replacing it, so earlier reads stay
        // included.
        opened.addAll(newest);
        return opened;
    }

    /** Opens the web dialog for the page and closes it again, as the user does. */
    private static void close(Class<? extends Activity> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("WEB_URL", url);
        // Builds a separate dialog for the URL and runs it through setup and teardown, so the app
        // sees the page closed.
        ActivityController<? extends Activity> page = Robolectric.buildActivity(type, intent).setup();
        page.pause().stop().destroy();
        settle();
    }

    private static HomeActVM vm(HomeActivity home) {
        // With the activity as owner, the provider returns the view model the screen already uses.
        return new ViewModelProvider(home).get(HomeActVM.class);
    }

    private static View rowWithText(RecyclerView list, String text) {
        View[] found = new View[1];
        // Each poll runs settle() first so that requests and adapter updates can add rows.
        AppHost.waitFor("row " + text, () -> {
            settle();
            // Only the children currently laid out are searched, so the row must already be on
            // screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean hasText(View view, String text) {
        // A hidden view and everything below it never match.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches only the full text, not part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void settle() {
        // Three rounds each move the looper clock by 1.1 s and then sleep 150 ms of real time.
        // Simulated delays of up to 3.3 s expire, and network threads get time to post their
        // answers.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ the device's AMap parts

    /** The location client: keeps the listener the app registers; a fix is handed to it by locate(). */
    @Implements(AMapLocationClient.class)
    public static class Gps {
        /**
         * Static so that locate(), outside any shadow instance, can reach the listener of
         * whichever client registered last.
         */
        static AMapLocationListener listener;
        private boolean started;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener l) {
            listener = l;
        }

        @Implementation
        protected void unRegisterLocationListener(AMapLocationListener l) {
            // Clears only if the same listener is removed, so a newer registration survives an
            // older one's removal.
            if (listener == l) {
                listener = null;
            }
        }

        @Implementation
        protected void startLocation() {
            // Starting only sets the flag; fixes come solely from locate().
            started = true;
        }

        @Implementation
        protected void stopLocation() {
            started = false;
        }

        @Implementation
        protected boolean isStarted() {
            return started;
        }

        @Implementation
        protected void onDestroy() {
            started = false;
        }
    }

    /** The map renderer: a camera move settles at once and is reported to the app's listener. */
    @Implements(AMap.class)
    public static class MapView {
        private AMap.OnCameraChangeListener listener;

        @Implementation
        protected void setOnCameraChangeListener(AMap.OnCameraChangeListener l) {
            listener = l;
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            AbstractCameraUpdateMessage m = update.getCameraUpdateFactoryDelegate();
            CameraPosition target = m.cameraPosition;
            // A bounds update has no position, so its centre is used at zoom 15. Bounds from (39,
            // 116) to (40, 117) give (39.5, 116.5).
            if (target == null && m.bounds != null) {
                target = new CameraPosition(new LatLng((m.bounds.northeast.latitude + m.bounds.southwest.latitude) / 2,
                        (m.bounds.northeast.longitude + m.bounds.southwest.longitude) / 2), 15, 0, 0);
            }
            if (target != null && listener != null) {
                CameraPosition settled = target;
                // Posted rather than called, so the app's listener runs on the next looper idle,
                // after animateCamera returns.
                new Handler(Looper.getMainLooper()).post(() -> listener.onCameraChangeFinish(settled));
            }
        }
    }

    /** The POI service: a nearby search answers with the known places within its range. */
    @Implements(PoiSearch.class)
    public static class Poi {
        private PoiSearch.Query query;
        private PoiSearch.SearchBound bound;
        private PoiSearch.OnPoiSearchListener listener;

        @Implementation
        protected void __constructor__(Context context, PoiSearch.Query query) {
            this.query = query;
        }

        @Implementation
        protected void setBound(PoiSearch.SearchBound bound) {
            this.bound = bound;
        }

        @Implementation
        protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener l) {
            listener = l;
        }

        @Implementation
        protected void searchPOIAsyn() {
            ArrayList<PoiItem> found = new ArrayList<>();
            for (String[] p : PLACES) {
                LatLng at = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
                // A place is near when its straight-line distance to the bound's centre is at most
                // the bound's range. With the centre at GATE, GATE is 0 m away and is found, while
                // SQUARE is far outside.
                boolean near = bound != null && com.amap.api.maps.AMapUtils.calculateLineDistance(at,
                        new LatLng(bound.getCenter().getLatitude(), bound.getCenter().getLongitude())) <= bound.getRange();
                // && binds before ||, so a city-name match counts only for a search without a
                // bound.
                if (near || bound == null && p[1].equals(query.getCity())) {
                    // The POI id is the place's adcode with -poi appended, for example 110101-poi.
                    PoiItem item = new PoiItem(p[2] + "-poi", new LatLonPoint(at.latitude, at.longitude), p[0], p[0] + " street");
                    item.setCityName(p[1]);
                    item.setAdCode(p[2]);
                    found.add(item);
                }
            }
            // All matches go into a single page; an empty list still yields a result.
            PoiResult result = PoiResult.createPagedResult(query, bound, null, null, 20, found.size(), found);
            new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, 1000));
        }
    }
}
