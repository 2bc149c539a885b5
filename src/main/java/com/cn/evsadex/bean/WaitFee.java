/*
 * Carries a waiting-fee amount, a paid flag and an int status through an Android Parcel. It writes
 * and reads the three fields in one fixed order.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class WaitFee implements Parcelable {

    /**
     * Starts at zero, so a new WaitFee has no null amount unless setMoney stores one.
     */
    private BigDecimal money = new BigDecimal("0");
    private boolean payStatus;
    private int status;

    public WaitFee() {
    }

    /**
     * Must read in the same order that writeToParcel writes: the serializable money, a byte for
     * payStatus, then the int status. A mismatch corrupts every field read after it.
     */
    protected WaitFee(Parcel in) {
        money = (BigDecimal) in.readSerializable();
        payStatus = in.readByte() != 0;
        status = in.readInt();
    }

    public static final Creator<WaitFee> CREATOR = new Creator<WaitFee>() {
        @Override
        public WaitFee createFromParcel(Parcel in) {
            return new WaitFee(in);
        }

        @Override
        public WaitFee[] newArray(int size) {
            return new WaitFee[size];
        }
    };

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(money);
        dest.writeByte((byte) (payStatus ? 1 : 0));
        dest.writeInt(status);
    }
}
