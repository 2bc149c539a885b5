package com.cn.rennorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.SPUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.config.LoginConfig;
import com.cn.rennorix.model.home.ui.HomeActivity;
import com.cn.rennorix.netapi.LoginApi;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.up.common.utils.FastTapUtils;
import com.up.common.utils.StorageUtil;
import com.up.shipper.ConsignorApplication;
import com.up.shipper.base.ActivityCollector;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import shipperserver.ShipperServer;

/**
 * The host's part, for the tests and the start: runs the server stand-in on 127.0.0.1, points the
 * app's own API address setting (SP_URL in "sp_paths_name") at it, grants what the user would grant,
 * and lets the main looper run while the app talks to the server.
 */
public final class AppHost {

    private static ShipperServer server;
    /** The screens started by the last test, closed before the next one starts, as a new run of the app would. */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    /** The application of the test that server() last made a new run for (Robolectric makes one per test). */
    private static Application run;

    private AppHost() {
    }

    /**
     * Starts the server stand-in once and points the app at it. The first call in a test (every test
     * calls it first) makes a new run of the app: see {@link #newRun()}; later calls in the same test
     * leave its screens and state alone.
     */
    public static synchronized ShipperServer server() throws IOException {
        if (server == null) {
            server = ShipperServer.start(0);
        }
        newRunOnce();
        SPUtils.getInstance("sp_paths_name").put("SP_URL", server.baseUrl());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA");
        return server;
    }

    /** Signs in through the app's own API calls (SMS code, then the account) and keeps the session as LoginVM does. */
    public static String signIn(String phone) throws IOException {
        ShipperServer server = server();
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", phone);
        ApiUtils.getDefaultApi(Api.class).sendSMS(form).blockingFirst();
        form.put("smsCode", server.lastSmsCode(phone));
        String token = ApiUtils.getDefaultApi(LoginApi.class).loginSms(form).blockingFirst().getData().getAccess_token();
        SpKeyConfig.putToken(token);
        SpKeyConfig.putUserInfo(ApiUtils.getTokenApi(LoginApi.class).getUserInfo().blockingFirst().getData());
        return token;
    }

    /**
     * Signs in to the older version's API as its LoginActivity does (SMS code to "tel", then login) and
     * keeps the session where its screens read it.
     */
    public static String oldSignIn(String phone) throws IOException {
        ShipperServer server = server();
        OkGo.<String>post(ConsignorUrl.GET_CODE).params("tel", phone).execute().close();
        String body = OkGo.<String>post(ConsignorUrl.LOGIN).params("tel", phone)
                .params("code", server.lastSmsCode(phone)).execute().body().string();
        LoginModel login = JSON.parseObject(body, LoginModel.class);
        Context app = RuntimeEnvironment.getApplication();
        StorageUtil.put(app, "SP_KEY_TOKEN_SHIPPER", login.getToken());
        StorageUtil.put(app, "SP_KEY_ID_SHIPPER", login.getId());
        StorageUtil.put(app, "SP_KEY_USER_TEL_SHIPPER", phone);
        return login.getToken();
    }

    /** Makes the new run of a test once, at its first call of server() (or launch(), should a test start there). */
    private static void newRunOnce() {
        if (run != RuntimeEnvironment.getApplication()) {
            run = RuntimeEnvironment.getApplication();
            newRun();
        }
    }

