/*
 * String codes for the four advert image slots, the shipper and driver banners and the shipper and
 * driver activity images. A source-only StringDef groups them so that lint flags any other string
 * passed where Type is declared.
 */
package com.cn.evsadex.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告图跳转的类型
 */
public class AdvertType {

    public static final String    CONSIGNOR_BANNER= "consignor_banner";//货主轮播图
    public static final String    DRIVER_BANNER = "driver_banner"; //司机轮播图
    public static final String    CONSIGNOR_ACT = "consignor_act"; //货主活动图
    public static final String    DRIVER_ACT = "driver_act"; //司机活动图

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            CONSIGNOR_BANNER,
            DRIVER_BANNER,
            CONSIGNOR_ACT,
            DRIVER_ACT
    })
    public @interface Type {
    }


}
