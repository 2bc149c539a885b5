/*
 * Holds one invoice record as plain fields set and read through accessors, with no field derived
 * from another. An absent amount reads as zero and absent numbers as 0.
 */
package com.cn.evsadex.bean;

import java.math.BigDecimal;

/**
 * One issued invoice. gmtCreate is in milliseconds.
 */
public class InvoiceHistoryBean {
    private long gmtCreate; //开票时间
    private String invoiceNo; //发票编号
    private String companyName; //抬头
    /**
     * Starts at zero so the amount can be shown or added up without a null check; only
     * setMoney(null) makes it null.
     */
    private BigDecimal money = new BigDecimal("0"); //金额
    private String email; //邮箱
    /**
     * Count of trips covered by this invoice; 0 when not set.
     */
    private int orderQuantity; //行程数

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }
}
