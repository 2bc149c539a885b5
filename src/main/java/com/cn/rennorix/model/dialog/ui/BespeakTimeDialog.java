/*
 * Bottom sheet for choosing a pickup time with three linked wheels for day, hour and minute. The
 * allowed window runs from 30 minutes after now until 23:59 four days ahead; Common builds each
 * wheel's labels from that window and from the wheels already chosen. init fills the wheels in
 * day, hour, minute order and preselects the entry matching selectTime. A day change rebuilds
 * hours and minutes, and an hour change rebuilds minutes. Confirm turns the three labels back into
 * a timestamp, passes it to the listener and dismisses.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.TimeRange;
import com.cn.rennorix.utils.Common;
import com.itheima.wheelpicker.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BespeakTimeDialog extends BaseDialog {
    @BindView(R.id.wheel_one)
    WheelPicker dayWheel;
    @BindView(R.id.wheel_two)
    WheelPicker hourWheel;
    @BindView(R.id.wheel_three)
    WheelPicker minuteWheel;


    /**
     * Preselection in epoch millis; left at 0 it matches no day label and lies before the window,
     * so all three wheels start at index 0.
     */
    private long selectTime;

    private OnTimeSelect onTimeSelect;

    public BespeakTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The navigation bar is hidden again on every start, not only on creation.
        BarUtils.setNavBarVisibility(getWindow(), false);
    }

    /**
     * Today's entry is looked up by the localized today label, any other day by its yyyy-MM-dd
     * text; when no label matches, the first day is chosen.
     */
    private int getSelectDay(List<String> days){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String selectDate = TimeUtils.millis2String(selectTime, sdf);
        int index = days.indexOf(TimeUtils.isToday(selectTime) ?
                ShipperApplication.getInstance().getResources().getString(R.string.today) : selectDate);
        return index == -1 ? 0 : index;

    }

    private int getSelectHours(TimeRange timeRange, List<String> hours){
        int index;
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        // A selectTime outside the window selects the first hour; inside it, the two-digit hour is
        // looked up and the indexOf result is returned as is.
        if (selectTime < timeRange.getStart_time().getTime() || selectTime > timeRange.getEnd_time().getTime()) {
            index = 0;
        } else {
            index = hours.indexOf(TimeUtils.millis2String(selectTime, sdf));
        }

        return index;
    }

    private int getSelectMinutes(TimeRange timeRange, List<String> minutes){
        int index;
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        // Same range test as for hours, looking up the two-digit minute.
        if (selectTime < timeRange.getStart_time().getTime() || selectTime > timeRange.getEnd_time().getTime()) {
            index = 0;
        } else {
            index = minutes.indexOf(TimeUtils.millis2String(selectTime, sdf));
        }

        return index;
    }

    public void setSelectTime(long selectTime){
        this.selectTime = selectTime;
    }


    /**
     * Order matters: buildHoursByDay reads the day wheel's current position and
     * buildMinutesByDayHour reads both day and hour, so each wheel must be filled and selected
     * before the next one is built.
     */
    private void init() {
        TimeRange timeRangeFinal = getTimeRange();
        dayWheel.setData(Common.buildDays(timeRangeFinal));
        dayWheel.setSelectedItemPosition(getSelectDay(dayWheel.getData()));
        hourWheel.setData(Common.buildHoursByDay(dayWheel, timeRangeFinal));
        hourWheel.setSelectedItemPosition(getSelectHours(timeRangeFinal, hourWheel.getData()));
        minuteWheel.setData(Common.buildMinutesByDayHour(dayWheel, hourWheel, timeRangeFinal));
        minuteWheel.setSelectedItemPosition(getSelectMinutes(timeRangeFinal, minuteWheel.getData()));

        dayWheel.setOnItemSelectedListener(
                new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        // A null list stops the update and leaves the later wheels unchanged.
                        List<String> hours = Common.buildHoursByDay(dayWheel, timeRangeFinal);
                        if (hours == null) {
                            return;
                        }
                        // The shown hour label is read before setData replaces the list, so the
                        // same hour stays selected when it still exists for the new day; otherwise
                        // Math.max moves -1 to the first entry.
                        int hourIndex = hours.indexOf(hourWheel.getData().get(hourWheel.getCurrentItemPosition()));

                        hourWheel.setData(hours);
                        hourWheel.setSelectedItemPosition(Math.max(hourIndex, 0));

                        List<String> minutes = Common.buildMinutesByDayHour(dayWheel, hourWheel, timeRangeFinal);
                        if (minutes == null) {
                            return;
                        }
                        // Minutes are rebuilt after the hour wheel has its new data and position,
                        // keeping the old minute label when present, else index 0.
                        int minuteIndex = minutes.indexOf(minuteWheel.getData().get(minuteWheel.getCurrentItemPosition()));

                        minuteWheel.setData(minutes);
                        minuteWheel.setSelectedItemPosition(Math.max(minuteIndex, 0));
                    }
                });
        hourWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Only the minute wheel depends on the hour, so day and hour stay as they are.
                List<String> minutes = Common.buildMinutesByDayHour(dayWheel, hourWheel, timeRangeFinal);
                if (minutes == null) {
                    return;
                }
                int minuteIndex = minutes.indexOf(minuteWheel.getData().get(minuteWheel.getCurrentItemPosition()));

                minuteWheel.setData(minutes);
                minuteWheel.setSelectedItemPosition(Math.max(minuteIndex, 0));
            }
        });
    }

    /**
     * Start is now plus 30 minutes, so at 22:45 the earliest time is 23:15 the same day. End is
     * four calendar days ahead at 23:59, with seconds and milliseconds still taken from the
     * current clock.
     */
    private TimeRange getTimeRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE,30);
        Date startDate = calendar.getTime();
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,4);

        TimeRange timeRange = new TimeRange();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        Date endDate = calendar.getTime();
        timeRange.setStart_time(startDate);
        timeRange.setEnd_time(endDate);

        return timeRange;
    }

    @OnClick({R.id.btn_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                // When ClickUtils.check reports true for this id, the confirm click is dropped
                // without dismissing.
                if (ClickUtils.check(view.getId())) return;
                String date = (String) dayWheel.getData().get(dayWheel.getCurrentItemPosition());
                // The hour and minute labels are joined into one string for Common.timeFromCNStr.
                String time = (String) hourWheel.getData().get(hourWheel.getCurrentItemPosition()) + (String) minuteWheel.getData().get(minuteWheel
                        .getCurrentItemPosition());
                Calendar calendar = Calendar.getInstance();
                // The three relative labels are offsets from today; any other label is parsed as a
                // full date by Common.dateFromCommonStr.
                if(date.equals(getContext().getResources().getString(R.string.today))){
                    //当天返回不需要做任何处理
                }else if(date.equals(getContext().getResources().getString(R.string.tomorrow))){
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }else if(date.equals(getContext().getResources().getString(R.string.the_day_after_tomorrow))){
                    calendar.add(Calendar.DAY_OF_MONTH, 2);
                }else{
                    Date d = Common.dateFromCommonStr(date);
                    calendar.setTime(d);
                }
                Date d_time = Common.timeFromCNStr(time);
                // Only hour and minute are copied from the parsed time, so seconds and
                // milliseconds stay those of the moment confirm was pressed.
                calendar.set(Calendar.HOUR_OF_DAY,d_time.getHours());
                calendar.set(Calendar.MINUTE,d_time.getMinutes());
                Date selectedDate = calendar.getTime();
                // Without a listener the chosen time is discarded, but the dialog still closes.
                if (onTimeSelect != null) {
                    onTimeSelect.onTimeSelect(selectedDate.getTime());
                }
                dismiss();
                break;
        }
    }

    public void setOnTimeSelect(OnTimeSelect onTimeSelect) {
        this.onTimeSelect = onTimeSelect;
    }


    public interface OnTimeSelect {
        void onTimeSelect(long time);
    }
}
