/*
 * String keys for the order, activity and coupon message kinds, with a marker annotation that does
 * not survive compilation.
 */
package com.cn.rennorix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageType {
    public static final String ORDER = "order";
    public static final String ACTIVITY = "activity";
    public static final String COUPON = "coupon";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
