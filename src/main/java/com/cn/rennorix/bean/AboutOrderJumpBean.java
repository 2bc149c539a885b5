/*
 * Parcelable holder for an order id plus navigation hints passed between screens: a status string,
 * pay-now, open-detail and from-order-list flags, and an orderPay code. Three constructors set
 * progressively more fields, and the rest keep the Java defaults of null, false and 0.
 * writeToParcel and the Parcel constructor must handle the same six values in the same order.
 */
package com.cn.rennorix.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AboutOrderJumpBean implements Parcelable {
    /**
     * 订单id
     */
    private String orderId;

    /**
     * May be null; getStatue hides that by returning an empty string.
     */
    private String statue;
    /**
     * 是否马上付
     */
    private boolean isToPay;

    /**
     * 是否来自订单列表
     */
    private boolean isFromOrderList;
    /**
     * 是否跳转到详情
     */
    private boolean isToDetail;

    /**
     * 线上支付
     */
    private int orderPay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isToPay() {
        return isToPay;
    }

    public void setToPay(boolean toPay) {
        isToPay = toPay;
    }

    public boolean isToDetail() {
        return isToDetail;
    }

    public void setToDetail(boolean toDetail) {
        isToDetail = toDetail;
    }

    public boolean isFromOrderList() {
        return isFromOrderList;
    }

    public void setFromOrderList(boolean fromOrderList) {
        isFromOrderList = fromOrderList;
    }

    public int getOrderPay() {
        return orderPay;
    }

    public void setOrderPay(int orderPay) {
        this.orderPay = orderPay;
    }

    /**
     * Returns "" for both a null and an empty statue, so callers can use string methods on the
     * result without a null check.
     */
    public String getStatue() {
        return TextUtils.isEmpty(statue) ? "" : statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    /**
     * Only the id is set; statue stays null, the three flags stay false and orderPay stays 0.
     */
    public AboutOrderJumpBean(String orderId) {
        this.orderId = orderId;
    }

    public AboutOrderJumpBean(String orderId, String statue) {
        this.orderId = orderId;
        this.statue = statue;
    }

    public AboutOrderJumpBean(String orderId, String statue, boolean isToPay, boolean isToDetail, boolean isFromOrderList, int orderPay) {
        this.orderId = orderId;
        this.statue = statue;
        this.isToPay = isToPay;
        this.isToDetail = isToDetail;
        this.isFromOrderList = isFromOrderList;
        this.orderPay = orderPay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes orderId, statue, the three flags, then orderPay. The Parcel constructor reads them
     * back in that order, so a new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.statue);
        dest.writeByte(this.isToPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isToDetail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromOrderList ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderPay);
    }

    protected AboutOrderJumpBean(Parcel in) {
        this.orderId = in.readString();
        this.statue = in.readString();
        // Each boolean travels as one byte: it is written as 1 or 0 and read back as true for any
        // non-zero byte.
        this.isToPay = in.readByte() != 0;
        this.isToDetail = in.readByte() != 0;
        this.isFromOrderList = in.readByte() != 0;
        this.orderPay = in.readInt();
    }

    public static final Creator<AboutOrderJumpBean> CREATOR = new Creator<AboutOrderJumpBean>() {
        @Override
        public AboutOrderJumpBean createFromParcel(Parcel source) {
            return new AboutOrderJumpBean(source);
        }

        @Override
        public AboutOrderJumpBean[] newArray(int size) {
            return new AboutOrderJumpBean[size];
        }
    };
}
