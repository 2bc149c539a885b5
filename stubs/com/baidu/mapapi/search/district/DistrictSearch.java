package com.baidu.mapapi.search.district;

import com.baidu.mapapi.search.core.Waiting;

import java.util.function.Function;

/**
 * Stand-in for the Baidu Search SDK's DistrictSearch (com.baidu.lbsyun search SDK is not served by
 * any registry): no server is asked. searchDistrict keeps the request until the host answers it.
 * Host hook: DistrictSearch.answerDistrictSearch(host) hands every kept district request of every
 * DistrictSearch not destroyed to host (the option in, the result out; null leaves that request
 * waiting) and passes each result to that search's listener (onGetDistrictResult) on the main
 * thread. It returns how many requests were answered. destroy() drops the listener and the kept
 * requests.
 */
public class DistrictSearch {

    private static final Waiting<DistrictSearch, DistrictSearchOption, DistrictResult> WAITING = new Waiting<>();

    private volatile OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        DistrictSearch search = new DistrictSearch();
        WAITING.add(search);
        return search;
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        WAITING.request(this, option);
        return true;
    }

    public void destroy() {
        WAITING.drop(this);
        listener = null;
    }

    public static int answerDistrictSearch(Function<DistrictSearchOption, DistrictResult> host) {
        return WAITING.answer(host, (search, result) -> {
            OnGetDistricSearchResultListener listener = search.listener;
            if (listener != null) {
                listener.onGetDistrictResult(result);
            }
        });
    }
}
