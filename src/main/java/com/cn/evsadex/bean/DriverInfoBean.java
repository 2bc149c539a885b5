/*
 * Holds a driver's profile (name, avatar, phone, vehicle type and plate, rank, credit level,
 * finished count, other skills, star rating) and whether the driver is one of the user's own
 * drivers. It is passed between Android components as a Parcelable, and the Parcel constructor
 * reads fields in the same order writeToParcel writes them. Only starLevel has a non-default start
 * value; the other fields are null, 0 or false until set.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 司机信息
 */
public class DriverInfoBean implements Parcelable {

    private String name;
    private String avatar;
    private String phone;
    private String cartypeName;
    private String carNo;
    private String rank;
    private String creditLevel;
    private int finishQuantity;
    private String otherSkill; //司机其他技能
    /**
     * Starts at 1, so a driver whose rating was never set still has a non-null star level.
     */
    private BigDecimal starLevel = new BigDecimal("1");
    private boolean isMyDriver; //是否为我的司机


    /**
     * Fields keep their defaults; starLevel is 1.
     */
    public DriverInfoBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public int getFinishQuantity() {
        return finishQuantity;
    }

    public void setFinishQuantity(int finishQuantity) {
        this.finishQuantity = finishQuantity;
    }

    public String getOtherSkill() {
        return otherSkill;
    }

    public void setOtherSkill(String otherSkill) {
        this.otherSkill = otherSkill;
    }

    /**
     * Returns the stored object as it is; if setStarLevel(null) was called, this returns null.
     */
    public BigDecimal getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(BigDecimal starLevel) {
        this.starLevel = starLevel;
    }

    public boolean isMyDriver() {
        return isMyDriver;
    }

    public void setMyDriver(boolean myDriver) {
        isMyDriver = myDriver;
    }

    /**
     * Reads values in the exact order writeToParcel writes them. A reordering on either side would
     * put, for example, the phone into the avatar field.
     */
    protected DriverInfoBean(Parcel in) {
        name = in.readString();
        avatar = in.readString();
        phone = in.readString();
        cartypeName = in.readString();
        carNo = in.readString();
        rank = in.readString();
        creditLevel = in.readString();
        finishQuantity = in.readInt();
        otherSkill = in.readString();
        // The rating travels as a Serializable, so its value and scale come back unchanged, and a
        // null written stays null.
        starLevel = (BigDecimal) in.readSerializable();
        isMyDriver = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so Android can recreate DriverInfoBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<DriverInfoBean> CREATOR = new Creator<DriverInfoBean>() {
        @Override
        public DriverInfoBean createFromParcel(Parcel in) {
            return new DriverInfoBean(in);
        }

        @Override
        public DriverInfoBean[] newArray(int size) {
            return new DriverInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixes the wire layout for the Parcel constructor; isMyDriver goes out as a byte 1 or 0 and
     * is read back as true for any non-zero byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(cartypeName);
        dest.writeString(carNo);
        dest.writeString(rank);
        dest.writeString(creditLevel);
        dest.writeInt(finishQuantity);
        dest.writeString(otherSkill);
        dest.writeSerializable(starLevel);
        dest.writeByte((byte) (isMyDriver ? 1 : 0));
    }
}
