/*
 * Describes one driver entry: several identifiers, name, car details, integer status, distance and
 * star values, an avatar string and an online flag. It can cross Android component boundaries as a
 * Parcelable. Instances are either filled through setters after the no-argument constructor or
 * rebuilt by CREATOR from a Parcel. writeToParcel and the protected Parcel constructor share one
 * fixed field sequence, so both must change together.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyDriverBean implements Parcelable {
    /**
     * Four separate string identifiers are kept (id, myDriverId, driverId, driverUid). The code
     * never derives one from another, so each must be set on its own.
     */
    private String id;
    private String myDriverId;
    private String driverId;
    private String consignorId;
    private String driverUid;
    private String driverName;
    private String carName;
    private int workStatus;
    private int distance;
    private String avatar;

    private boolean online;
    private String carNo;
    private int star;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMyDriverId() {
        return myDriverId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setMyDriverId(String myDriverId) {
        this.myDriverId = myDriverId;
    }

    public String getConsignorId() {
        return consignorId;
    }

    public void setConsignorId(String consignorId) {
        this.consignorId = consignorId;
    }

    public String getDriverUid() {
        return driverUid;
    }

    public void setDriverUid(String driverUid) {
        this.driverUid = driverUid;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    /**
     * The no-argument constructor leaves every string null, every int 0 and online false until
     * setters run.
     */
    public MyDriverBean() {
    }
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor reads the same thirteen values
        // in exactly this order, so add, remove or move fields in both places together.
        dest.writeString(this.id);
        // driverId is written before myDriverId, which differs from the field declaration order.
        // The reader follows this write order, not the declarations.
        dest.writeString(this.driverId);
        dest.writeString(this.myDriverId);
        dest.writeString(this.consignorId);
        dest.writeString(this.driverUid);
        dest.writeString(this.driverName);
        dest.writeString(this.carName);
        dest.writeInt(this.workStatus);
        dest.writeInt(this.distance);
        dest.writeString(this.avatar);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.online ? (byte) 1 : (byte) 0);
        dest.writeString(this.carNo);
        dest.writeInt(this.star);
    }

    /**
     * Reads strings, ints and the byte strictly in the write order. A single type or position
     * mismatch would shift every later value, for example putting distance into workStatus.
     */
    protected MyDriverBean(Parcel in) {
        this.id = in.readString();
        this.driverId = in.readString();
        this.myDriverId = in.readString();
        this.consignorId = in.readString();
        this.driverUid = in.readString();
        this.driverName = in.readString();
        this.carName = in.readString();
        this.workStatus = in.readInt();
        this.distance = in.readInt();
        this.avatar = in.readString();
        this.online = in.readByte() != 0;
        this.carNo = in.readString();
        this.star = in.readInt();
    }

    /**
     * Android locates this public static field by name when unparcelling; newArray lets typed
     * arrays of this bean be restored.
     */
    public static final Creator<MyDriverBean> CREATOR = new Creator<MyDriverBean>() {
        @Override
        public MyDriverBean createFromParcel(Parcel source) {
            return new MyDriverBean(source);
        }

        @Override
        public MyDriverBean[] newArray(int size) {
            return new MyDriverBean[size];
        }
    };
}
