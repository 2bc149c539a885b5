/*
 * Holds the same coupon result as CalcCouponBean, but both amounts start at 32.00 and the name and
 * the common-use flag start as null.
 */
package com.cn.evsadex.bean;

import java.math.BigDecimal;

public class CalclateCouponBean {
    /**
     * 计算出面额数
     */
    private BigDecimal totalCouponMoney = new BigDecimal("32.00");
    /**
     * Starts at 32.00, the same as totalCouponMoney, so a bean that was never filled still shows a
     * non-zero amount.
     */
    private BigDecimal payMoney = new BigDecimal("32.00");
    /**
     * 优惠券名称
     */
    private String couponName;
    /**
     * 是否可通用
     */
    private Boolean isCommonUse;

    public BigDecimal getTotalCouponMoney() {
        return totalCouponMoney;
    }

    public void setTotalCouponMoney(BigDecimal totalCouponMoney) {
        this.totalCouponMoney = totalCouponMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Returns a boxed Boolean that stays null until set, so unboxing it without a null check
     * throws NullPointerException.
     */
    public Boolean getCommonUse() {
        return isCommonUse;
    }

    public void setCommonUse(Boolean commonUse) {
        isCommonUse = commonUse;
    }
}
