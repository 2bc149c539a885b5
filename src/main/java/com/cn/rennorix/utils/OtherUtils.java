/*
 * Groups small helpers used across the shipper app: price text formatting, clipboard copy, a
 * press-twice-to-exit guard, digit filtering, order and route labels built from string resources,
 * and a cached home address. putHomeAddress and getHomeAddress share the HOME_ADDRESS key in the
 * "not_clean_sp" preferences file. A stored address is therefore read back as the same
 * WebHomeAddressBean JSON it was written as.
 */
package com.cn.rennorix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.WebHomeAddressBean;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class OtherUtils {
    private static final String HOME_ADDRESS = "HOME_ADDRESS";

    /**
     * Whole amounts lose their decimals, and others are rounded up to one decimal place: "12.00"
     * gives "12", "12.34" gives "12.4" and "-1.25" gives "-1.2". Empty or null input returns "".
     * Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    public static String getCouponPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(price);
        BigDecimal result = new BigDecimal(bigDecimal.intValue());
        // Rebuilding the value from intValue drops the fraction, so an equal result means there is
        // no fractional part. compareTo ignores scale, so 12 and 12.00 count as equal.
        if (result.compareTo(bigDecimal) == 0) {//满足整型
            return String.valueOf(bigDecimal.intValue());
        }
        return bigDecimal.setScale(1, BigDecimal.ROUND_CEILING).toString();
    }

    /**
     * 复制到剪切板
     */
    public static boolean copyToClip(String content) {
        // Any exception thrown while getting the service or setting the clip gives false instead
        // of propagating.
        try {
            ClipboardManager manager = (ClipboardManager) ShipperApplication.application.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个新的文本clip对象
            ClipData clipData = ClipData.newPlainText("Label", content);
            // 把clip对象放在剪贴板中
            manager.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Time in milliseconds of the last press that showed the toast. Starting at 0 makes the first
     * call always show the toast.
     */
    private static long exitTime;

    /**
     * Called on each back press. A second call within 2000 ms of the toast closes every activity;
     * a later call only shows the toast again and restarts the window.
     */
    public static void exit() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showShort(ResourcesUtils.getString(R.string.again_click_exit));
            exitTime = System.currentTimeMillis();
        } else {
            ActivityUtils.finishAllActivities();
        }
    }

    public static String StringFilter(String str) throws PatternSyntaxException {

        String regEx = "[^0-9]"; // 只需数字
        Pattern p = Pattern.compile(regEx);
        // Every non-digit character is removed, so "a1-2b3" becomes "123".
        Matcher m = p.matcher(str);
        // 替换与模式匹配的所有字符（即非数字的字符将被""替换）
        return m.replaceAll("").trim();
    }

    //记录首页地址
    public static void putHomeAddress(BaseAddressBean addressBean) {
        // getLat() and getLng() must be non-null, because toString is called on them before the
        // bean is stored as a JSON string.
        WebHomeAddressBean webHomeAddressBean = new WebHomeAddressBean();
        webHomeAddressBean.setAdcode(addressBean.getAdcode());
        webHomeAddressBean.setArea(addressBean.getAdName());
        webHomeAddressBean.setCity(addressBean.getCityName());
        webHomeAddressBean.setFormattedAddress(addressBean.getUnitAddress());
        webHomeAddressBean.setLatitude(addressBean.getLat().toString());
        webHomeAddressBean.setLongitude(addressBean.getLng().toString());
        webHomeAddressBean.setProvince(addressBean.getProvince());
        SPUtils.getInstance("not_clean_sp").put(HOME_ADDRESS, JSON.toJSONString(webHomeAddressBean));
    }

    public static WebHomeAddressBean getHomeAddress() {
        String json = SPUtils.getInstance("not_clean_sp").getString(HOME_ADDRESS);
        // When nothing has been stored yet this returns null, so callers must handle a missing
        // home address.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, WebHomeAddressBean.class);
    }

    public static String adcodeToCityCode(String adcode) {
        if (TextUtils.isEmpty(adcode)) {
            return "";
        }
        // A six-character district code becomes its city code by replacing the last two characters
        // with "00", so "110105" becomes "110100". Codes of any other length come back unchanged.
        return adcode.length() == 6 ? adcode.substring(0, 4) + "00" : adcode;
    }

    /**
     * 判断位置信息是否为空
     */
    public static boolean locationIsNull(BigDecimal lat, BigDecimal lng) {
        return lat == null || lng == null;
    }

    /*获取当前订单状态消息*/
    public static String getOrderStatusMessage(int status) {
        // Statuses 1 and 2 share the same label; any other status gives an empty string.
        switch (status) {
            case 0:
                return ResourcesUtils.getString(R.string.wait_load);
            case 1:
            case 2:
                return ResourcesUtils.getString(R.string.wait_discharge_cargo);
            default:
                return "";
        }
    }

    /**
     * 根据当前的路径状态获取里程描述
     *
     * @param baseAddressBean bean
     * @param distance        距离
     */
    public static String getPathDistance(BaseAddressBean baseAddressBean, String distance) {
        // baseAddressBean must be non-null. The start and end formats take only the distance, the
        // waypoint format takes the waypoint number before the distance, and an unknown type gives
        // "".
        switch (baseAddressBean.getWaypointsType()) {
            case PlaceType.PATH_STAR:
                return String.format(ResourcesUtils.getString(R.string.distance_start_prompt), distance);
            case PlaceType.PATH_CENTER:
                return String.format(ResourcesUtils.getString(R.string.distance_by_way_prompt)
                        , baseAddressBean.getWaypointsNo(), distance);
            case PlaceType.PATH_END:
                return String.format(ResourcesUtils.getString(R.string.distance_end_prompt), distance);
            default:
                return "";
        }
    }
}
