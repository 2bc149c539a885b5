package com.up.shipper.Wheelview;

import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.TimeRange;

import java.util.ArrayList;

/**
 * The program's time lists (com.cn.rennorix.utils.Common), with the two that follow the wheels
 * taking this package's WheelView, and the days named as the older screens read them.
 */
public class Common extends com.cn.rennorix.utils.Common {

    /** The label the older screens (DeliveryActivity1, widget.BespeakTimeDialog) read as today. */
    public static final String TODAY = "今天";

    /**
     * The program's days of the range, today's under the older screens' own label: they compare the
     * chosen day with "今天" and parse any other as a date, while the program names today by its
     * resource R.string.today.
     */
    public static ArrayList<String> buildDays(TimeRange timeRange) {
        ArrayList<String> days = com.cn.rennorix.utils.Common.buildDays(timeRange);
        String today = ShipperApplication.getInstance().getResources().getString(R.string.today);
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(today)) days.set(i, TODAY);
        }
        return days;
    }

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
