/*
 * Carries a driver's path as map coordinates plus the text for an info window; the path list is
 * held by reference, not copied.
 */
package com.cn.rennorix.bean;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 司机移动：移动的轨迹点与信息窗的标题、内容
 */
public class DriverMoveBean {
    /**
     * Coordinates as AMap LatLng values.
     */
    private List<LatLng> movePath;
    private String title;
    private String context;

    public List<LatLng> getMovePath() {
        return movePath;
    }

    public void setMovePath(List<LatLng> movePath) {
        this.movePath = movePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
