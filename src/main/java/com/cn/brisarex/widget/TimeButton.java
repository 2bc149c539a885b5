/*
 * A text view that acts as a countdown button: star() disables it and starts a once-per-second
 * tick on a Handler, which updates the label and notifies the listener until time reaches zero.
 * cancleTime() and stop() share clearTimer(), which removes pending ticks, clears the running flag
 * and restores the enabled state the caller last requested.
 */
package com.cn.brisarex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TimeButton extends AppCompatTextView {

    private static final int msgWhat = 0;
    /**
     * Milliseconds; only read by initTimer, so a new length set during a countdown applies from
     * the next star().
     */
    private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
    private String textbefore = "获取验证码";
    private String endofcountdown = "重新获取";// 倒计时完成后按钮text文本
    private boolean isRuning = false; // 是否处于倒计时状态
    private TimeUpdateListener timeUpdateListener;
    /**
     * Last state passed to setEnabled; while a countdown runs it is stored but not applied, and
     * clearTimer applies it.
     */
    private boolean enable = true;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* 初始化倒计时 */
    private void initTimer() {
        time = lenght;
        isRuning = true;
    }

    /* 清空倒计时 */
    private void clearTimer() {
        han.removeMessages(msgWhat);
        isRuning = false;
        super.setEnabled(enable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enable = enabled;
        if (!isRuning) {
            super.setEnabled(enabled);
        }
    }

    public boolean isEnable() {
        return enable;
    }
    public void star() {
        initTimer();
        super.setEnabled(false);
        setText("剩余" + time / 1000 + "秒");
        // The first tick is sent immediately, so with 60000 the label drops from 60 to 59 seconds
        // at once, not after one second.
        han.sendEmptyMessage(msgWhat);
    }
    public void stop() {
        clearTimer();
    }
    public void cancleTime() {
        clearTimer();
        setText(endofcountdown);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending ticks so the handler stops updating a detached view.
        stop();
    }

    private long time;

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time -= 1000;
            setText("剩余" + time / 1000 + "秒");
            if (timeUpdateListener != null) {
                timeUpdateListener.onTimeUpdate(time);
            }
            // The next tick is queued before the end check, so when time reaches zero cancleTime's
            // removeMessages drops it; with a length of 1500, ticks give 500 (label 0) then -500,
            // which ends.
            han.sendEmptyMessageDelayed(msgWhat, 1000);
            if (time <= 0) {
                cancleTime();
                if (timeUpdateListener != null) {
                    timeUpdateListener.onTimeOver();
                }
            }
        }
    };

    public TimeButton setTextBefore(String textbefore) {
        this.textbefore = textbefore;
        setText(this.textbefore);
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public void setTimeUpdateListener(TimeUpdateListener timeUpdateListener) {
        this.timeUpdateListener = timeUpdateListener;
    }

    public TimeButton setEndofcountdown(String endofcountdown) {
        this.endofcountdown = endofcountdown;
        return this;
    }

    public interface TimeUpdateListener {
        void onTimeUpdate(long millisUntilFinished);
        void onTimeOver();
    }
}
