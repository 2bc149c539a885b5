package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocationListener (com.baidu.lbsyun location SDK is not
 * served by any registry).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
