/*
 * Payment method codes 1 to 5, covering WeChat, Alipay, a friend paying, account balance and
 * UnionPay. A source-only IntDef ties them together so that lint rejects other ints where Type is
 * declared.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付类型
 */
public class PayType {

    public static final int     WEIXIN_PAY = 1;    //微信支付
    public static final int     ALI_PAY = 2;    //支付宝
    public static final int     FRIENG_PAY = 3;    //好友支付
    public static final int     BALANCE_PAY = 4;    //余额支付
    public static final int     UNION_PAY = 5 ;    //银联支付


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            WEIXIN_PAY,
            ALI_PAY,
            FRIENG_PAY,
            BALANCE_PAY,
            UNION_PAY
    })
    public @interface Type {
    }
}
