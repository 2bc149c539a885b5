package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Waiting;

import java.util.function.Function;

/**
 * Stand-in for the Baidu Search SDK's SuggestionSearch (com.baidu.lbsyun search SDK is not served
 * by any registry): no server is asked. requestSuggestion keeps the request until the host answers
 * it. Host hook: SuggestionSearch.answerSuggestion(host) hands every kept suggestion request of
 * every SuggestionSearch not destroyed to host (the option in, the result out; null leaves that
 * request waiting) and passes each result to that search's listener (onGetSuggestionResult) on the
 * main thread. It returns how many requests were answered. destroy() drops the listener and the
 * kept requests.
 */
public class SuggestionSearch {

    private static final Waiting<SuggestionSearch, SuggestionSearchOption, SuggestionResult> WAITING = new Waiting<>();

    private volatile OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        SuggestionSearch search = new SuggestionSearch();
        WAITING.add(search);
        return search;
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        WAITING.request(this, option);
        return true;
    }

    public void destroy() {
        WAITING.drop(this);
        listener = null;
    }

    public static int answerSuggestion(Function<SuggestionSearchOption, SuggestionResult> host) {
        return WAITING.answer(host, (search, result) -> {
            OnGetSuggestionResultListener listener = search.listener;
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
    }
}
