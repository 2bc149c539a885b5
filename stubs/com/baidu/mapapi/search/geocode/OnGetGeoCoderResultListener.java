package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu Search SDK's OnGetGeoCoderResultListener (com.baidu.lbsyun search SDK is
 * not served by any registry).
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
