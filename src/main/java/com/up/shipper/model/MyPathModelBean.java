/*
 * A stored route holding start and end address strings, with plain getters and setters and no
 * logic.
 */
package com.up.shipper.model;

/**
 * A stored route: start and end address.
 */
public class MyPathModelBean {

    private String starAddress;
    private String endAddress;

    public String getStarAddress() {
        return starAddress;
    }

    public void setStarAddress(String starAddress) {
        this.starAddress = starAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}