    /**
     * All tests share one JVM, and Robolectric renews only the Android side for each: what the app and
     * the stand-ins keep in statics is set back here to what a fresh start of the app finds.
     */
    private static void newRun() {
        // The last test's screens close, and with them their RxBus subscriptions and JMLink handlers.
        for (ActivityController<?> controller : started) {
            close(controller);
        }
        started.clear();
        try {
            // utilcode's SPUtils keep the last test's preferences: the settings start empty (logged out).
            ((Map<?, ?>) field(SPUtils.class, "SP_UTILS_MAP").get(null)).clear();
            // A tap of the last test, on a clock that starts anew, is no first half of a double tap,
            field(ClickUtils.class, "lastKey").set(null, null);
            field(ClickUtils.class, "lastClickTime").setLong(null, 0);
            // and ButterKnife's re-enable message, dropped with the last test's main looper, is not awaited.
            field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
            ((Map<?, ?>) field(JMLinkAPI.class, "callbacks").get(JMLinkAPI.getInstance())).clear();
            // The older version's statics: its handle on the application wraps this run's application,
            // and no screen of the last run is still collected.
            Constructor<ConsignorApplication> wrap = ConsignorApplication.class.getDeclaredConstructor();
            wrap.setAccessible(true);
            ConsignorApplication.consignorApplication = wrap.newInstance();
            ((List<?>) field(ActivityCollector.class, "activities").get(null)).clear();
            // Its taps start without a last tap.
            field(FastTapUtils.class, "lastClickTime").setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        JMLinkAPI.getInstance().unregisterDefault();
        // The Baidu location stand-in: no location client of the last run still waits for a fix.
        LocationClient.stopAll();
        ShipperApplication.application = (ShipperApplication) RuntimeEnvironment.getApplication();
        LoginConfig.isCheckRegAdcode = true;
        LoginConfig.isLogout = false;
        LoginConfig.isShowNewPeopleDialog = true;
        // The stand-ins' defaults: one-tap sign-in offered, no SIM number, the version the app has.
        JVerificationInterface.setVerifyEnable(true);
        if (server != null) {
            server.setCarrierNumber(null);
            server.setLatestVersion(4052, "4.5.2", false);
        }
    }

    /** Closes a screen through the states it reached; a part that cannot close cleanly no longer matters. */
    private static void close(ActivityController<?> controller) {
        Activity activity = controller.get();
        if (activity.isDestroyed()) {
            return;
        }
        Lifecycle.State state = activity instanceof LifecycleOwner
                ? ((LifecycleOwner) activity).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
        try {
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
        } catch (RuntimeException | Error ignored) {
            // destroyed all the same below
        }
        try {
            controller.destroy();
        } catch (RuntimeException | Error ignored) {
            // e.g. the map view's native part, which Robolectric does not have
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity as Android does: a screen that finishes in onCreate goes no further. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        newRunOnce();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        started.add(controller);
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The screen shows again after a screen it started has closed, as Android brings it back: it is
     * paused and stopped, then restarted (onRestart, onStart) and resumed.
     */
    public static void comeBack(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(activity + " was not started by the host");
    }

    /** Starts the home screen, as the app's own jumps do, and waits until it is laid out. */
    public static HomeActivity home() {
        HomeActivity home = launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        waitFor("home content", () -> home.findViewById(R.id.home_title_bar).getHeight() > 0);
        return home;
    }

    /** Waits until the app starts an activity of the given type, then starts it. */
    public static <T extends Activity> T next(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = app.peekNextStartedActivity()) != null
                    && !type.getName().equals(intent.getComponent().getClassName())) {
                app.getNextStartedActivity();
            }
            return intent != null;
        });
        return launch(type, app.getNextStartedActivity());
    }

    /** Waits until no request of the older version (OkGo) is under way, and its answer has been handled. */
    public static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor("the server's answers", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next screen the app starts of that type (the screen itself is not started). */
    public static Intent started(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = app.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The callee has finished: its result goes back to the caller, as Android hands it on. */
    public static void backTo(Activity caller, Activity callee) {
        waitFor(callee.getClass().getSimpleName() + " finished", callee::isFinishing);
        ShadowActivity result = shadowOf(callee);
        shadowOf(caller).receiveResult(callee.getIntent(), result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat hands its answer to the app's entry activity (WXEntryActivity, WXPayEntryActivity) with the intent its SDK parses. */
    public static <T extends Activity> T weChatAnswers(Activity from, Class<T> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + ShipperConfig.WX_APP_ID;
        int sdkVersion = 0x27000D41;
        Intent intent = new Intent(from, entry)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
        return launch(entry, intent);
    }

    /** Taps a view of the activity, as a user would: one tap, then the main looper runs. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest toast (the app's toasts have their own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_context)).getText().toString();
    }

    /** Writes a PNG of the activity's window under target/screens/. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
