package com.baidu.mapapi.search.district;

/**
 * Stand-in for the Baidu Search SDK's OnGetDistricSearchResultListener (com.baidu.lbsyun search SDK
 * is not served by any registry) (the name is the SDK's).
 */
public interface OnGetDistricSearchResultListener {

    void onGetDistrictResult(DistrictResult result);
}
