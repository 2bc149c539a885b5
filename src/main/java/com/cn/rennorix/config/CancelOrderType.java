/*
 * String constants naming the two cancel-order kinds, with a marker annotation discarded after
 * compilation.
 */
package com.cn.rennorix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CancelOrderType {
    public static final String UPDATE = "update";
    public static final String CANCEL = " cancel";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
