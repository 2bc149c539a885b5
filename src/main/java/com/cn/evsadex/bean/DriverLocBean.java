package com.cn.evsadex.bean;

/**
 * Last known position of the order's driver. Both are null while the driver has none.
 */
public class DriverLocBean {
    private Double lat; //纬度
    private Double lng; //经度

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
