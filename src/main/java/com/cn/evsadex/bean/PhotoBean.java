/*
 * Groups the photo paths taken at one waypoint together with an integer waypoint type, a waypoint
 * number and a long time value, and can be passed between Android components as a Parcelable. The
 * public constructor requires all four values. writeToParcel and the protected Parcel constructor
 * use the order type, number, picture list, time.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhotoBean implements Parcelable {
    private int waypointsType;
    private int waypointsNo;
    private List<String> pic;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWaypointsType() {
        return waypointsType;
    }

    public void setWaypointsType(int waypointsType) {
        this.waypointsType = waypointsType;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public int getWaypointsNo() {
        return waypointsNo;
    }

    public void setWaypointsNo(int waypointsNo) {
        this.waypointsNo = waypointsNo;
    }

    /**
     * Stores the given list reference directly, so later changes to the caller's list are visible
     * through getPic.
     */
    public PhotoBean(int waypointsType, int waypointsNo, List<String> pic, long time) {
        this.waypointsType = waypointsType;
        this.waypointsNo = waypointsNo;
        this.pic = pic;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.waypointsType);
        dest.writeInt(this.waypointsNo);
        // writeStringList writes the list size and then each string. A null list is written as a
        // marker and is restored as null.
        dest.writeStringList(this.pic);
        dest.writeLong(this.time);
    }

    protected PhotoBean(Parcel in) {
        this.waypointsType = in.readInt();
        this.waypointsNo = in.readInt();
        // createStringArrayList builds a new ArrayList. The receiver gets its own copy, not the
        // sender's list object.
        this.pic = in.createStringArrayList();
        this.time = in.readLong();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
