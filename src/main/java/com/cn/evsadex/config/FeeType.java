/*
 * Order fee category codes 1, 2, 3, 4 and 6, grouped by a source-only IntDef. The value 5 is
 * absent from both the constants and the allowed set, so lint would flag a literal 5 passed as
 * Type.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单费用类型
 */
public class FeeType {

    public static final int     FEE_TYPE_1 = 1;    //货款
    public static final int     FEE_TYPE_2 = 2;    //付款
    public static final int     FEE_TYPE_3 = 3;    //交按金
    public static final int     FEE_TYPE_4 = 4;    //补助费
    public static final int     FEE_TYPE_6 = 6;    //佣金收取


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            FEE_TYPE_1,
            FEE_TYPE_2,
            FEE_TYPE_3,
            FEE_TYPE_4,
            FEE_TYPE_6
    })
    public @interface Type {
    }

}
