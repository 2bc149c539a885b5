/*
 * Summary of the orders selected in a list: total price, number of trips and number of invoiceable
 * trips.
 */
package com.cn.rennorix.bean;

import java.math.BigDecimal;

/**
 * desc: 订单列表选择信息
 */
public class TripSelectBean {
    /**
     * The zero default survives only with the no-arg constructor; the three-argument one stores
     * whatever price is passed, including null.
     */
    private BigDecimal price = new BigDecimal("0");  //订单金额
    private int tripNum; //行程次数
    private int invoicedNum;  //可开票行程次数;

    /**
     * Leaves price at zero and both counts at 0.
     */
    public TripSelectBean(){}
    public TripSelectBean(BigDecimal price, int tripNum, int invoicedNum) {
        this.price = price;
        this.tripNum = tripNum;
        this.invoicedNum = invoicedNum;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getTripNum() {
        return tripNum;
    }

    public void setTripNum(int tripNum) {
        this.tripNum = tripNum;
    }

    public int getInvoicedNum() {
        return invoicedNum;
    }

    public void setInvoicedNum(int invoicedNum) {
        this.invoicedNum = invoicedNum;
    }
}
