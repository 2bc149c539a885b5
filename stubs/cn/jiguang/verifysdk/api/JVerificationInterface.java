/**
 * Stand-in for the JVerification SDK (one-tap sign-in by the carrier, not served by any registry), with the members
 * the app calls. No carrier is contacted and no auth page is shown.
 * <ul>
 * <li>init: answers code 8000 (success).</li>
 * <li>checkVerifyEnable: answers an in-memory setting, true by default (the network allows one-tap sign-in);
 *     a test may change it with setVerifyEnable.</li>
 * <li>loginAuth: when enabled, answers code 6000 with a login token "jv-&lt;device id&gt;-&lt;n&gt;" and operator "CM",
 *     as if the user pressed the sign-in button; the app then exchanges the token with its server. The device id is
 *     Settings.Secure.ANDROID_ID, or an id generated once per process when there is none; n counts the tokens
 *     handed out. When not enabled, it answers 6001 (no token).</li>
 * <li>preLogin: answers 7000 (success) to a listener, if one is given.</li>
 * </ul>
 * Callbacks arrive on the main thread after the call returns, as the SDK's do.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class JVerificationInterface {

    private static final String TAG = "JVerificationInterface";

    private static boolean debugMode;
    private static boolean verifyEnable = true;
    private static String deviceId;
    private static int tokenCount;

    /** Stand-in only: what checkVerifyEnable answers (and whether loginAuth hands out a token). */
    public static void setVerifyEnable(boolean enable) {
        verifyEnable = enable;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(8000, "init success");
                }
            });
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return verifyEnable;
    }

    public static void preLogin(Context context, int timeOut, final PreLoginListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(7000, "preLogin success");
                }
            });
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        final int code;
        final String content;
        if (verifyEnable) {
            code = 6000;
            content = newLoginToken(context);
        } else {
            code = 6001;
            content = "fetch loginToken failed";
        }
        if (debugMode) {
            Log.d(TAG, "loginAuth code = " + code + " content = " + content);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, content, code == 6000 ? "CM" : "");
            }
        });
    }

    public static void dismissLoginAuthActivity() {
    }

    private static synchronized String newLoginToken(Context context) {
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
        }
        tokenCount++;
        return "jv-" + deviceId + "-" + tokenCount;
    }
}
