/*
 * Carries a city name and its region code as a Parcelable; both getters turn null into an empty
 * string, so callers can use either value without a null check.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 所属城市
 */

public class BelongCityBean implements Parcelable {
    /*所属城市*/
    private String cityName;
    /**
     * 行政区域代码
     */
    private String adcodeName;

    /**
     * Null is replaced by "" and stored in the field, so later reads return the same empty string.
     */
    public String getCityName() {
        if (cityName == null){
            cityName = "";
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdcodeName() {
        if (adcodeName == null){
            adcodeName = "";
        }
        return adcodeName;
    }

    public void setAdcodeName(String adcodeName) {
        this.adcodeName = adcodeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes cityName and then adcodeName; the Parcel constructor below reads them in that order.
     * Raw fields are written, so a null still goes out as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeString(this.adcodeName);
    }

    public BelongCityBean() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them and does not replace null here; the
     * getters do that.
     */
    protected BelongCityBean(Parcel in) {
        this.cityName = in.readString();
        this.adcodeName = in.readString();
    }

    public static final Creator<BelongCityBean> CREATOR = new Creator<BelongCityBean>() {
        @Override
        public BelongCityBean createFromParcel(Parcel source) {
            return new BelongCityBean(source);
        }

        @Override
        public BelongCityBean[] newArray(int size) {
            return new BelongCityBean[size];
        }
    };
}
