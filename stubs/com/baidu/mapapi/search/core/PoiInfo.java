package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Search SDK's PoiInfo (com.baidu.lbsyun search SDK is not served by any
 * registry): one place found.
 */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;
}
