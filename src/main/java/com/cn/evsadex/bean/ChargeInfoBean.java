package com.cn.evsadex.bean;

import java.math.BigDecimal;

/**
 * One recharge order as shown on the recharge result screen. paidTime is in milliseconds.
 */
public class ChargeInfoBean {
    private String id; //充值单号
    private BigDecimal rechargeMoney = new BigDecimal("0"); //充值金额
    private int payType; //支付方式
    private long paidTime; //支付时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(BigDecimal rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(long paidTime) {
        this.paidTime = paidTime;
    }
}
