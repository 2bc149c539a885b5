package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's OverlayOptions (com.baidu.lbsyun map SDK is not served by any
 * registry): what describes one overlay added to a BaiduMap.
 */
public abstract class OverlayOptions {
}
