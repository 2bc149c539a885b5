package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Waiting;

import java.util.function.Function;

/**
 * Stand-in for the Baidu Search SDK's GeoCoder (com.baidu.lbsyun search SDK is not served by any
 * registry): no server is asked. reverseGeoCode keeps the request until the host answers it. Host
 * hook: GeoCoder.answerReverseGeoCode(host) hands every kept reverse geocode request of every
 * GeoCoder not destroyed to host (the option in, the result out; null leaves that request waiting)
 * and passes each result to that search's listener (onGetReverseGeoCodeResult) on the main thread.
 * It returns how many requests were answered. destroy() drops the listener and the kept requests.
 */
public class GeoCoder {

    private static final Waiting<GeoCoder, ReverseGeoCodeOption, ReverseGeoCodeResult> WAITING = new Waiting<>();

    private volatile OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        GeoCoder search = new GeoCoder();
        WAITING.add(search);
        return search;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        WAITING.request(this, option);
        return true;
    }

    public void destroy() {
        WAITING.drop(this);
        listener = null;
    }

    public static int answerReverseGeoCode(Function<ReverseGeoCodeOption, ReverseGeoCodeResult> host) {
        return WAITING.answer(host, (search, result) -> {
            OnGetGeoCoderResultListener listener = search.listener;
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }
}
