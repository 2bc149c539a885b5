/*
 * Route point markers, 0 for the start, 1 for a stop along the way and 2 for the end, checked by a
 * source-only IntDef.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地址标志
 */
public class PlaceType {

    public static final int     PATH_STAR = 0;    //起点
    public static final int     PATH_CENTER = 1;    //途径
    public static final int     PATH_END = 2;    //终点

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            PATH_STAR,
            PATH_CENTER,
            PATH_END
    })
    public @interface Type {
    }

}
