/*
 * Holds one stop of a route (its order in the route, contact person, address parts, coordinates,
 * arrival and waiting times, photos) as a bean that fastjson can map and Android can pass between
 * components as a Parcelable. Latitude and longitude start at 360, which lies outside any real
 * coordinate range, and stand for "not chosen yet". Both coordinate getters turn null back into
 * 360, so isVoid can test them without a null check. The Parcel constructor must read fields in
 * the same order that writeToParcel writes them, so a new field has to go into both at the same
 * position.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

public class BaseAddressBean implements Parcelable, Cloneable{

    public static final String KEY = "address";
    /**
     * 路线名称
     */
    private String directionName;
    /**
     * 路线编号
     */
    private String directionNo;
    /**
     * 路线顺序
     */
    private int waypointsNo;
    /**
     * 目的地地址模糊名字
     */
    private String address = "";
    /**
     * 联系人
     */
    private String linkerName = "";
    /**
     * 行政区域代码
     */
    private String adcode = "";
    /**
     * 联系号码
     */
    private String linkerPhone = "";
    /**
     * 单位名称
     */
    private String unitAddress = "";
    /**
     * 收货地经度
     */
    private BigDecimal lng = new BigDecimal("360");
    /**
     * 收货地纬度
     */
    private BigDecimal lat = new BigDecimal("360");
    /**
     * 0下单地址 1 途径地址 2目的地址
     */
    private int waypointsType = 0;

    /**
     * 省市区合并成一个
     */
    private String regionAddr = "";

    /**
     * 门牌号
     */
    private String houseNumber = "";
    /**
     * 到达时间
     */
    private long arrivedTime;

    /**
     * Sent through the Parcel with writeStringList and read back with createStringArrayList, so a
     * null list is still null after the round trip.
     */
    private List<String> pic;

    private long picUploadTime;
    /**
     * 是否已经到达
     */
    private boolean isArrived;

    /**
     * 省
     */
    private String province;

    /**
     * 城市
     */
    private String cityName;

    /**
     * 区域
     */
    private String adName;

    private boolean isShippingAddress;

    private long startWaitTime;

    private long endWaitTime;

    public BaseAddressBean() {
    }

    /**
     * Only the stop type is set here; every other field keeps its default, including the 360
     * coordinates, so a new stop reports isVoid() true until both coordinates are set.
     */
    public BaseAddressBean(int waypointsType) {
        this.waypointsType = waypointsType;
    }


    /**
     * Reads values in exactly the order writeToParcel writes them; any change in that order leaves
     * every later field holding the wrong value. The coordinates come back through
     * readSerializable, so a null that was written reads back as null, and the getters then turn
     * it into 360.
     */
    protected BaseAddressBean(Parcel in) {
        directionName = in.readString();
        directionNo = in.readString();
        waypointsNo = in.readInt();
        address = in.readString();
        linkerName = in.readString();
        adcode = in.readString();
        linkerPhone = in.readString();
        unitAddress = in.readString();
        lng = (BigDecimal) in.readSerializable();
        lat = (BigDecimal) in.readSerializable();
        waypointsType = in.readInt();
        regionAddr = in.readString();
        houseNumber = in.readString();
        arrivedTime = in.readLong();
        pic = in.createStringArrayList();
        picUploadTime = in.readLong();
        isArrived = in.readByte() != 0;
        isShippingAddress = in.readByte() != 0;
        province = in.readString();
        cityName = in.readString();
        adName = in.readString();
        startWaitTime = in.readLong();
        endWaitTime = in.readLong();
    }

    /**
     * Android needs this static CREATOR to rebuild the bean from a Parcel, for example when it
     * arrives as an Intent extra.
     */
    public static final Creator<BaseAddressBean> CREATOR = new Creator<BaseAddressBean>() {
        @Override
        public BaseAddressBean createFromParcel(Parcel in) {
            return new BaseAddressBean(in);
        }

        @Override
        public BaseAddressBean[] newArray(int size) {
            return new BaseAddressBean[size];
        }
    };

    /**
     * Makes a shallow copy through Object.clone. The copy shares the same pic list as the
     * original, so a change to that list shows in both. The class implements Cloneable, so the
     * catch branch is not reached and the result is not null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    /**
     * 经纬度未设置（默认值 360）时为无效地址
     */
    @JSONField(serialize = false)
    public boolean isVoid(){
        // Uses compareTo rather than equals, so "360" and "360.00" both count as unset. Example:
        // lat 31.2 and lng 360 gives lng.compareTo(360) = 0, which is >= 0, so the stop is void.
        // Any value below 360, negative ones included, counts as set.
        return getLat().compareTo(new BigDecimal("360"))>=0||getLng().compareTo(new BigDecimal("360"))>=0;
    }

    public String getDirectionName() {
        return directionName;
    }

    public void setDirectionName(String directionName) {
        this.directionName = directionName;
    }

    public String getDirectionNo() {
        return directionNo;
    }

    public void setDirectionNo(String directionNo) {
        this.directionNo = directionNo;
    }

    public int getWaypointsNo() {
        return waypointsNo;
    }

    public void setWaypointsNo(int waypointsNo) {
        this.waypointsNo = waypointsNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkerName() {
        return linkerName;
    }

    public void setLinkerName(String linkerName) {
        this.linkerName = linkerName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }


    public String getLinkerPhone() {
        return linkerPhone;
    }

    public void setLinkerPhone(String linkerPhone) {
        this.linkerPhone = linkerPhone;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    /**
     * When the field is null, for example after setLng(null) or JSON without the key, the getter
     * writes the 360 sentinel back into the field and returns it, so callers and isVoid never see
     * null.
     */
    public BigDecimal getLng() {
        if (lng == null) {
            lng = new BigDecimal("360");
        }
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    /**
     * Handles a null latitude the same way getLng handles longitude, and likewise stores 360 in
     * the field.
     */
    public BigDecimal getLat() {
        if (lat == null) {
            lat = new BigDecimal("360");
        }
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public int getWaypointsType() {
        return waypointsType;
    }

    public void setWaypointsType(int waypointsType) {
        this.waypointsType = waypointsType;
    }

    public String getRegionAddr() {
        return regionAddr;
    }

    public void setRegionAddr(String regionAddr) {
        this.regionAddr = regionAddr;
    }

    public long getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public long getPicUploadTime() {
        return picUploadTime;
    }

    public void setPicUploadTime(long picUploadTime) {
        this.picUploadTime = picUploadTime;
    }

    public boolean isArrived() {
        return isArrived;
    }

    public void setArrived(boolean arrived) {
        isArrived = arrived;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public boolean isShippingAddress() {
        return isShippingAddress;
    }

    public long getStartWaitTime() {
        return startWaitTime;
    }

    public void setStartWaitTime(long startWaitTime) {
        this.startWaitTime = startWaitTime;
    }

    public void setShippingAddress(boolean shippingAddress) {
        isShippingAddress = shippingAddress;
    }

    public long getEndWaitTime() {
        return endWaitTime;
    }

    public void setEndWaitTime(long endWaitTime) {
        this.endWaitTime = endWaitTime;
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here fixes the wire layout that the Parcel constructor reads. The two booleans go
     * out as bytes 1 or 0, and the reader turns any non-zero byte back into true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(directionName);
        dest.writeString(directionNo);
        dest.writeInt(waypointsNo);
        dest.writeString(address);
        dest.writeString(linkerName);
        dest.writeString(adcode);
        dest.writeString(linkerPhone);
        dest.writeString(unitAddress);
        dest.writeSerializable(lng);
        dest.writeSerializable(lat);
        dest.writeInt(waypointsType);
        dest.writeString(regionAddr);
        dest.writeString(houseNumber);
        dest.writeLong(arrivedTime);
        dest.writeStringList(pic);
        dest.writeLong(picUploadTime);
        dest.writeByte((byte) (isArrived ? 1 : 0));
        dest.writeByte((byte) (isShippingAddress ? 1 : 0));
        dest.writeString(province);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeLong(startWaitTime);
        dest.writeLong(endWaitTime);
    }
}
