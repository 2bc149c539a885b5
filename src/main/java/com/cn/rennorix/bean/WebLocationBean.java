/*
 * Flattens a location result into strings for a web page: country, city and city code, area and
 * region code, formatted address, street and number, and coordinates.
 */
package com.cn.rennorix.bean;

/**
 * 定位结果，交给网页（GET_LOCATION）；定位失败时各项为空
 */
public class WebLocationBean {
    private String country;
    private String city;
    private String citycode;
    private String area;
    private String adcode;
    /**
     * Whole readable address, separate from the street and number parts.
     */
    private String formattedAddress;
    private String street;
    /**
     * Street number as text, so forms like 12-3 are kept.
     */
    private String number;
    /**
     * Latitude as text; converting the number is left to whoever sets it.
     */
    private String latitude;
    /**
     * Longitude as text, same rule as latitude.
     */
    private String longitude;

    /**
     * Getters return the stored text as is, with no defaults.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
