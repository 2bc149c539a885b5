package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu Search SDK's CityInfo (com.baidu.lbsyun search SDK is not served by any
 * registry): a city where a POI search found results.
 */
public class CityInfo {

    public String city;
}
