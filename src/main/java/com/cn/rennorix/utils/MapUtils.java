/*
 * Derives pixel positions and paddings for the map camera and route fitting from the screen size,
 * dimension resources and status bar height, and compares two city codes by prefix.
 */
package com.cn.rennorix.utils;

import android.os.Build;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;

public class MapUtils {

    /**
     * 获取地图 中心点 y
     */
    public static int getMapCenterY() {
        // getDimension returns pixels as a float. For example, a screen height of 2000 with dp_320
        // = 960 and dp_44 = 132 gives (2000 - 960) / 2 + 132 = 652, truncated by the cast.
        return (int) ((ScreenUtils.getScreenHeight() -  ShipperApplication.getInstance().getResources().getDimension(R.dimen.dp_320)) / 2f+
                ShipperApplication.getInstance().getResources().getDimension(R.dimen.dp_44));
    }

    /**
     * 获取地图 中心点 x
     */
    public static int getMapCenterX() {
        return ScreenUtils.getScreenWidth() / 2;
    }


    /**
     * 地图显示路线，左右内边距
     */
    public static int getMapRectPaddingLeftAndRight() {
        return (int) ShipperApplication.getInstance().getResources().getDimension(R.dimen.dp_40);
    }


    /**
     * 地图显示路线，外边距，上
     */
    public static int getMapRectPaddingTop() {
        int dp = (int) ShipperApplication.getInstance().getResources().getDimension(R.dimen.dp_100);
        if (Build.VERSION.SDK_INT >= 19) {
            dp += BarUtils.getStatusBarHeight();
        }
        return dp;
    }

    /**
     * 地图显示路线，外边距，下
     */
    public static int getMapRectPaddingBottom() {
        return (int) ShipperApplication.getInstance().getResources().getDimension(R.dimen.dp_400);
    }


    /**
     * 是否是同一个城市
     */
    public static boolean isTheSameCity(String cityCode1, String cityCode2) {
        // Both codes must be exactly six characters, or the result is false; only the first four
        // are then compared, so "110101" and "110102" match on "1101". A null argument throws
        // NullPointerException.
        if (cityCode1.length() == 6 && cityCode2.length() == 6) {
            return cityCode1.substring(0, 4).equals(cityCode2.substring(0, 4));
        }
        return false;
    }


}
