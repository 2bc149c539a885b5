/*
 * Stores a latitude and longitude pair as strings, set through the constructor; the class declares
 * no accessors.
 */
package com.cn.evsadex.bean;

public class LocationLatLng {
    private String lat = "";
    private String lng = "";
    public LocationLatLng(String latPoint,String lngPoint) {
        lat = latPoint;
        lng = lngPoint;
    }
}
