/*
 * Integer codes 1 to 5 for order lists: in service, awaiting evaluation, finished, cancelled and
 * unpaid. Type is a source-only marker.
 */
package com.cn.rennorix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderListType {
    public static final int ORDER_IN_SERVICE = 1;
    public static final int ORDER_UN_EVALUATE = 2;
    public static final int ORDER_FINISH = 3;
    public static final int ORDER_CANCEL = 4;
    public static final int ORDER_UN_PAY = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
