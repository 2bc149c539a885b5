/*
 * Button that runs a verification-code countdown after each tap. onClick forwards the tap to the
 * caller's listener, disables the button and starts a Handler loop that rewrites the text once per
 * second. While the loop runs, setEnabled only records the requested state. When the count drops
 * below zero, the loop stops, that recorded state is applied and the end text is shown.
 */
package com.up.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class TimeButton extends Button implements View.OnClickListener {
    // 倒计时总时长（毫秒），默认60秒
    private long lenght = 60 * 1000;

    private String textafter = "秒";
    private String textbefore = "获取验证码";
    private String endofcountdown = "重新获取";
    /**
     * 是否处于倒计时中
     */
    private boolean isRuning = false;
    private boolean enable = true;
    private View.OnClickListener listener;
    private long time;

    private static final int msgWhat = 0;

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            setText(time / 1000 + textafter);
            time -= 1000;
            han.sendEmptyMessageDelayed(msgWhat, 1000);
            if (time < 0) {
                clearTimer();
                // 还原点击按钮的可用性，并且修改文本信息
                TimeButton.super.setEnabled(enable);
                setText(endofcountdown);
            }
        }

    };

    public TimeButton(Context context) {
        super(context);
        // 用此类的setOnclickListener方法取代之
        super.setOnClickListener(this);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 用此类的setOnclickListener方法取代之
        super.setOnClickListener(this);
    }

    /**
     * 初始化倒计时信息
     */
    private void initTimer() {
        time = lenght;
        isRuning = true;
    }

    /**
     * 结束定时器，移除待处理的消息
     */
    private void clearTimer() {
        han.removeMessages(msgWhat);
        isRuning = false;
    }

    /**
     * 倒计时中只记录可用状态，不会干扰定时器
     * 
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enable = enabled;
        // 倒计时进行中时，不改变控件的可点击状态
        if (!isRuning) {
            super.setEnabled(enabled);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only the caller's listener is stored here. The platform listener stays this view, set in
        // the constructors, so onClick can run the caller's listener before starting the
        // countdown.
        this.listener = l;
    }

    /**
     * 点击的时候设置参数
     * 
     * @param v 该控件
     */
    @Override
    public void onClick(View v) {
        if(listener!=null){
            listener.onClick(v);
        }

        initTimer();
        setText(time / 1000 + textafter);
        // 在定时器完成之前，设置不可点击
        TimeButton.super.setEnabled(false);
        // Sent with no delay, so the first tick repeats the value just set and the count then
        // drops one second per tick.
        han.sendEmptyMessage(msgWhat);
    }
    
    /**
     * 取消倒计时
     */
    public void cancleTime(){
        // Stops the ticks and clears the running flag; the enabled state and text stay as they
        // are.
        clearTimer();
    }
    
    public TimeButton setTextAfter(String text) {
        this.textafter = text;
        return this;
    }

    public TimeButton setTextBefore(String text) {
        this.textbefore = text;
        // Shown at once; the countdown itself never shows this text again.
        setText(textbefore);
        return this;
    }
    
    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }
    
    public TimeButton setEndofcountdown(String endofcountdown){
        this.endofcountdown = endofcountdown;
        return this;
    }
    
}
