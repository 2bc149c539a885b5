package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu Search SDK's SuggestionResult (com.baidu.lbsyun search SDK is not served
 * by any registry): the places that match a typed keyword, as the host makes them (see
 * SuggestionSearch).
 */
public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {

        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    private List<SuggestionInfo> allSuggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    public void setAllSuggestions(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
    }
}
