package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Search SDK's IndoorRouteResult (com.baidu.lbsyun search SDK is not served
 * by any registry): the app asks for no indoor routes, so this result only completes the listener's
 * signature.
 */
public class IndoorRouteResult extends SearchResult {
}
