/*
 * Carries a payment choice: order id, payment type, coupon id and price, pay amount, extra data, a
 * pay state and a platform-coupon flag. It implements Parcelable so Android components can pass
 * it. writeToParcel and the Parcel constructor must use the same order: three strings, two
 * serialized BigDecimals, one string, a byte for commonUse, then the int orderPay. A new field
 * must be added at the same position in both.
 */
package com.cn.rennorix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PayChooseBean implements Parcelable {
    private String orderId;            // 订单Id
    private String payDataType;        // 支付类型
    private String couponId;           // 优惠券id
    /**
     * The zero defaults hold only until a constructor runs; the public constructor overwrites
     * payPrice with its argument, which may be null, and leaves couponPrice at zero.
     */
    private BigDecimal payPrice = new BigDecimal("0");       // 支付金额
    private BigDecimal couponPrice = new BigDecimal("0");    // 优惠券金额
    private String otherData;
    private int orderPay=0;          // 支付状态
    private boolean commonUse = true; // 是否支持平台优惠券
    /**
     * Android uses this to rebuild instances; it delegates to the protected Parcel constructor.
     */
    public static final Creator<PayChooseBean> CREATOR = new Creator<PayChooseBean>() {
        @Override
        public PayChooseBean createFromParcel(Parcel in) {
            return new PayChooseBean(in);
        }

        @Override
        public PayChooseBean[] newArray(int size) {
            return new PayChooseBean[size];
        }
    };

    protected PayChooseBean(Parcel in) {
        orderId = in.readString();
        payDataType = in.readString();
        couponId = in.readString();
        // readSerializable returns what writeSerializable stored, so a null price written out
        // comes back as null, not zero.
        payPrice = (BigDecimal) in.readSerializable();
        couponPrice = (BigDecimal) in.readSerializable();
        otherData = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for commonUse.
        commonUse = in.readByte() != 0;
        orderPay = in.readInt();
    }

    /**
     * couponId and otherData stay null, orderPay stays 0 and commonUse stays true.
     */
    public PayChooseBean(String orderId, BigDecimal payPrice, String payDataType) {
        this.orderId = orderId;
        this.payDataType = payDataType;
        this.payPrice = payPrice;
    }

    public boolean isCommonUse() {
        return commonUse;
    }

    public void setCommonUse(boolean commonUse) {
        this.commonUse = commonUse;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayDataType() {
        return payDataType;
    }

    public String getCouponId() {
        return couponId;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getOtherData() {
        return otherData;
    }

    public int getOrderPay() {
        return orderPay;
    }

    public void setOrderPay(int orderPay) {
        this.orderPay = orderPay;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(payDataType);
        dest.writeString(couponId);
        dest.writeSerializable(payPrice);
        dest.writeSerializable(couponPrice);
        dest.writeString(otherData);
        dest.writeByte((byte) (commonUse ? 1 : 0));
        dest.writeInt(orderPay);
    }
}
