package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Search SDK's ReverseGeoCodeOption (com.baidu.lbsyun search SDK is not
 * served by any registry): the point to look up, readable by the host that answers the request (see
 * GeoCoder).
 */
public class ReverseGeoCodeOption {

    private LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }
}
