package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Search SDK's DistrictResult (com.baidu.lbsyun search SDK is not served by
 * any registry): the centre of the district, as the host makes it (see DistrictSearch).
 */
public class DistrictResult extends SearchResult {

    private LatLng centerPt;

    public LatLng getCenterPt() {
        return centerPt;
    }

    public void setCenterPt(LatLng centerPt) {
        this.centerPt = centerPt;
    }
}
