package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu Search SDK's DrivingRouteLine (com.baidu.lbsyun search SDK is not served
 * by any registry): one driving route, its length in metres and its time in seconds.
 */
public class DrivingRouteLine {

    private int distance;
    private int duration;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
