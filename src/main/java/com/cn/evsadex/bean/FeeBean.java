/*
 * Holds one fee entry: a BigDecimal amount, an integer type code, a display name and a paid flag.
 * It can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, and CREATOR rebuilds instances from a Parcel.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class FeeBean implements Parcelable {
    /**
     * Starts at zero, so getFee returns a usable amount before any setter runs; a parcel that
     * carried null still restores null here.
     */
    private BigDecimal fee = new BigDecimal("0");
    private int feeType;
    private String feeTypeName;
    private boolean PayStatus;

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public String getFeeTypeName() {
        return feeTypeName;
    }

    public void setFeeTypeName(String feeTypeName) {
        this.feeTypeName = feeTypeName;
    }

    public boolean isPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(boolean payStatus) {
        PayStatus = payStatus;
    }

    public FeeBean() {

    }

    protected FeeBean(Parcel in) {
        fee = (BigDecimal) in.readSerializable();
        feeType = in.readInt();
        feeTypeName = in.readString();
        PayStatus = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BigDecimal has no Parcel primitive, so it is written as a Serializable and cast back in
        // the Parcel constructor.
        dest.writeSerializable(fee);
        dest.writeInt(feeType);
        dest.writeString(feeTypeName);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (PayStatus ? 1 : 0));
    }

    public static final Creator<FeeBean> CREATOR = new Creator<FeeBean>() {
        @Override
        public FeeBean createFromParcel(Parcel in) {
            return new FeeBean(in);
        }

        @Override
        public FeeBean[] newArray(int size) {
            return new FeeBean[size];
        }
    };
}
