/*
 * Address picked on the home page, flattened to strings for a web page: province, city, area,
 * region code, formatted text and coordinates.
 */
package com.cn.rennorix.bean;

/**
 * 首页选择的地址，以 JSON 交给网页（GET_USER_SELECT_LOCATION）
 */
public class WebHomeAddressBean {
    /**
     * Each field is null until set and is then serialized as given.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Region code as text.
     */
    private String adcode;
    /**
     * Full readable address line.
     */
    private String formattedAddress;
    /**
     * Coordinates are text, so whoever sets them chooses their formatting and precision.
     */
    private String latitude;
    private String longitude;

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

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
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
