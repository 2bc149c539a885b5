/*
 * Integer codes 1 and 2 separating service messages from activity messages, with a source-only
 * marker annotation.
 */
package com.cn.rennorix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageGroupType {
    public static final int SERVICE_MESSAGE = 1;
    public static final int ACTIVITY_MESSAGE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
