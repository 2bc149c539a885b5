/*
 * Order type codes for city or trunk-line orders, each either real-time or reservation. Two
 * predicates classify a code by comparing it against the explicit constants, not by arithmetic on
 * the digits.
 */
package com.cn.evsadex.config;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单类型
 */
public class OrderType {

    public static final int     CITY_REAL_TIME = 11;    //同城实时
    public static final int     CITY_RESERVATION = 12;    //同城预约
    public static final int     TRUNK_REAL_TIME = 21;    //干线实时
    public static final int     TRUNK_RESERVATION = 22;    //干线预约

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            CITY_REAL_TIME,
            CITY_RESERVATION,
            TRUNK_REAL_TIME,
            TRUNK_RESERVATION
    })
    public @interface Type {
    }


    /**
     * Returns true only for 11 and 21. A value outside the four, such as 13, makes both this
     * method and isReservation return false.
     */
    public static boolean isRealTime(@Type int type) {
        if(type ==CITY_REAL_TIME || type ==TRUNK_REAL_TIME){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isReservation(@Type int type) {
        if(type ==CITY_RESERVATION || type ==TRUNK_RESERVATION){
            return true;
        }else{
            return false;
        }
    }

}
