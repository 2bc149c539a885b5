/*
 * Represents one selectable extra-service option with a name, a selection flag and an extra
 * message, and implements Parcelable so lists of options can be passed between Android components.
 * The public constructor sets the name and message, and selection is toggled afterwards through
 * setSelect. The parcel writes name, flag, message, and the protected constructor reads them in
 * the same order.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherServiceModel implements Parcelable {
    private String name;
    private boolean isSelect;
    private String otherMsg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOtherMsg() {
        return otherMsg;
    }

    public void setOtherMsg(String otherMsg) {
        this.otherMsg = otherMsg;
    }

    /**
     * isSelect is not a parameter, so a newly built option always starts unselected.
     */
    public OtherServiceModel(String name, String otherMsg) {
        this.name = name;
        this.otherMsg = otherMsg;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The selection flag is written between the two strings as one byte, so the reader must
        // take a byte in second position.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.otherMsg);
    }

    protected OtherServiceModel(Parcel in) {
        this.name = in.readString();
        this.isSelect = in.readByte() != 0;
        this.otherMsg = in.readString();
    }

    public static final Creator<OtherServiceModel> CREATOR = new Creator<OtherServiceModel>() {
        @Override
        public OtherServiceModel createFromParcel(Parcel source) {
            return new OtherServiceModel(source);
        }

        @Override
        public OtherServiceModel[] newArray(int size) {
            return new OtherServiceModel[size];
        }
    };
}
