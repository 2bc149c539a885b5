package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's UiSettings (com.baidu.lbsyun map SDK is not served by any
 * registry): which gestures the map takes. The stand-in map takes no gestures; the settings are
 * only kept.
 */
public final class UiSettings {

    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
