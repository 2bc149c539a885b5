/*
 * A driver record the consignor keeps, with plain getters and setters and no logic. Apart from the
 * select flag, every field is a string, including the coordinates and online state.
 */
package com.up.shipper.model;

/**
 * A driver the consignor keeps. online "0" means off line; distance is filled in by the app
 * (metres, as text); select marks it chosen in a list.
 */
public class MyDriverModule {

    private String driverId;
    private String name;
    private String icon;
    private String carName;
    /**
     * Compared as text, so only the exact string "0" means off line.
     */
    private String online;
    /**
     * Latitude and longitude are kept as text and must be parsed before any distance can be worked
     * out.
     */
    private String latiLoc;
    private String longtiLoc;
    /**
     * Null until the app fills it in, since it is metres computed on the device.
     */
    private String distance;
    /**
     * Defaults to false and only marks the driver as chosen in a list.
     */
    private boolean select;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getLatiLoc() {
        return latiLoc;
    }

    public void setLatiLoc(String latiLoc) {
        this.latiLoc = latiLoc;
    }

    public String getLongtiLoc() {
        return longtiLoc;
    }

    public void setLongtiLoc(String longtiLoc) {
        this.longtiLoc = longtiLoc;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
