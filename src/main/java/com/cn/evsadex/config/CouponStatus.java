/*
 * Integer coupon state codes 0 to 2, grouped by a source-only IntDef so that lint rejects other
 * ints where Status is declared.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 优惠券状態
 */
public class CouponStatus {

    public static final int     MAY_USE = 0;    //可使用
    public static final int     EXPIRED = 1;    //已过期
    public static final int     USED = 2;    //已使用

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            MAY_USE,
            EXPIRED,
            USED
    })
    public @interface Status {
    }
}
