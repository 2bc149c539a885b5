/*
 * Carries an order id, a coupon id, an expired-coupon flag and an integer orderPay value, and can
 * be passed between Android components as a Parcelable. Both id strings start empty. Only
 * getCouponId guards against null, and the parcel methods keep the order orderId, couponId, flag,
 * orderPay.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OptimalCouponBean implements Parcelable {
    private String orderId = "";
    private String couponId = "";
    private boolean hasExpireCoupon;
    private int orderPay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCouponId() {
        // A null coupon id, from setCouponId(null) or from a parcel that carried null, is reported
        // as an empty string. Callers can therefore test the result with isEmpty without a null
        // check.
        if (couponId == null)
            return "";
        return couponId;
    }
    public int getOrderPay() {
        return orderPay;
    }

    public void setOrderPay(int orderPay) {
        this.orderPay = orderPay;
    }
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public boolean isHasExpireCoupon() {
        return hasExpireCoupon;
    }

    public void setHasExpireCoupon(boolean hasExpireCoupon) {
        this.hasExpireCoupon = hasExpireCoupon;
    }

    public OptimalCouponBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.couponId);
        // The flag is written as one byte; the Parcel constructor reads it back as true for any
        // nonzero value.
        dest.writeByte(this.hasExpireCoupon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderPay);
    }

    /**
     * Fields are read in the same sequence writeToParcel wrote them. Unlike getCouponId, orderId
     * keeps a null read from the parcel as is.
     */
    protected OptimalCouponBean(Parcel in) {
        this.orderId = in.readString();
        this.couponId = in.readString();
        this.hasExpireCoupon = in.readByte() != 0;
        this.orderPay = in.readInt();
    }

    public static final Creator<OptimalCouponBean> CREATOR = new Creator<OptimalCouponBean>() {
        @Override
        public OptimalCouponBean createFromParcel(Parcel source) {
            return new OptimalCouponBean(source);
        }

        @Override
        public OptimalCouponBean[] newArray(int size) {
            return new OptimalCouponBean[size];
        }
    };
}
