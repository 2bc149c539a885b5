package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu Search SDK's OnGetSuggestionResultListener (com.baidu.lbsyun search SDK is
 * not served by any registry).
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
