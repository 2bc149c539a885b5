/*
 * Runs a seconds countdown on a text view. starTime rounds the configured duration up to whole
 * seconds, disables the view and subscribes to a one-second RxJava interval; each tick lowers time
 * and rewrites the text until it reaches zero. stopTime and overTime end the subscription and
 * restore the enabled state last asked for, so the view is unclickable only while a countdown
 * runs.
 */
package com.cn.brisarex.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cn.brisarex.R;
import com.cn.brisarex.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountdownButton extends AppCompatTextView {

    // 默认倒计时的时间

    private long time, defaultMills = 60 * 1000;
    /**
     * Handle of the running interval; null when idle, which lets stopTime be called repeatedly
     * without harm.
     */
    private Disposable timeDisposable;

    //倒计时开始前的默认文字
    @SuppressWarnings("FieldCanBeLocal")
    private String beforeTheCountdownText;
    //倒计时结束后的默认文字
    @SuppressWarnings("FieldCanBeLocal")
    private String afterTheCountdownText;
    //倒计时进行中的默认文字
    @SuppressWarnings("FieldCanBeLocal")
    private String countdownText;

    /**
     * enable keeps the state requested through setEnabled, apart from the view's real state, which
     * is forced off while isRuning is true.
     */
    private boolean isRuning = false, enable = true;
    private TimeUpdateListener timeUpdateListener;

    public CountdownButton(Context context) {
        this(context, null);
    }

    public CountdownButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        beforeTheCountdownText = context.getResources().getString(R.string.before_the_countdown_text);
        afterTheCountdownText = context.getResources().getString(R.string.after_the_countdown_text);
        countdownText = context.getResources().getString(R.string.countdown_text);
        // time is still zero here, so the first text is formatted with 0 and read as HTML.
        setText(Html.fromHtml(String.format(beforeTheCountdownText, time)));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The request is always recorded but applied only when idle; during a countdown stopTime
        // applies it later.
        this.enable = enabled;
        if (!isRuning) {
            super.setEnabled(enabled);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void starTime() {
        // Disposes any running countdown first, so two intervals never lower the same field.
        stopTime();
        // Rounds up to a whole second: 60000 stays 60000, while 60500 becomes 61000.
        time = (defaultMills + 999) / 1000 * 1000;
        isRuning = true;
        super.setEnabled(false);
        setText(Html.fromHtml(String.format(countdownText, time / 1000)));
        //这里时间为毫秒
        //倒计时开始
        runTime();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTime();
    }

    private void runTime() {
        // Emits one tick per second, capped at time / 1000 ticks; with 60000 ms the 60th tick
        // brings time to 0 and triggers overTime.
        timeDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .take(time / 1000)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        time -= 1000;
                        setText(Html.fromHtml(String.format(countdownText, time / 1000)));
                        // The listener receives the remaining milliseconds after the decrement,
                        // for example 59000 on the first tick.
                        if (timeUpdateListener != null)
                            timeUpdateListener.onTimeUpdate(time);
                        if (time <= 0) {
                            // overTime runs before onTimeOver, so the listener sees the view
                            // already showing the finished text.
                            overTime();
                            if (timeUpdateListener != null) {
                                timeUpdateListener.onTimeOver();
                            }
                        }
                    }
                });
    }

    public void stopTime() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        isRuning = false;
        // Calls the superclass directly, so the isRuning check in the override cannot block the
        // restore.
        super.setEnabled(enable);
    }

    public void overTime() {
        stopTime();
        setText(Html.fromHtml(afterTheCountdownText));
    }

    public void setBeforeTheCountdownText(String beforeTheCountdownText) {
        this.beforeTheCountdownText = beforeTheCountdownText;
    }

    public void setAfterTheCountdownText(String afterTheCountdownText) {
        this.afterTheCountdownText = afterTheCountdownText;
    }

    public void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    public void setCountdownTime(long mills) {
        // Read only by the next starTime; a countdown that is already running keeps its length.
        this.defaultMills = mills;
    }

    public void setTimeUpdateListener(TimeUpdateListener timeUpdateListener) {
        this.timeUpdateListener = timeUpdateListener;
    }

    public interface TimeUpdateListener {
        void onTimeUpdate(long currentMills);

        void onTimeOver();
    }
}
