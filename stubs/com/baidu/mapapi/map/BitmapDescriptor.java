package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.lbsyun map SDK is not served by any
 * registry): names the image of a marker by its resource id; nothing is decoded, since the stand-in
 * map draws no markers.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
