/*
 * Carries one value, orderId, the id the server gives the newly created order.
 */
package com.cn.evsadex.bean;

/**
 * Answer of order creation.
 */
public class CreateOrderBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
