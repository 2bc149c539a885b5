package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu Map SDK's LatLng (com.baidu.lbsyun map SDK is not served by any registry):
 * a point in degrees, latitude first.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
