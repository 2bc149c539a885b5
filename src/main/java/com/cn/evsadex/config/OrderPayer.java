/*
 * Freight settlement codes, limited by a source-only IntDef: 1 when the consignee pays on arrival,
 * and 2 when the consignor pays up front.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 运费结算方式
 */
public class OrderPayer {

    public static final int     CONSIGNEE_PAY = 1;    //到付
    public static final int     CONSIGNOR_PAY = 2;    //现付

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            CONSIGNEE_PAY,
            CONSIGNOR_PAY
    })
    public @interface PayType {
    }

}
