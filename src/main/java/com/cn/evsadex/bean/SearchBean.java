/*
 * Holds one found place as plain text fields, set and read through accessors. The coordinates stay
 * text and must be parsed by callers. Field names differ from DefaultAddressBean (unit against
 * unitAddress, detailAddr against address, area against districtName), so copying a result into a
 * saved address must map each field by hand.
 */
package com.cn.evsadex.bean;

/**
 * Place found by the map search (or kept in the search history as JSON).
 * latitude and longitude are decimal strings.
 */
public class SearchBean {
    /**
     * Identifier of the place in the map search; null for a place without one.
     */
    private String poiId;
    private String province; //省
    private String city; //市
    private String area; //区
    private String adcode;
    private String unit; //地点名称
    private String detailAddr; //详细地址
    private String regionAddr;
    /**
     * Text, not a number; null or "" when the place lacks coordinates, which callers must check
     * before parsing.
     */
    private String latitude; //纬度
    private String longitude; //经度

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getRegionAddr() {
        return regionAddr;
    }

    public void setRegionAddr(String regionAddr) {
        this.regionAddr = regionAddr;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
