package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.lbsyun map SDK is not served by any
 * registry): the map and search stand-ins need no key and no native library, so there is nothing to
 * set up.
 */
public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
