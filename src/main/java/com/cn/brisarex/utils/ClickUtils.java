package com.cn.brisarex.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 * <p>
 * check returns true for a click on the same key (usually the view id) as the previous click when
 * it comes within the interval, and the caller then drops it. A click on another key, or after the
 * interval, returns false and becomes the new reference.
 */
public class ClickUtils {
    /**
     * Default interval between two accepted clicks on the same key.
     */
    private static final long DEFAULT_INTERVAL = 1000;

    private static Object lastKey;
    private static long lastClickTime;

    public static boolean check(Object key) {
        return check(key, DEFAULT_INTERVAL);
    }

    public static synchronized boolean check(Object key, long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastKey != null && lastKey.equals(key) && now - lastClickTime < interval) {
            return true;
        }
        lastKey = key;
        lastClickTime = now;
        return false;
    }
}
