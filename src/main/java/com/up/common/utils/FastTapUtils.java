/*
 * Click throttle: isFastClick returns true only when 1000 ms or more passed since its last call,
 * including the very first call.
 */
package com.up.common.utils;

import java.util.Calendar;

public class FastTapUtils {
    //控制点击间隔
    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Stamped even on a refused click, so taps spaced under 1000 ms keep failing.
        lastClickTime = curClickTime;
        return flag;
    }
}
