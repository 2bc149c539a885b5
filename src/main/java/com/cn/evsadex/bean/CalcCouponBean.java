/*
 * Holds a coupon calculation result as fastjson maps it: the discount amount, the amount left to
 * pay and the coupon's name and scope. Both amounts start at zero and the name starts empty, so a
 * missing JSON key leaves a usable value.
 */
package com.cn.evsadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class CalcCouponBean {
    /**
     * 计算出面额数
     */
    private BigDecimal totalCouponMoney = new BigDecimal("0");
    /**
     * Starts at zero, like totalCouponMoney, until a value is set.
     */
    private BigDecimal payMoney = new BigDecimal("0");
    /**
     * 优惠券名称
     */
    private String couponName = "";
    /**
     * 是否可通用
     */
    @JSONField(name = "isCommonUse")
    private boolean isCommonUse ;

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
     * The JSONField name on the field keeps the JSON key as "isCommonUse", even though the getter
     * is named isCommonUse and the setter setCommonUse.
     */
    public boolean isCommonUse() {
        return isCommonUse;
    }

    public void setCommonUse(boolean commonUse) {
        isCommonUse = commonUse;
    }
}
