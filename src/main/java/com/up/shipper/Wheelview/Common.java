package com.up.shipper.Wheelview;

import com.cn.rennorix.bean.TimeRange;

import java.util.ArrayList;

/**
 * The program's time lists (com.cn.rennorix.utils.Common), with the two that follow the wheels
 * taking this package's WheelView.
 */
public class Common extends com.cn.rennorix.utils.Common {

    public static ArrayList buildHoursByDay(WheelView dayWheel, TimeRange timeRange) {
        if (dayWheel == null) {
            return null;
        }
        // A single-day range hits position 0 first and gets the start-day hours.
        if (dayWheel.getSelectedPosition() == 0) {
            return buildHourListStart(timeRange);
        } else if (dayWheel.getSelectedPosition() == dayWheel.items.size() - 1) {
            return buildHourListEnd(timeRange);
        } else {
            return buildNomalHourList();
        }
    }

    public static ArrayList buildMinutesByDayHour(WheelView dayWheel, WheelView hourWheel, TimeRange timeRange) {
        if (dayWheel == null || hourWheel == null) {
            return null;
        }
        if (dayWheel.getSelectedPosition() == 0 && hourWheel.getSelectedPosition() == 0) {
            return buildMinuteListStart(timeRange);
        } else if (dayWheel.getSelectedPosition() == dayWheel.items.size() - 1 && hourWheel.getSelectedPosition() == hourWheel.items.size() - 1) {
            return buildMinuteListEnd(timeRange);
        } else {
            return buildNomalMinuteList();
        }
    }
}
