/*
 * String keys for four payment kinds (recharge, invoice, tip and order) with a marker annotation
 * that is discarded after compilation.
 */
package com.cn.rennorix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayDataType {
    public static final String RECHARGE_PAY = "recharge_pay";
    public static final String INVOICE_PAY = "invoice_pay";
    public static final String TIP_PAY = "tip_pay";
    public static final String ORDER_PAY = "order_pay";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
