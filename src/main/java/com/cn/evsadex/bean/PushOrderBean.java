package com.cn.evsadex.bean;

/**
 * data of an order push message.
 */
public class PushOrderBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
