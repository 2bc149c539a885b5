/*
 * Fee breakdown with six BigDecimal amounts and a payStatus flag; it is not Parcelable. Each
 * BigDecimal getter replaces a null field with zero and stores it, so reads never return null,
 * even after a setter was given null. payStatus defaults to false.
 */
package com.cn.rennorix.bean;

import java.math.BigDecimal;

public class BaseFeeBean {
    /**
     * 	价格
     */
    private BigDecimal money;

    /**
     * 起步距离
     */
    private BigDecimal startDistance;

    /**
     * 起步价格
     */
    private BigDecimal startPrice;

    /**
     * 超出单位距离单位价格
     */
    private BigDecimal unitPrice;

    /*
     * 超出部分距离公里数
     */
    private BigDecimal exceedDistance;
    /*
     * 超出费用
     */
    private BigDecimal exceedPrice;

    /**
     * 是否可以点击查看详情
     */
    private boolean payStatus;

    /**
     * Lazy zero default: the first read of a null money stores BigDecimal 0 in the field, so later
     * calls return that same object.
     */
    public BigDecimal getMoney() {
        if (money == null) {
            money = new BigDecimal("0");
        }
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    /**
     * Distance is a BigDecimal here, so a fractional value such as 2.5 is kept; the getter
     * defaults it to zero like the prices.
     */
    public BigDecimal getStartDistance() {
        if (startDistance == null) {
            startDistance = new BigDecimal("0");
        }
        return startDistance;
    }

    public void setStartDistance(BigDecimal startDistance) {
        this.startDistance = startDistance;
    }

    public BigDecimal getStartPrice() {
        if (startPrice == null) {
            startPrice = new BigDecimal("0");
        }
        return startPrice;
    }

    public void setStartPrice(BigDecimal startPrice) {
        this.startPrice = startPrice;
    }

    public BigDecimal getUnitPrice() {
        if (unitPrice == null) {
            unitPrice = new BigDecimal("0");
        }
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getExceedDistance() {
        if (exceedDistance == null) {
            exceedDistance = new BigDecimal("0");
        }
        return exceedDistance;
    }

    public void setExceedDistance(BigDecimal exceedDistance) {
        this.exceedDistance = exceedDistance;
    }

    public BigDecimal getExceedPrice() {
        if (exceedPrice == null) {
            exceedPrice = new BigDecimal("0");
        }
        return exceedPrice;
    }

    public void setExceedPrice(BigDecimal exceedPrice) {
        this.exceedPrice = exceedPrice;
    }

    /**
     * Plain boolean, false by default, with no null guard like the amounts have.
     */
    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }
}
