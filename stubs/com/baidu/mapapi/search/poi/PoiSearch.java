package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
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

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<PoiSearch> LIVE =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final List<PoiCitySearchOption> pending = new ArrayList<>();
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        PoiSearch search = new PoiSearch();
        LIVE.add(search);
        return search;
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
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

    public static int answerSearchInCity(Function<PoiCitySearchOption, PoiResult> host) {
        List<PoiSearch> searches;
        synchronized (LIVE) {
            searches = new ArrayList<>(LIVE);
        }
        int answered = 0;
        for (final PoiSearch search : searches) {
            List<PoiCitySearchOption> requests;
            synchronized (search.pending) {
                requests = new ArrayList<>(search.pending);
            }
            for (PoiCitySearchOption request : requests) {
                final PoiResult result = host.apply(request);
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
                        OnGetPoiSearchResultListener listener = search.listener;
                        if (listener != null) {
                            listener.onGetPoiResult(result);
                        }
                    }
                });
            }
        }
        return answered;
    }
}
