/*
 * Shows a full-width dialog at the bottom of the screen with day, hour and minute wheels for
 * picking an appointment time, and hands the chosen moment to an OnTimeSelect callback as a
 * yyyy/MM/dd HH:mm string. init fills the wheels from a window that runs from one hour ahead to
 * 23:50 four days later. Changing the day rebuilds the hour and minute lists, and changing the
 * hour rebuilds the minutes, both through Common helpers, keeping the previous choice where it
 * still exists.
 */
package com.up.shipper.widget;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.itheima.wheelpicker.WheelPicker;
import com.up.shipper.R;
import com.up.shipper.Wheelview.Common;
import com.cn.rennorix.bean.TimeRange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * description : 预约时间选择框
 */

public class BespeakTimeDialog extends DialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wheel_one)
    WheelPicker wv1;
    @BindView(R.id.wheel_two)
    WheelPicker wv2;
    @BindView(R.id.wheel_three)
    WheelPicker wv3;
    Unbinder unbinder;

    private OnTimeSelect onTimeSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogs);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog() already exists at this point, so its window can be sized to full width and
        // content height and pinned to the bottom.
        View view = inflater.inflate(R.layout.up_dialog_bespeak_time, container);
        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        //设置弹出的动画效果
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound only when the fragment is destroyed, not when its view is.
        unbinder.unbind();
    }

    private void init() {

        Calendar kaoSigningCalendar = Calendar.getInstance();
        kaoSigningCalendar.add(Calendar.HOUR, 1);    // 为当前时间加1小时
        final TimeRange timeRange = getTimeRange();

        // Each wheel is filled from the same range and starts on its first entry.
        wv1.setData(Common.buildDays(timeRange));
        wv2.setData(Common.buildHourListStart(timeRange));
        wv3.setData(Common.buildMinuteListStart(timeRange));

        wv1.setSelectedItemPosition(0);
        wv2.setSelectedItemPosition(0);
        wv3.setSelectedItemPosition(0);

        final TimeRange timeRangeFinal = timeRange;
        // 日期切换事件
        wv1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The old hour is read from wv2 before setData replaces its list; indexOf then
                // finds where that same hour text sits in the new list, giving -1 when it is gone.
                List hourStrList = Common.buildHoursByDay(wv1, timeRangeFinal);
                int newIndexHour = hourStrList.indexOf(wv2.getData().get(wv2.getCurrentItemPosition()));
                wv2.setData(hourStrList);
                wv2.setSelectedItemPosition(newIndexHour);

                List minStrList = Common.buildMinutesByDayHour(wv1, wv2, timeRangeFinal);
                int newIndexMin = minStrList.indexOf(wv3.getData().get(wv3.getCurrentItemPosition()));
                wv3.setData(minStrList);
                wv3.setSelectedItemPosition(newIndexMin);
            }
        });

        // 小时切换事件
        wv2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Only the minutes depend on the hour, so the day wheel is left unchanged.
                List minStrList = Common.buildMinutesByDayHour(wv1, wv2, timeRangeFinal);
                int newIndexMin = minStrList.indexOf(wv3.getData().get(wv3.getCurrentItemPosition()));
                wv3.setData(minStrList);
                wv3.setSelectedItemPosition(newIndexMin);
            }
        });
    }

    /**
     * Builds the pickable window: the start is now plus one hour, and the end is four days from
     * now set to 23:50, with seconds kept. For example, at 23:30 the start rolls over to 00:30 the
     * next day.
     */
    private TimeRange getTimeRange() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String dateBegin = sdf.format(new Date());

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.add(Calendar.HOUR_OF_DAY, 1);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.DATE, 4);

        TimeRange timeRange = new TimeRange();
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 50);
        timeRange.setStart_time(calendarStart.getTime());
        timeRange.setEnd_time(calendarEnd.getTime());
        return timeRange;
    }

    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSubmit:
                // Submit reads the display strings shown on each wheel; the hour and minute text
                // are joined and parsed back by Common.timeFromCNStr.
                String mSelectDate = (String) wv1.getData().get(wv1.getCurrentItemPosition());
                String mSelectHour = (String) wv2.getData().get(wv2.getCurrentItemPosition());
                String mSelectMin = (String) wv3.getData().get(wv3.getCurrentItemPosition());
                String time = mSelectHour + mSelectMin;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.CHINA);
                Calendar curCalendar = Calendar.getInstance();

                // The three relative day labels (today, tomorrow, the day after) become offsets of
                // 0, 1 and 2 days from now; any other label is parsed as a full date by
                // Common.dateFromCommonStr.
                if ("今天".equals(mSelectDate)) {
                    //不做处理
                } else if ("明天".equals(mSelectDate)) {
                    curCalendar.add(Calendar.DATE, 1);
                } else if ("后天".equals(mSelectDate)) {
                    curCalendar.add(Calendar.DATE, 2);
                } else {
                    Date peekDate = Common.dateFromCommonStr(mSelectDate);
                    curCalendar.setTime(peekDate);
                }

                Date time_date = Common.timeFromCNStr(time);
                // Only the hour and minute are copied from the parsed time; seconds stay from now,
                // but the output pattern drops them.
                curCalendar.set(Calendar.HOUR_OF_DAY, time_date.getHours());
                curCalendar.set(Calendar.MINUTE, time_date.getMinutes());

                Date curTime = curCalendar.getTime();

                // With no callback set, the choice is discarded, yet the dialog still closes.
                if (onTimeSelect != null) {
                    onTimeSelect.onTimeSelect(sdf.format(curTime));
                }

                dismiss();

                break;
        }
    }

    public void setOnTimeSelect(OnTimeSelect onTimeSelect) {
        this.onTimeSelect = onTimeSelect;
    }

    public interface OnTimeSelect {
        void onTimeSelect(String time);
    }

}
