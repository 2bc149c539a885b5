package com.cn.rennorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    private AppHost() {
    }

    /** Starts the server stand-in once and points the app at it. */
    public static synchronized ShipperServer server() throws IOException {
        for (ActivityController<?> controller : started) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException | Error ignored) {
                // a screen of the last run that cannot close cleanly no longer matters
            }
        }
        started.clear();
        if (server == null) {
            server = ShipperServer.start(0);
        }
        SPUtils.getInstance("sp_paths_name").put("SP_URL", server.baseUrl());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA");
        return server;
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
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        started.add(controller);
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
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

    /** Taps a view of the activity, as a user would: one tap, then the main looper runs. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
