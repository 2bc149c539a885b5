/*
 * Holds one saved address as plain fields that callers or fastjson fill through the setters, and
 * carries it between Android components by writing every field into a Parcel and reading them back
 * in the same order. isVoid is its only derived value: it reports an address as unusable while
 * either coordinate string is null or empty, and it is kept out of serialized JSON. The isDefault
 * flag is mapped to the JSON key "isDefault" by name, so the is prefix survives serialization.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Saved address of the user (常用地址). lat and lng are decimal strings and stay empty until a
 * place has been chosen, which isVoid() reports. Passed to EditorAddressActivity as a Parcelable.
 */
public class DefaultAddressBean implements Parcelable {
    /**
     * Plain text identifier; this class never checks it or makes one.
     */
    private String addressId;
    private String addressRemarkName; //地址备注名
    private String provinceName;
    private String cityName;
    private String districtName;
    private String adcode;
    private String unitAddress; //地点名称
    private String address; //详细地址
    private String regionAddr;
    private String houseNumber; //门牌号
    private String contactName; //联系人
    private String contactPhone; //联系电话
    /**
     * Kept as text, so callers must parse it before using it as a number; null or "" here alone
     * makes isVoid true.
     */
    private String lat; //纬度
    private String lng; //经度
    /**
     * The bean getter isDefault() would name the property "default", so this annotation pins the
     * JSON key to "isDefault" for both reading and writing.
     */
    @JSONField(name = "isDefault")
    private boolean isDefault; //是否默认地址

    /**
     * Empty bean for fastjson and callers to fill through the setters.
     */
    public DefaultAddressBean() {
    }

    /**
     * 经纬度未设置时为无效地址
     */
    @JSONField(serialize = false)
    public boolean isVoid() {
        // TextUtils.isEmpty is true for null and for "", so lat "31.2" with lng "" gives true,
        // both filled gives false; a blank " " counts as filled.
        return TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng);
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressRemarkName() {
        return addressRemarkName;
    }

    public void setAddressRemarkName(String addressRemarkName) {
        this.addressRemarkName = addressRemarkName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionAddr() {
        return regionAddr;
    }

    public void setRegionAddr(String regionAddr) {
        this.regionAddr = regionAddr;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; adding a field
        // means adding it at the same position in both, or every later field is read into the
        // wrong member.
        dest.writeString(this.addressId);
        dest.writeString(this.addressRemarkName);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.adcode);
        dest.writeString(this.unitAddress);
        dest.writeString(this.address);
        dest.writeString(this.regionAddr);
        dest.writeString(this.houseNumber);
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        // Null strings survive the round trip, because Parcel.readString returns null for a string
        // written as null.
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        // Parcel has no plain boolean write used here, so the flag goes as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected DefaultAddressBean(Parcel in) {
        this.addressId = in.readString();
        this.addressRemarkName = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.adcode = in.readString();
        this.unitAddress = in.readString();
        this.address = in.readString();
        this.regionAddr = in.readString();
        this.houseNumber = in.readString();
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        // Any non-zero byte reads back as true.
        this.isDefault = in.readByte() != 0;
    }

    /**
     * Android finds this factory through the static field named CREATOR, so the name must stay as
     * it is.
     */
    public static final Creator<DefaultAddressBean> CREATOR = new Creator<DefaultAddressBean>() {
        @Override
        public DefaultAddressBean createFromParcel(Parcel source) {
            return new DefaultAddressBean(source);
        }

        @Override
        public DefaultAddressBean[] newArray(int size) {
            // Returns an array of the given size holding only nulls, for the framework to fill.
            return new DefaultAddressBean[size];
        }
    };
}
