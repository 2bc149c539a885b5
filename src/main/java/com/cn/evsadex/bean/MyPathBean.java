/*
 * Describes a saved route: a list of BaseAddressBean stops, a path name and start and end unit
 * strings. It implements Parcelable so it can be handed between Android components. writeToParcel
 * writes the list first and then the three strings, and the protected constructor reads them back
 * in that order, using BaseAddressBean.CREATOR for the list elements.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyPathBean implements Parcelable {
    private List<BaseAddressBean> address;
    /**
     * Defaults to an empty string so getPathName is non-null until a setter or parcel supplies
     * null.
     */
    private String pathName = "";
    private String starUnit;
    private String endUnit;

    public MyPathBean() {
    }

    public List<BaseAddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<BaseAddressBean> address) {
        this.address = address;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getStarUnit() {
        return starUnit;
    }

    public void setStarUnit(String starUnit) {
        this.starUnit = starUnit;
    }

    public String getEndUnit() {
        return endUnit;
    }

    public void setEndUnit(String endUnit) {
        this.endUnit = endUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList requires BaseAddressBean to be Parcelable. A null list is written as a
        // marker and comes back as null rather than as an empty list.
        dest.writeTypedList(this.address);
        dest.writeString(this.pathName);
        dest.writeString(this.starUnit);
        dest.writeString(this.endUnit);
    }

    protected MyPathBean(Parcel in) {
        // Each element is rebuilt through BaseAddressBean.CREATOR into a new ArrayList, so the
        // restored list is a separate object from the sender's.
        this.address = in.createTypedArrayList(BaseAddressBean.CREATOR);
        this.pathName = in.readString();
        this.starUnit = in.readString();
        this.endUnit = in.readString();
    }

    public static final Creator<MyPathBean> CREATOR = new Creator<MyPathBean>() {
        @Override
        public MyPathBean createFromParcel(Parcel source) {
            return new MyPathBean(source);
        }

        @Override
        public MyPathBean[] newArray(int size) {
            return new MyPathBean[size];
        }
    };
}
