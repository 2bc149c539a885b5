package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Search SDK's PoiDetailResult (com.baidu.lbsyun search SDK is not served by
 * any registry): the app asks for no POI details, so no such result is delivered; it completes the
 * listener's signature.
 */
public class PoiDetailResult extends SearchResult {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
