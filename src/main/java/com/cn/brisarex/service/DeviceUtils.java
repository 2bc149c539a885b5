package com.cn.brisarex.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts sent with every request (DefaultInterceptor) and used as the crash-report user id.
 */
public class DeviceUtils {
    private static final String SP_NAME = "device_info";
    private static final String KEY_UNIQUE_ID = "unique_id";

    /**
     * The device's ANDROID_ID; when it cannot be read, a random id made on first use and kept in
     * the app's preferences, so the value stays the same for this installation.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_UNIQUE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    /**
     * 手机品牌, e.g. "Xiaomi".
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号, e.g. "MI 8".
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本, e.g. "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
