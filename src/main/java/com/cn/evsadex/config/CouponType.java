/*
 * Integer coupon kind codes, voucher 1 and discount 3, checked by a source-only IntDef. The value
 * 2 is not in the set, so lint flags it.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 优惠券类型
 */
public class CouponType {

    public static final int     VOUCHER = 1;    //代金券
    public static final int     DISCOUNT_COUPON = 3;    //折扣券

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            VOUCHER,
            DISCOUNT_COUPON,
    })
    public @interface Type {
    }
}
