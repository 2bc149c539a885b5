package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu Search SDK's PoiCitySearchOption (com.baidu.lbsyun search SDK is not
 * served by any registry): keyword, city and result page, readable by the host that answers the
 * request (see PoiSearch).
 */
public class PoiCitySearchOption {

    private String city;
    private String keyword;
    private int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getCity() {
        return city;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageNum() {
        return pageNum;
    }
}
