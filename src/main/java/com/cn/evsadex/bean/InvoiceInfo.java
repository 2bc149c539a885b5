/*
 * Holds the invoice figures of the chosen orders as plain accessors. All three amounts start at
 * zero, so none is null unless a setter is given null.
 */
package com.cn.evsadex.bean;

import java.math.BigDecimal;

/**
 * Invoice data of the chosen orders: the tax is paid on top of totalMoney.
 */
public class InvoiceInfo {
    /**
     * A percentage value, so 6 means 6 percent.
     */
    private BigDecimal taxPoint = new BigDecimal("0"); //税点(%)
    private String content; //发票内容
    private BigDecimal totalMoney = new BigDecimal("0"); //开票金额
    /**
     * Stored as given; this class never computes it from taxPoint and totalMoney.
     */
    private BigDecimal taxMoney = new BigDecimal("0"); //税费

    public BigDecimal getTaxPoint() {
        return taxPoint;
    }

    public void setTaxPoint(BigDecimal taxPoint) {
        this.taxPoint = taxPoint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getTaxMoney() {
        return taxMoney;
    }

    public void setTaxMoney(BigDecimal taxMoney) {
        this.taxMoney = taxMoney;
    }
}
