/*
 * Implements double-press-to-exit. A first call shows a hint and records the time, and a second
 * call within 2000 ms exits the app.
 */
package com.cn.brisarex.utils;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.R;

public class Utils {

    private static long exitTime;

    public static void exit(Context context) {

        // exitTime starts at 0, so the first call always shows the hint. For example, presses at
        // 10000 ms and then 11500 ms differ by 1500, which is not over 2000, so the app exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(context, context.getResources().getString(R.string.again_exit), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AppUtils.exitApp();
        }

    }

}
