/*
 * String constants for three evaluation grades (bad, normal and good) with a marker annotation
 * that is kept only in source.
 */
package com.cn.rennorix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EvaluationType {
    public static final String BAD = "bad";
    public static final String NORMAL = "normal";
    public static final String GOOD = "good";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
