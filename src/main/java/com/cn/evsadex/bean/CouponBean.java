/*
 * Data holder for one coupon: server fields filled through the accessors, plus three flags the
 * lists set locally, and a static helper that names a coupon type. Amounts are BigDecimal and
 * start at zero.
 */
package com.cn.evsadex.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.cn.evsadex.config.CouponType;

import java.math.BigDecimal;

/**
 * Coupon. type is a CouponType, status a CouponStatus; expiredDate is in milliseconds.
 * select, firstUnEnabled and noteIsShow are local state of the coupon lists.
 */
public class CouponBean {
    private String couponId;
    private int type; //优惠券类型
    private int status; //状态
    /**
     * Starting at zero means a coupon whose data omits the amount reads as 0 rather than null; the
     * same holds for discount.
     */
    private BigDecimal money = new BigDecimal("0"); //面额
    private BigDecimal discount = new BigDecimal("0"); //折扣
    private String requirement; //使用条件
    private String fromTypeName; //来源
    private String remark; //备注
    private long expiredDate; //到期时间
    private boolean enabled; //本单是否可用
    /**
     * Fixes the JSON key as isCommonUse; otherwise the accessors isCommonUse and setCommonUse
     * would map the property to commonUse.
     */
    @JSONField(name = "isCommonUse")
    private boolean isCommonUse; //是否通用
    /**
     * The same holds for isNew, whose accessors isNew and setNew would otherwise give the key new.
     */
    @JSONField(name = "isNew")
    private boolean isNew; //是否新券
    private boolean select;
    private boolean firstUnEnabled;
    private boolean noteIsShow;

    /**
     * Name of a coupon type; types other than the listed ones are named plainly "优惠券".
     */
    public static String getCouponLocName(int type) {
        // The switch needs VOUCHER and DISCOUNT_COUPON to be compile-time int constants; passing
        // CouponType.DISCOUNT_COUPON returns "折扣券".
        switch (type) {
            case CouponType.VOUCHER:
                return "代金券";
            case CouponType.DISCOUNT_COUPON:
                return "折扣券";
            default:
                return "优惠券";
        }
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        // setMoney accepts null, which replaces the zero default.
        this.money = money;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getFromTypeName() {
        return fromTypeName;
    }

    public void setFromTypeName(String fromTypeName) {
        this.fromTypeName = fromTypeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCommonUse() {
        return isCommonUse;
    }

    public void setCommonUse(boolean commonUse) {
        this.isCommonUse = commonUse;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        this.isNew = aNew;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isFirstUnEnabled() {
        return firstUnEnabled;
    }

    public void setFirstUnEnabled(boolean firstUnEnabled) {
        this.firstUnEnabled = firstUnEnabled;
    }

    public boolean isNoteIsShow() {
        return noteIsShow;
    }

    public void setNoteIsShow(boolean noteIsShow) {
        this.noteIsShow = noteIsShow;
    }
}
