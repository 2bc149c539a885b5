package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Search SDK's GeoCodeResult (com.baidu.lbsyun search SDK is not served by
 * any registry): the app sends no forward geocode request, so no such result is delivered; it
 * completes the listener's signature.
 */
public class GeoCodeResult extends SearchResult {

    private String address;

    public String getAddress() {
        return address;
    }
}
