/*
 * Overtime waiting fee: amount due, a paid flag, an int timing status and a waiting time. money
 * and waitingTime read as zero when unset and are stored on first read. status starts at 0 and
 * payStatus at false.
 */
package com.cn.rennorix.bean;

import java.math.BigDecimal;

public class OutTimeWaitFeeBean {

    private BigDecimal money;//应付超时等待费用
    private boolean payStatus;//是否已经支付
    private int status;//计时状态
    private BigDecimal waitingTime;//等待时间

    public BigDecimal getMoney() {
        if (money == null) {
            money = new BigDecimal("0");
        }
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getWaitingTime() {
        if (waitingTime==null){
            waitingTime=new BigDecimal("0");
        }
        return waitingTime;
    }

    public void setWaitingTime(BigDecimal waitingTime) {
        this.waitingTime = waitingTime;
    }
}
