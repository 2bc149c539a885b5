package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Waiting;

import java.util.function.Function;

/**
 * Stand-in for the Baidu Search SDK's RoutePlanSearch (com.baidu.lbsyun search SDK is not served by
 * any registry): no server is asked. drivingSearch keeps the request until the host answers it.
 * Host hook: RoutePlanSearch.answerDrivingSearch(host) hands every kept driving request of every
 * RoutePlanSearch not destroyed to host (the option in, the result out; null leaves that request
 * waiting) and passes each result to that search's listener (onGetDrivingRouteResult) on the main
 * thread. It returns how many requests were answered. destroy() drops the listener and the kept
 * requests.
 */
public class RoutePlanSearch {

    private static final Waiting<RoutePlanSearch, DrivingRoutePlanOption, DrivingRouteResult> WAITING = new Waiting<>();

    private volatile OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        RoutePlanSearch search = new RoutePlanSearch();
        WAITING.add(search);
        return search;
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        WAITING.request(this, option);
        return true;
    }

    public void destroy() {
        WAITING.drop(this);
        listener = null;
    }

    public static int answerDrivingSearch(Function<DrivingRoutePlanOption, DrivingRouteResult> host) {
        return WAITING.answer(host, (search, result) -> {
            OnGetRoutePlanResultListener listener = search.listener;
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }
}
