package com.baidu.mapapi.search.district;

/**
 * Stand-in for the Baidu Search SDK's DistrictSearchOption (com.baidu.lbsyun search SDK is not
 * served by any registry): the city asked for, readable by the host that answers the request (see
 * DistrictSearch).
 */
public class DistrictSearchOption {

    private String cityName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public String getCityName() {
        return cityName;
    }
}
