/*
 * Holds a recharge option's id and money amount, both as strings, and can be passed between
 * Android components as a Parcelable. writeToParcel writes id then money, and the protected
 * constructor reads them in that same order.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeBean implements Parcelable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * money is kept as a String, so any numeric parsing or formatting is left to the code that
     * reads it.
     */
    private String money;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id then money is the parcel format; the Parcel constructor reads the two
        // strings back in this sequence.
        dest.writeString(this.id);
        dest.writeString(this.money);
    }

    public RechargeBean() {
    }

    protected RechargeBean(Parcel in) {
        this.id = in.readString();
        this.money = in.readString();
    }

    public static final Parcelable.Creator<RechargeBean> CREATOR = new Parcelable.Creator<RechargeBean>() {
        @Override
        public RechargeBean createFromParcel(Parcel source) {
            return new RechargeBean(source);
        }

        @Override
        public RechargeBean[] newArray(int size) {
            return new RechargeBean[size];
        }
    };
}
