package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Waiting;

import java.util.function.Function;

/**
 * Stand-in for the Baidu Search SDK's PoiSearch (com.baidu.lbsyun search SDK is not served by any
 * registry): no server is asked. searchInCity keeps the request until the host answers it. Host
 * hook: PoiSearch.answerSearchInCity(host) hands every kept city POI request of every PoiSearch not
 * destroyed to host (the option in, the result out; null leaves that request waiting) and passes
 * each result to that search's listener (onGetPoiResult) on the main thread. It returns how many
 * requests were answered. destroy() drops the listener and the kept requests.
 */
public class PoiSearch {

    private static final Waiting<PoiSearch, PoiCitySearchOption, PoiResult> WAITING = new Waiting<>();

    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        PoiSearch search = new PoiSearch();
        WAITING.add(search);
        return search;
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        WAITING.request(this, option);
        return true;
    }

    public void destroy() {
        WAITING.drop(this);
        listener = null;
    }

    public static int answerSearchInCity(Function<PoiCitySearchOption, PoiResult> host) {
        return WAITING.answer(host, (search, result) -> {
            OnGetPoiSearchResultListener listener = search.listener;
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }
}
