/*
 * Driver order-taking state codes 0 to 2, from taking orders, through waiting for assignment, to
 * transporting. They are bound into a source-only IntDef so that lint flags other ints.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 司机接单状态
 */
public class DriverWorkStatue {

    public static final int     TAKING = 0;    //接单中
    public static final int     WAIT_ASSIGN = 1;    //待分配
    public static final int     TRANSPORT = 2;    //运输中


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TAKING,
            WAIT_ASSIGN,
            TRANSPORT,
    })
    public @interface WorkStatus {
    }
}
