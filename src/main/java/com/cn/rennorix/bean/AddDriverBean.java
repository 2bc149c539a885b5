/*
 * Parcelable record of five strings (id, driverId, consignorId, driverUid, gmtModified). It is
 * filled through the no-argument constructor and setters, or rebuilt from a Parcel when passed
 * between components.
 */
package com.cn.rennorix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddDriverBean implements Parcelable {

    private String id;
    private String driverId;
    private String consignorId;
    private String driverUid;
    private String gmtModified;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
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

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in declaration order, and the Parcel constructor reads them in that
     * same order; any mismatch would shift values into the wrong fields. A null string is written
     * as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.driverId);
        dest.writeString(this.consignorId);
        dest.writeString(this.driverUid);
        dest.writeString(this.gmtModified);
    }

    /**
     * Needed next to the Parcel constructor so an instance can be created empty and filled through
     * setters.
     */
    public AddDriverBean() {
    }

    protected AddDriverBean(Parcel in) {
        this.id = in.readString();
        this.driverId = in.readString();
        this.consignorId = in.readString();
        this.driverUid = in.readString();
        this.gmtModified = in.readString();
    }

    public static final Creator<AddDriverBean> CREATOR = new Creator<AddDriverBean>() {
        @Override
        public AddDriverBean createFromParcel(Parcel source) {
            return new AddDriverBean(source);
        }

        @Override
        public AddDriverBean[] newArray(int size) {
            return new AddDriverBean[size];
        }
    };
}
