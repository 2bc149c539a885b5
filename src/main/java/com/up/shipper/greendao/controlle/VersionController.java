/*
 * Keeps one version record in private SharedPreferences: the server version number last stored and
 * whether the upgrade red dot should show. getInstance creates a single shared instance on first
 * use. updateVersion overwrites both values together, and searchVersion reads them back into a
 * Version, or gives null before the first update.
 */
package com.up.shipper.greendao.controlle;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.rennorix.bean.Version;

/**
 * 本地版本记录：保存已提示（或被忽略）的版本号，以及设置、关于页是否显示升级红点。
 * Only one record is kept, in the app's private preferences.
 */
public class VersionController {
    private static final String SP_NAME = "version_record";
    private static final String KEY_VERSION = "version";
    private static final String KEY_SHOW_RED_DOT = "showRedDot";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VersionController instance;
    private final SharedPreferences preferences;

    private VersionController(Context context) {
        // The application context is used so the singleton does not keep the calling activity
        // alive.
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static VersionController getInstance(Context context) {
        if (instance == null) {
            synchronized (VersionController.class) {
                if (instance == null) {
                    instance = new VersionController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询版本记录
     *
     * @return null when no version has been stored yet
     */
    public Version searchVersion() {
        // Checking for the key tells "never stored" apart from a stored version 0.
        if (!preferences.contains(KEY_VERSION)) {
            return null;
        }
        Version version = new Version();
        version.setVersion(preferences.getInt(KEY_VERSION, 0));
        version.setShowRedDot(preferences.getBoolean(KEY_SHOW_RED_DOT, false));
        return version;
    }

    /**
     * 保存版本记录，替换之前的记录
     *
     * @param version    服务器的版本号
     * @param showRedDot 是否显示升级红点（自动弹出的升级被取消时为 true）
     */
    public void updateVersion(int version, boolean showRedDot) {
        // Both keys go in one edit, so they change together. apply writes to disk in the
        // background.
        preferences.edit()
                .putInt(KEY_VERSION, version)
                .putBoolean(KEY_SHOW_RED_DOT, showRedDot)
                .apply();
    }
}
