/*
 * Mutable holder that pairs a Baidu map LatLng point with an address string and a unit string,
 * reachable both as public fields and through the getters and setters.
 */
package com.up.shipper.model;

import com.baidu.mapapi.model.LatLng;

public class AddrModel {

    public LatLng pt;
    public String addr;
    public String unit;
    public LatLng getPt() {
        return pt;
    }

    public String getAddr() {
        return addr;
    }

    public String getUnit() {
        return unit;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setPt(LatLng pt) {
        this.pt = pt;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
