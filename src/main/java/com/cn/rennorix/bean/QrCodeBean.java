/*
 * Parcelable carrier for a QR-code payment: order id, pay amount, coupon id and payment type.
 * writeToParcel writes a string, a serialized BigDecimal, then two strings, and the Parcel
 * constructor reads them back in that same order. Changing one side without the other misaligns
 * every later field.
 */
package com.cn.rennorix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class QrCodeBean implements Parcelable {
    private String orderId;        // 订单id
    /**
     * The zero applies only until a constructor runs. Both constructors assign payPrice, so it
     * becomes null if null is passed or was written.
     */
    private BigDecimal payPrice = new BigDecimal("0");    // 支付金额
    private String couponId;       // 优惠券id
    private String payDataType;    // 支付方式

    /**
     * Android uses this to rebuild instances; it delegates to the protected Parcel constructor.
     */
    public static final Creator<QrCodeBean> CREATOR = new Creator<QrCodeBean>() {
        @Override
        public QrCodeBean createFromParcel(Parcel in) {
            return new QrCodeBean(in);
        }

        @Override
        public QrCodeBean[] newArray(int size) {
            return new QrCodeBean[size];
        }
    };

    protected QrCodeBean(Parcel in) {
        orderId = in.readString();
        payPrice = (BigDecimal) in.readSerializable();
        couponId = in.readString();
        payDataType = in.readString();
    }


    public QrCodeBean(String orderId, BigDecimal payPrice, String couponId, String payDataType) {
        this.orderId = orderId;
        this.payPrice = payPrice;
        this.couponId = couponId;
        this.payDataType = payDataType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getPayDataType() {
        return payDataType;
    }

    public void setPayDataType(String payDataType) {
        this.payDataType = payDataType;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeSerializable(payPrice);
        dest.writeString(couponId);
        dest.writeString(payDataType);
    }
}
