package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu Search SDK's SuggestionSearchOption (com.baidu.lbsyun search SDK is not
 * served by any registry): the typed keyword and the city, readable by the host that answers the
 * request (see SuggestionSearch).
 */
public class SuggestionSearchOption {

    private String keyword;
    private String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
