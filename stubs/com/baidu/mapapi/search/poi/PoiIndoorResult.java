package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Search SDK's PoiIndoorResult (com.baidu.lbsyun search SDK is not served by
 * any registry): the app asks for no indoor POIs, so this result only completes the listener's
 * signature.
 */
public class PoiIndoorResult extends SearchResult {
}
