/*
 * Holds one payment request of an order as plain accessors. The amount starts at zero and the
 * other values are text kept as received.
 */
package com.cn.evsadex.bean;

import java.math.BigDecimal;

/**
 * QR-code payment of an order: codeurl is encoded into the QR code.
 */
public class PayBean {
    private String orderId;
    /**
     * Zero until set, so it never reads as null unless a setter passes null.
     */
    private BigDecimal money = new BigDecimal("0");
    private String codeurl; //二维码内容
    /**
     * Plain text, never parsed into a time here.
     */
    private String expireDate; //过期时间

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getCodeurl() {
        return codeurl;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
