/*
 * Shows a bottom-anchored dialog of wheels for year, month, day, hour and minute, and reports the
 * chosen value as a formatted string. Callers set the year range, the initial date and the display
 * Type before the view is created, because onCreateView calls initTime, which reads those fields
 * to fill and position the wheels. Year and month listeners rebuild the day wheel so its length
 * matches the month and leap year. The Type decides the title, the text size and which wheels are
 * hidden. Confirming joins the padded values of the relevant wheels into a string passed to
 * OnTimeSelectListener.
 */
package com.itheima.wheelpicker.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.itheima.wheelpicker.R;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Default inclusive year range; year also starts at the lower bound, so its initial wheel
     * position is 0.
     */
    public static final int DEFULT_START_YEAR = 1990;
    public static final int DEFULT_END_YEAR = 2100;

    /**
     * Chooses which wheels are shown and which fields the confirmed string contains.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    private WheelPicker wv_year;
    private WheelPicker wv_month;
    private WheelPicker wv_day;
    private WheelPicker wv_hours;
    private WheelPicker wv_mins;

    private int startYear = DEFULT_START_YEAR;
    private int endYear = DEFULT_END_YEAR;
    /**
     * Initial selection in wheel terms: month is 0-based like Calendar.MONTH and equals the month
     * wheel position, day is 1-based, and hour and mins equal their wheel positions.
     */
    private int year = DEFULT_START_YEAR;
    private int month;
    private int day = 1;
    private int hour;
    private int mins;

    private Type type = Type.ALL;

    private OnTimeSelectListener onTimeSelectListener;

    private TextView tv_year,tv_month,tv_day,tv_hour,tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.Dialogs);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_time,container);
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        wv_year = view.findViewById(R.id.year);
        wv_month = view.findViewById(R.id.month);
        wv_day = view.findViewById(R.id.day);
        wv_hours = view.findViewById(R.id.hour);
        wv_mins = view.findViewById(R.id.min);
        tv_year = view.findViewById(R.id.tv_year);
        tv_month = view.findViewById(R.id.tv_month);
        tv_day = view.findViewById(R.id.tv_day);
        tv_hour = view.findViewById(R.id.tv_hour);
        tvTitle = view.findViewById(R.id.tvTitle);
        // Wheels and labels must be bound before initTime, which fills, selects and hides them.
        initTime();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        return view;
    }

    /**
     * Fills every wheel, selects the initial values, installs the listeners that adjust the day
     * wheel and applies the Type. Month lengths come from comparing the 1-based month, as a
     * string, against the two lists; a month in neither list is February.
     */
    public void initTime() {
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"}; //大月份
        String[] months_little = {"4", "6", "9", "11"}; //小月份
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        wv_year.setData(getNumList(startYear, endYear));
        // Position is the offset from startYear, e.g. year 2024 with startYear 1990 gives position
        // 34.
        wv_year.setSelectedItemPosition(year - startYear);
        wv_month.setData(getNumList(1, 12));
        wv_month.setSelectedItemPosition(month);
        // month is 0-based, so month 1 becomes "2", which is in neither list, so its length
        // follows the leap-year test.
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setData(getNumList(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setData(getNumList(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setData(getNumList(1, 29));
            else
                wv_day.setData(getNumList(1, 28));
        }
        // day is 1-based, so day 1 is position 0.
        wv_day.setSelectedItemPosition(day - 1);
        wv_hours.setData(getNumList(0, 23));
        wv_hours.setSelectedItemPosition(hour);
        wv_mins.setData(getNumList(0, 59));
        wv_mins.setSelectedItemPosition(mins);

        WheelPicker.OnItemSelectedListener
                wheelListener_year = new WheelPicker.OnItemSelectedListener() {

            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Wheel position plus startYear gives the year, e.g. position 10 with startYear
                // 1990 is 2000.
                int year_num = position + startYear;
                int maxItem;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wv_month.getCurrentItemPosition() + 1))) {
                    wv_day.setData(getNumList(1, 31));
                    maxItem = 31;
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItemPosition() + 1))) {
                    wv_day.setData(getNumList(1, 30));
                    maxItem = 30;
                } else {
                    // Gregorian leap-year test: 2024 and 2000 give 29 days, while 1900 and 2023
                    // give 28.
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0) {
                        wv_day.setData(getNumList(1, 29));
                        maxItem = 29;
                    } else {
                        wv_day.setData(getNumList(1, 28));
                        maxItem = 28;
                    }
                }
                // Clamps the day after the list shrinks; e.g. day 31 (position 30) moves to
                // position 27, day 28, when the month is February in a non-leap year.
                if (wv_day.getCurrentItemPosition() > maxItem - 1) {
                    wv_day.setSelectedItemPosition(maxItem - 1);
                }
            }
        };


        WheelPicker.OnItemSelectedListener
                wheelListener_month = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The month wheel position is 0-based; adding 1 matches the strings in the lists.
                int month_num = position + 1;
                int maxItem;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setData(getNumList(1, 31));
                    maxItem = 31;
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setData(getNumList(1, 30));
                    maxItem = 30;
                } else {
                    // The year is taken from the year wheel's current position, not from the year
                    // field, so it follows the latest choice on screen.
                    if (((wv_year.getCurrentItemPosition() + startYear) % 4 == 0
                            && (wv_year.getCurrentItemPosition() + startYear) % 100 != 0)
                            || (wv_year.getCurrentItemPosition() + startYear) % 400 == 0) {
                        wv_day.setData(getNumList(1, 29));
                        maxItem = 29;
                    } else {
                        wv_day.setData(getNumList(1, 28));
                        maxItem = 28;
                    }
                }
                if (wv_day.getCurrentItemPosition() > maxItem - 1) {
                    wv_day.setSelectedItemPosition(maxItem - 1);
                }
            }
        };

        // Listeners are attached only after the initial positions are set.
        wv_year.setOnItemSelectedListener(wheelListener_year);
        wv_month.setOnItemSelectedListener(wheelListener_month);
        //   根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        switch (type) {
            // Each Type sets the title and a text size in dp, and hides the wheels and labels it
            // does not use; ALL hides nothing.
            case ALL:
                setViewSize(20);
                tvTitle.setText("年-月-日 时:分");
                break;
            case YEAR_MONTH_DAY:
                setViewSize(23);
                tvTitle.setText("年-月-日");
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                tv_hour.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                setViewSize(23);
                tvTitle.setText("时:分");
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);
                tv_year.setVisibility(View.GONE);
                tv_month.setVisibility(View.GONE);
                tv_day.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                tvTitle.setText("月-日 时:分");
                setViewSize(22);
                wv_year.setVisibility(View.GONE);
                tv_year.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                tvTitle.setText("年-月");
                setViewSize(23);
                wv_day.setVisibility(View.GONE);
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                tv_day.setVisibility(View.GONE);
                tv_hour.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only stores the bounds; initTime reads them when the view is created.
     */
    public void setRange(int startYear, int endYear) {
        setStartYear(startYear);
        setEndYear(endYear);
    }

    /**
     * Takes year, 0-based month, day, 24-hour hour and minute from date, or from the current time
     * when date is null, in the default Calendar time zone.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.mins = calendar.get(Calendar.MINUTE);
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
     * Converts size from dp to pixels for the current display and truncates to int, e.g. 20 dp at
     * density 2 gives 40 px. The result is applied to all five wheels, hidden or not.
     */
    private void setViewSize(int size) {
        float textsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
        wv_year.setItemTextSize((int) textsize);
        wv_month.setItemTextSize((int) textsize);
        wv_day.setItemTextSize((int) textsize);
        wv_hours.setItemTextSize((int) textsize);
        wv_mins.setItemTextSize((int) textsize);
    }

    /**
     * Builds the inclusive range from star to end as strings, adding a leading 0 to values up to
     * 9, e.g. 5 gives "05" and 12 gives "12". A start greater than end gives an empty list.
     */
    private List getNumList(int star, int end) {
        ArrayList datas = new ArrayList();
        for (int i = star; i <= end; i++) {
            datas.add(i <= 9 ? "0" + i : "" + i);
        }
        return datas;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCancel) {
            dismiss();
        } else if (id == R.id.btnSubmit) {
            // With no listener set, confirming does nothing.
            if (onTimeSelectListener == null) {
                return;
            }
            // Joins the displayed padded strings, e.g. ALL gives "2024-03-05 09:07" and YEAR_MONTH
            // gives "2024-03".
            String time = null;
            switch (type) {
                case ALL:
                    String year = String.valueOf(wv_year.getData().get(wv_year.getCurrentItemPosition()));
                    String month = String.valueOf(wv_month.getData().get(wv_month.getCurrentItemPosition()));
                    String day = String.valueOf(wv_day.getData().get(wv_day.getCurrentItemPosition()));
                    String hour = String.valueOf(wv_hours.getData().get(wv_hours.getCurrentItemPosition()));
                    String mins = String.valueOf(wv_mins.getData().get(wv_mins.getCurrentItemPosition()));
                    time = year + "-" + month + "-" + day + " " + hour + ":" + mins;
                    break;
                case YEAR_MONTH_DAY:
                    year = String.valueOf(wv_year.getData().get(wv_year.getCurrentItemPosition()));
                    month = String.valueOf(wv_month.getData().get(wv_month.getCurrentItemPosition()));
                    day = String.valueOf(wv_day.getData().get(wv_day.getCurrentItemPosition()));
                    time = year + "-" + month + "-" + day;
                    break;
                case HOURS_MINS:
                    hour = String.valueOf(wv_hours.getData().get(wv_hours.getCurrentItemPosition()));
                    mins = String.valueOf(wv_mins.getData().get(wv_mins.getCurrentItemPosition()));
                    time = hour + ":" + mins;
                    break;
                case MONTH_DAY_HOUR_MIN:
                    month = String.valueOf(wv_month.getData().get(wv_month.getCurrentItemPosition()));
                    day = String.valueOf(wv_day.getData().get(wv_day.getCurrentItemPosition()));
                    hour = String.valueOf(wv_hours.getData().get(wv_hours.getCurrentItemPosition()));
                    mins = String.valueOf(wv_mins.getData().get(wv_mins.getCurrentItemPosition()));
                    time = month + "-" + day + " " + hour + ":" + mins;
                    break;
                case YEAR_MONTH:
                    year = String.valueOf(wv_year.getData().get(wv_year.getCurrentItemPosition()));
                    month = String.valueOf(wv_month.getData().get(wv_month.getCurrentItemPosition()));
                    time = year + "-" + month;
                    break;
                default:
                    break;
            }
            onTimeSelectListener.onTimeSelect(time);
        }
    }

    /**
     * Read by initTime and onClick, so set it before the view is created.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Receives the formatted string for the active Type.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }
}
