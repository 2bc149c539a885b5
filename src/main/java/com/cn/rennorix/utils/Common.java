/*
 * Provides date helpers and the data for a day/hour/minute wheel-picker time chooser bounded by a
 * TimeRange. buildDays labels each selectable day. buildHoursByDay and buildMinutesByDayHour read
 * the current wheel positions to see whether the first or last day or hour is selected, then
 * return the narrowed start list, the narrowed end list or the full list. Each start-side list is
 * computed from the range start plus 15 minutes, and minutes step in quarters. The parse and
 * format helpers build a new SimpleDateFormat on each call, and the parsers return null on
 * failure.
 */
package com.cn.rennorix.utils;

import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.TimeRange;
import com.itheima.wheelpicker.WheelPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Common {
    /**
     * 转换yyyy-MM-dd格式的字符串为日期对象
     */
    public final static Date dateFromCommonStr(String dateStr) {
        // A new formatter is created on each call because SimpleDateFormat holds mutable state and
        // is not thread-safe. On a ParseException the stack trace is printed and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 转换中国时间格式为日期对象 例如：1600
     */
    public final static Date timeFromCNStr(String dateStr) {
        // Only hour and minute are parsed, so the other fields take epoch defaults; "1600" gives
        // 16:00 on the epoch day. Unparsable text yields null.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the current date at 23:59:59, with milliseconds left at their current value.
     */
    public static Calendar getTodayLastTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    public final static String dateToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Parses a full date and time, and returns null when parsing fails.
     */
    public final static Date dateTimeFromStr(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public final static String dateTimeToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Lists the selectable days, labelling today's entry with the today string and the others as
     * yyyy-MM-dd. Example: start today at 10:00, end two days later at 18:00. The start, pinned to
     * today 23:59:59, is before the end, so it yields the today label. The next day yields its
     * date. The third day's 23:59:59 is after 18:00, so the loop stops and the final check adds
     * the end date, giving three entries.
     */
    public static ArrayList<String> buildDays(TimeRange timeRange) {
        Calendar ca_start = Calendar.getInstance();
        ca_start.setTime(timeRange.getStart_time());
        Calendar ca_end = Calendar.getInstance();
        ca_end.setTime(timeRange.getEnd_time());
        // The 15-minute lead matches the start lists below, so a start at 23:50 moves to the next
        // day and today is not offered.
        ca_start.add(Calendar.MINUTE, +15);
        // Both calendars are pinned to 23:59:59.000, and a start on today's date means today.
        ca_start.set(Calendar.HOUR_OF_DAY, 23);
        ca_start.set(Calendar.MINUTE, 59);
        ca_start.set(Calendar.SECOND, 59);
        ca_start.set(Calendar.MILLISECOND, 0);
        Calendar today_late = Calendar.getInstance();
        today_late.set(Calendar.HOUR_OF_DAY, 23);
        today_late.set(Calendar.MINUTE, 59);
        today_late.set(Calendar.SECOND, 59);
        today_late.set(Calendar.MILLISECOND, 0);
        ArrayList<String> days = new ArrayList<>();
        while (ca_start.before(ca_end)) {
            Date tmp = ca_start.getTime();
            if (isInSameDay(ca_start, today_late)) {
                days.add(ShipperApplication.getInstance().getResources().getString(R.string.today));
            } else {
                days.add(Common.dateToStr(tmp));
            }
            ca_start.add(Calendar.DATE, 1);
        }
        // Adds the end's own day after the loop. This also covers a range inside one day: the loop
        // never runs, and the single entry is a date string rather than the today label.
        if (isInSameDay(ca_start, ca_end)) {
            days.add(Common.dateToStr(ca_end.getTime()));
        }
        return days;
    }

    /**
     * Chooses the hour list from the day wheel: the first position gives hours from the start, the
     * last position gives hours up to the end, and any other position gives the full 00–23.
     * Returns null when there is no picker. With a single day, position 0 applies, and
     * buildHourListStart stops at the end hour on its own.
     */
    public static ArrayList buildHoursByDay(WheelPicker dayPicker, TimeRange timeRange) {
        if (dayPicker == null) {
            return null;
        }
        if (dayPicker.getCurrentItemPosition() == 0) {
            return buildHourListStart(timeRange);
        } else if (dayPicker.getCurrentItemPosition() == dayPicker.getData().size() - 1) {
            return buildHourListEnd(timeRange);
        } else {
            return buildNomalHourList();
        }
    }

    /**
     * The start minute list applies only when both wheels are at position 0, and the end list only
     * when both are at their last position. Every other combination gets 00, 15, 30, 45.
     */
    public static ArrayList buildMinutesByDayHour(WheelPicker dayPicker, WheelPicker hourPicker, TimeRange timeRange) {
        if (dayPicker == null || hourPicker == null) {
            return null;
        }
        if (dayPicker.getCurrentItemPosition() == 0 && hourPicker.getCurrentItemPosition() == 0) {
            return buildMinuteListStart(timeRange);
        } else if (dayPicker.getCurrentItemPosition() == dayPicker.getData().size() - 1 && hourPicker.getCurrentItemPosition() == hourPicker.getData().size() - 1) {
            return buildMinuteListEnd(timeRange);
        } else {
            return buildNomalMinuteList();
        }
    }

    public static ArrayList buildHourListStart(TimeRange timeRange) {
        
        Date date = timeRange.getStart_time();
        Calendar ca_start = Calendar.getInstance();
        ca_start.setTime(date);
        ca_start.add(Calendar.MINUTE, +15);
        // Example: a start of 09:50 becomes 10:05, so hours run from "10" to "23", or only up to
        // the end hour when the end falls on that same day.
        int start = ca_start.get(Calendar.HOUR_OF_DAY);
        ca_start.get(Calendar.MINUTE);
        ArrayList hourList = new ArrayList();
        Date date_end = timeRange.getEnd_time();
        Calendar ca_end = Calendar.getInstance();
        ca_end.setTime(date_end);
        int end = isInSameDay(ca_start, ca_end) ? ca_end.get(Calendar.HOUR_OF_DAY) : 23;
        for (int i = start; i <= end; i++) {
            // Hours below 10 get a leading zero so every label has two digits.
            hourList.add((i < 10 ? "0" : "") + i);
        }

        return hourList;
    }

    public static ArrayList buildNomalHourList() {
        ArrayList hourList = new ArrayList();
        for (int i = 0; i < 24; i++) {
            hourList.add((i < 10 ? "0" : "") + i);
        }

        return hourList;
    }

    public static ArrayList buildHourListEnd(TimeRange timeRange) {
        Date date_end = timeRange.getEnd_time();
        Calendar ca_end = Calendar.getInstance();
        ca_end.setTime(date_end);
        // The last day offers 00 through the end hour inclusive; an end at 18:20 gives "00" to
        // "18".
        int end = ca_end.get(Calendar.HOUR_OF_DAY);
        ArrayList hourList = new ArrayList();
        for (int j = 0; j <= end; j++) {
            hourList.add((j < 10 ? "0" : "") + j);
        }

        return hourList;
    }

    public static ArrayList buildMinuteListStart(TimeRange timeRange) {
        Date date = timeRange.getStart_time();
        Calendar ca_start = Calendar.getInstance();
        ca_start.setTime(date);
        ca_start.add(Calendar.MINUTE, +15);
        int min = ca_start.get(Calendar.MINUTE);
        // The shifted minute is floored to a quarter: 09:50 plus 15 minutes is 10:05, which floors
        // to 0, so the first label is "00".
        int start = (min / 15) * 15;
        Date date_end = timeRange.getEnd_time();
        Calendar ca_end = Calendar.getInstance();
        ca_end.setTime(date_end);
        // When start and end share an hour, the list stops at the end minute floored to a quarter;
        // an end of 10:40 gives 30 and labels "00", "15", "30". Otherwise it runs to 45. If the
        // floored end is below the start, the list is empty.
        int end = isInSameHour(ca_start, ca_end) ? ((ca_end.get(Calendar.MINUTE) / 15) * 15) : 45;
        ArrayList minList = new ArrayList();
        for (int i = start; i <= end; i += 15) {
            minList.add((i < 10 ? "0" : "") + i);
        }

        return minList;
    }

    public static ArrayList buildMinuteListEnd(TimeRange timeRange) {
        Calendar ca_end = Calendar.getInstance();
        ca_end.setTime(timeRange.getEnd_time());
        int min = ca_end.get(Calendar.MINUTE);
        // Minutes for the last hour run from 00 to the end minute floored to a quarter; an end of
        // 18:20 gives "00" and "15".
        int end = (min / 15) * 15;
        ArrayList minList = new ArrayList();
        for (int i = 0; i <= end; i += 15) {
            minList.add((i < 10 ? "0" : "") + i);
        }

        return minList;
    }

    public static ArrayList buildNomalMinuteList() {
        ArrayList minList = new ArrayList();
        for (int i = 0; i < 60; i += 15) {
            minList.add((i < 10 ? "0" : "") + i);
        }

        return minList;
    }

    /**
     * Compares the year, month and day fields, each read in its own calendar's time zone, and
     * ignores the time of day.
     */
    public static boolean isInSameDay(Calendar ca_start, Calendar ca_end) {
        return ca_start.get(Calendar.YEAR) == ca_end.get(Calendar.YEAR) && ca_start.get(Calendar.MONTH) == ca_end.get(Calendar.MONTH)
                && ca_start.get(Calendar.DAY_OF_MONTH) == ca_end.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isInSameHour(Calendar ca_start, Calendar ca_end) {
        return ca_start.get(Calendar.YEAR) == ca_end.get(Calendar.YEAR) && ca_start.get(Calendar.MONTH) == ca_end.get(Calendar.MONTH)
                && ca_start.get(Calendar.DAY_OF_MONTH) == ca_end.get(Calendar.DAY_OF_MONTH) && ca_start.get(Calendar.HOUR_OF_DAY) == ca_end.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Splits the seconds into two-digit hour, minute and second parts and picks a form by size.
     * Under 60 gives seconds only, with a leading "0分" when needOnePoint is set. Under 3600 gives
     * minutes and seconds, and anything larger gives all three. Example: 3725 is hour 1, minute 2,
     * second 5, giving "01时02分05秒".
     */
    public static String getTime(long second, boolean needOnePoint) {
        long hour = second / 3600;
        long mintue = second % 3600 / 60;
        long sec = second % 3600 % 60;
        String hour_str;
        // Hours above 9 are printed without padding, so 100 or more hours yields three digits.
        // Zero or a negative hour becomes "00".
        if (hour > 9) {
            hour_str = hour + "";
        } else if (hour <= 0) {
            hour_str = "00";
        } else {
            hour_str = "0" + hour;
        }
        String mintue_str;
        if (mintue > 9) {
            mintue_str = mintue + "";
        } else if (mintue <= 0) {
            mintue_str = "00";
        } else {
            mintue_str = "0" + mintue;
        }
        // Seconds default to "00", which also covers zero and negative remainders.
        String sec_str = "00";
        if (sec > 9) {
            sec_str = sec + "";
        } else if (sec > 0) {
            sec_str = "0" + sec;
        }
        // A negative input is below 60, so it takes this branch and prints "00秒".
        if (second < 60) {
            if (needOnePoint) {
                return "0分" + sec_str + "秒";
            }
            return sec_str + "秒";
        }
        if (second < 3600) {
            return mintue_str + "分" + sec_str + "秒";
        }
        return hour_str + "时" + mintue_str + "分" + sec_str + "秒";
    }

    /**
     * Uses the same padding rules but always formats as hh:mm:ss; 3725 gives "01:02:05" and 360000
     * gives "100:00:00".
     */
    public static String getTime(long second) {
        long hour = second / 3600;
        long mintue = second % 3600 / 60;
        long sec = second % 3600 % 60;
        String hour_str;
        if (hour > 9) {
            hour_str = hour + "";
        } else if (hour <= 0) {
            hour_str = "00";
        } else {
            hour_str = "0" + hour;
        }
        String mintue_str;
        if (mintue > 9) {
            mintue_str = mintue + "";
        } else if (mintue <= 0) {
            mintue_str = "00";
        } else {
            mintue_str = "0" + mintue;
        }
        String sec_str = "00";
        if (sec > 9) {
            sec_str = sec + "";
        } else if (sec > 0) {
            sec_str = "0" + sec;
        }
        return hour_str + ":" + mintue_str + ":" + sec_str;
    }
}
