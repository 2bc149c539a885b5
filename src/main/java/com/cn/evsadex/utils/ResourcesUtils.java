/*
 * Static shortcuts that resolve dimension, color, string and string-array resources through the
 * application instance's Resources, so callers need no Context.
 */
package com.cn.evsadex.utils;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.cn.brisarex.base.BaseApplication;

public class ResourcesUtils {

    public static float getDimension(@DimenRes int res) {
        // Returns the dimension already converted to pixels for the current display metrics, as a
        // float that may be fractional.
        return BaseApplication.getInstance().getResources().getDimension(res);
    }

    public static int getColor(@ColorRes int res) {
        // The single-argument getColor uses no theme, so theme attributes are not resolved here.
        return BaseApplication.getInstance().getResources().getColor(res);
    }

    public static String getString(@StringRes int res) {
        return BaseApplication.getInstance().getResources().getString(res);
    }

    public static String[] getStringList(@ArrayRes int res) {
        return BaseApplication.getInstance().getResources().getStringArray(res);
    }

}
