package com.up.common.conf;

import android.content.Context;
import android.text.TextUtils;

import com.up.common.utils.StorageUtil;

/**
 * Reads back the position that the location run stored (city and district name).
 */
public class Constants {

    /**
     * True while no city has been stored yet.
     */
    public static boolean locationIsNull(Context context) {
        return TextUtils.isEmpty(getCityName(context));
    }

    public static String getCityName(Context context) {
        return StorageUtil.getString(context, "SP_LOCATION_CITY_NAME", "");
    }

    public static String getAreaName(Context context) {
        return StorageUtil.getString(context, "SP_LOCATION_AREA_NAME", "");
    }
}
