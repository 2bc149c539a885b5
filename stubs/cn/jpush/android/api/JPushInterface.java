/**
 * Stand-in for the JPush Android SDK (not served by any registry): JPushInterface, with the members the app calls.
 * No push server is contacted. init() generates a registration id locally and keeps it in memory for the running app;
 * pushes reach the app through the host, which sends the broadcast that JPushMessageReceiver reads
 * (see cn.jpush.android.service.JPushMessageReceiver). This stand-in shows no notifications itself, so clearing
 * them has nothing of its own to remove.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static String registrationId = "";
    private static Context registeredApp;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this device: a registration id is generated once per running app. */
    public static synchronized void init(Context context) {
        if (registeredApp != context.getApplicationContext()) {
            registeredApp = context.getApplicationContext();
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        if (debugMode) {
            Log.d(TAG, "init, registrationId = " + registrationId);
        }
    }

    /** The registration id, or "" before init(), as the SDK answers before registration. */
    public static synchronized String getRegistrationID(Context context) {
        return registeredApp == context.getApplicationContext() ? registrationId : "";
    }

    /** The alias (the older version uses the phone number) would address pushes on the push server; none here. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /** Stops push for the running app: no registration id is reported until init() again. */
    public static synchronized void stopPush(Context context) {
        registeredApp = null;
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }

    public static void clearAllNotifications(Context context) {
    }
}
