package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu Search SDK's ReverseGeoCodeResult (com.baidu.lbsyun search SDK is not
 * served by any registry): the address of a point, its administrative code and the places near it,
 * as the host makes them (see GeoCoder).
 */
public class ReverseGeoCodeResult extends SearchResult {

    private LatLng location;
    private String address;
    private int adcode;
    private List<PoiInfo> poiList;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAdcode() {
        return adcode;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }
}
