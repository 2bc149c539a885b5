package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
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

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<SuggestionSearch> LIVE =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final List<SuggestionSearchOption> pending = new ArrayList<>();
    private volatile OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        SuggestionSearch search = new SuggestionSearch();
        LIVE.add(search);
        return search;
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        synchronized (pending) {
            pending.add(option);
        }
        return true;
    }

    public void destroy() {
        LIVE.remove(this);
        listener = null;
        synchronized (pending) {
            pending.clear();
        }
    }

    public static int answerSuggestion(Function<SuggestionSearchOption, SuggestionResult> host) {
        List<SuggestionSearch> searches;
        synchronized (LIVE) {
            searches = new ArrayList<>(LIVE);
        }
        int answered = 0;
        for (final SuggestionSearch search : searches) {
            List<SuggestionSearchOption> requests;
            synchronized (search.pending) {
                requests = new ArrayList<>(search.pending);
            }
            for (SuggestionSearchOption request : requests) {
                final SuggestionResult result = host.apply(request);
                if (result == null) {
                    continue;
                }
                synchronized (search.pending) {
                    search.pending.remove(request);
                }
                answered++;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetSuggestionResultListener listener = search.listener;
                        if (listener != null) {
                            listener.onGetSuggestionResult(result);
                        }
                    }
                });
            }
        }
        return answered;
    }
}
