package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu Search SDK's PoiResult (com.baidu.lbsyun search SDK is not served by any
 * registry): the places found, or (with error AMBIGUOUS_KEYWORD) the other cities that have some,
 * as the host makes them (see PoiSearch).
 */
public class PoiResult extends SearchResult {

    private List<PoiInfo> allPoi;
    private List<CityInfo> suggestCityList;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public void setAllPoi(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }

    public void setSuggestCityList(List<CityInfo> suggestCityList) {
        this.suggestCityList = suggestCityList;
    }
}
