package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK's MapStatusUpdate (com.baidu.lbsyun map SDK is not served by any
 * registry): a change of the map status (see MapStatusUpdateFactory). Fields left null keep the
 * map's current value.
 */
public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                zoom != null && !zoom.isNaN() ? zoom : current.zoom);
    }
}
