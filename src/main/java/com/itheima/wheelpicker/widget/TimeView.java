/*
 * Builds a date and time picker from five wheels of zero-padded number strings for year, month,
 * day, hour and minute. The type field decides which wheels and labels stay visible and how large
 * their text is. setTime and setRange only store values, and initTime rebuilds the wheels from
 * them. The year and month listeners keep the day wheel's length matched to the month and to leap
 * years, clamping the selected day. getSelectTime joins the selected strings in the layout the
 * type asks for.
 */
package com.itheima.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.itheima.wheelpicker.R;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeView extends LinearLayout {
    public static final int DEFULT_START_YEAR = 1900;
    public static final int DEFULT_END_YEAR = 2200;
    private WheelPicker wv_year;
    private WheelPicker wv_month;
    private WheelPicker wv_day;
    private WheelPicker wv_hours;
    private WheelPicker wv_mins;
    private TextView tv_year, tv_month, tv_day, tv_hour;
    private int startYear = DEFULT_START_YEAR;
    private int endYear = DEFULT_END_YEAR;
    /**
     * month is 0-based like Calendar.MONTH and doubles as the month wheel position, while day is
     * 1-based. The defaults select 1900-01-01 00:00.
     */
    private int year = DEFULT_START_YEAR, month, day = 1, hour, mins;
    private Type type = Type.ALL;

    /**
     * Month numbers are kept as strings and matched against String.valueOf(position + 1). February
     * is in neither list, so it falls to the leap-year branch.
     */
    private String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    private String[] months_little = {"4", "6", "9", "11"};
    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    // 设置时间选择器显示的类型
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wheel_time, this);
        wv_year = findViewById(R.id.year);
        wv_month = findViewById(R.id.month);
        wv_day = findViewById(R.id.day);
        wv_hours = findViewById(R.id.hour);
        wv_mins = findViewById(R.id.min);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_day = findViewById(R.id.tv_day);
        tv_hour = findViewById(R.id.tv_hour);
        initVisible();
        initTime();
    }


    /**
     * Hides the wheels and labels the type leaves out, and uses larger text when fewer wheels
     * remain: 20 dp with all five, 22 with four, 23 with three or two.
     */
    private void initVisible() {
        switch (type) {
            case ALL:
                setViewSize(20);
                break;
            case YEAR_MONTH_DAY:
                setViewSize(23);
                wv_hours.setVisibility(GONE);
                wv_mins.setVisibility(GONE);
                tv_hour.setVisibility(GONE);
                break;
            case HOURS_MINS:
                setViewSize(23);
                wv_year.setVisibility(GONE);
                wv_month.setVisibility(GONE);
                wv_day.setVisibility(GONE);
                tv_year.setVisibility(GONE);
                tv_month.setVisibility(GONE);
                tv_day.setVisibility(GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                setViewSize(22);
                wv_year.setVisibility(GONE);
                tv_year.setVisibility(GONE);
                break;
            case YEAR_MONTH:
                setViewSize(23);
                wv_day.setVisibility(GONE);
                wv_hours.setVisibility(GONE);
                wv_mins.setVisibility(GONE);
                tv_day.setVisibility(GONE);
                tv_hour.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void setViewSize(int s) {
        // Converts dp to pixels for the screen density, then truncates. At density 2.0, 20 dp
        // becomes 40 px.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, s, getContext().getResources().getDisplayMetrics());
        wv_year.setItemTextSize((int)size);
        wv_month.setItemTextSize((int)size);
        wv_day.setItemTextSize((int)size);
        wv_hours.setItemTextSize((int)size);
        wv_mins.setItemTextSize((int)size);
    }

    /**
     * Rebuilds every wheel from startYear, endYear and the stored date fields, so it must be
     * called again after setTime or setRange for them to show. The year position is year -
     * startYear, for example 2024 - 1900 = 124, so the stored year must lie within the range.
     */
    public void initTime() {
        wv_year.setData(getNumList(startYear, endYear));
        wv_year.setSelectedItemPosition(year - startYear);

        wv_month.setData(getNumList(1, 12));
        wv_month.setSelectedItemPosition(month);

        // month + 1 turns the 0-based month into the numbers in the lists. February follows the
        // Gregorian rule: 2024 and 2000 get 29 days, while 1900 gets 28 because it is divisible by
        // 100 but not by 400.
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setData(getNumList(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setData(getNumList(1, 30));
        } else {
            if ((year % 4 == 0 && year % 100 != 0)
                    || (year % 400 == 0)) {
                wv_day.setData(getNumList(1, 29));
            } else {
                wv_day.setData(getNumList(1, 28));
            }
        }
        // The day wheel starts at "01", so day 1 is position 0.
        wv_day.setSelectedItemPosition(day - 1);

        wv_hours.setData(getNumList(0, 23));
        wv_hours.setSelectedItemPosition(hour);

        wv_mins.setData(getNumList(0, 59));
        wv_mins.setSelectedItemPosition(mins);

        // The listeners are attached after the initial selections. Only the year and month wheels
        // need them, since only they change the day count.
        wv_year.setOnItemSelectedListener(wheelListener_year);
        wv_month.setOnItemSelectedListener(wheelListener_month);

    }

    WheelPicker.OnItemSelectedListener wheelListener_year = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker wheel, Object data, int selectedItemPosition) {
            // Position plus startYear gives the calendar year. The currently selected month
            // decides the day count, and only February depends on the year.
            int currentYear = selectedItemPosition + startYear;
            // Stays 28 for a non-leap February, the one branch that does not assign it.
            int dayOfMonth = 28;
            if (list_big.contains(String.valueOf(wv_month.getCurrentItemPosition() + 1))) {
                wv_day.setData(getNumList(1, 31));
                dayOfMonth = 31;
            } else if (list_little.contains(String.valueOf(wv_month.getCurrentItemPosition() + 1))) {
                wv_day.setData(getNumList(1, 30));
                dayOfMonth = 30;
            } else {
                if ((currentYear % 4 == 0 && currentYear % 100 != 0)
                        || (currentYear % 400 == 0)) {
                    wv_day.setData(getNumList(1, 29));
                    dayOfMonth = 29;
                } else {
                    wv_day.setData(getNumList(1, 28));
                }
            }
            // Keeps the day in range when the new year shortens February. For example, February 29
            // in 2024 changed to 2023 moves position 28 to 27, the 28th.
            if (wv_day.getCurrentItemPosition() > dayOfMonth - 1) {
                wv_day.setSelectedItemPosition(dayOfMonth - 1);
            }

        }
    };
    WheelPicker.OnItemSelectedListener wheelListener_month = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker wheel, Object data, int selectedItemPosition) {
            int dayOfMonth = 28;
            // selectedItemPosition + 1 is the month number, and the year comes from the year
            // wheel's position plus startYear.
            if (list_big.contains(String.valueOf(selectedItemPosition + 1))) {
                wv_day.setData(getNumList(1, 31));
                dayOfMonth = 31;
            } else if (list_little.contains(String.valueOf(selectedItemPosition + 1))) {
                wv_day.setData(getNumList(1, 30));
                dayOfMonth = 30;
            } else {
                if (((wv_year.getCurrentItemPosition() + startYear) % 4 == 0 &&
                        (wv_year.getCurrentItemPosition() + startYear) % 100 != 0)
                        || ((wv_year.getCurrentItemPosition() + startYear) % 400 == 0)) {
                    wv_day.setData(getNumList(1, 29));
                    dayOfMonth = 29;
                } else {
                    wv_day.setData(getNumList(1, 28));
                }
            }
            // Switching from a 31-day month with the 31st selected to April moves position 30 to
            // 29, the 30th.
            if (wv_day.getCurrentItemPosition() > dayOfMonth - 1) {
                wv_day.setSelectedItemPosition(dayOfMonth - 1);
            }
        }
    };


    /**
     * Returns start to end inclusive as two-digit strings, so getNumList(1, 12) gives "01" to "12"
     * and years pass through unchanged. A start greater than end yields an empty list.
     */
    private List getNumList(int start, int end) {
        List list = new ArrayList();
        for (int i = start; i <= end; i++) {
            String month = (i <= 9 ? ("0" + i) : ("" + i));
            list.add(month);
        }
        return list;
    }

    /**
     * @param startYear 开始年份
     * @param endYear   结束年份
     * @function 设置年份区间
     */
    public void setRange(int startYear, int endYear) {
        // Only stores the bounds. initTime must run afterwards to rebuild the year wheel.
        setStartYear(startYear);
        setEndYear(endYear);
    }

    /**
     * A null time means the current moment. The fields are only stored: month comes 0-based from
     * Calendar.MONTH, day of month is 1-based and hour runs from 0 to 23.
     */
    public void setTime(Date time) {
        Calendar calendar = Calendar.getInstance();
        if (time == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(time);
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        mins = calendar.get(Calendar.MINUTE);
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * Joins the displayed strings of the wheels the type shows, for example "2024-02-29 08:05" for
     * ALL or "08:05" for HOURS_MINS.
     */
    private String getSelectTime() {
        String info = null;
        switch (type) {
            case ALL:
                info = wv_year.getData().get(wv_year.getCurrentItemPosition()) + "-" + wv_month.getData().get(wv_month.getCurrentItemPosition()) + "-" +
                        wv_day.getData().get(wv_day.getCurrentItemPosition()) + " " + wv_hours.getData().get(wv_hours.getCurrentItemPosition()) + ":" + wv_mins.getData().get(wv_mins.getCurrentItemPosition());
                break;
            case YEAR_MONTH_DAY:
                info = wv_year.getData().get(wv_year.getCurrentItemPosition()) + "-" + wv_month.getData().get(wv_month.getCurrentItemPosition()) + "-" +
                        wv_day.getData().get(wv_day.getCurrentItemPosition());
                break;
            case YEAR_MONTH:
                info = wv_year.getData().get(wv_year.getCurrentItemPosition()) + "-" + wv_month.getData().get(wv_month.getCurrentItemPosition());
                break;
            case HOURS_MINS:
                info = wv_hours.getData().get(wv_hours.getCurrentItemPosition()) + ":" + wv_mins.getData().get(wv_mins.getCurrentItemPosition());
                break;
            case MONTH_DAY_HOUR_MIN:
                info = wv_month.getData().get(wv_month.getCurrentItemPosition()) + "-" + wv_day.getData().get(wv_day.getCurrentItemPosition()) + " " + wv_hours.getData().get(wv_hours.getCurrentItemPosition()) + ":" + wv_mins.getData().get(wv_mins.getCurrentItemPosition());
                break;
        }
        return info;
    }
}
