/*
 * Holds the waiting-timer state of an order: whether counting is on and a signed millisecond
 * value, e.g. 90000 means 90 s of free wait left and -30000 means 30 s over.
 */
package com.cn.rennorix.bean;

/**
 * 订单等待计时。waitingTime 为毫秒：大于 0 为剩余免费等待时间（倒计时），小于 0 为超时时间
 */
public class OrderOutTimeBean {
    private boolean enabledCounting;
    private long waitingTime;

    public boolean isEnabledCounting() {
        return enabledCounting;
    }

    public void setEnabledCounting(boolean enabledCounting) {
        this.enabledCounting = enabledCounting;
    }

    public long getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(long waitingTime) {
        this.waitingTime = waitingTime;
    }
}
