package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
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

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<DistrictSearch> LIVE =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final List<DistrictSearchOption> pending = new ArrayList<>();
    private volatile OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        DistrictSearch search = new DistrictSearch();
        LIVE.add(search);
        return search;
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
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

    public static int answerDistrictSearch(Function<DistrictSearchOption, DistrictResult> host) {
        List<DistrictSearch> searches;
        synchronized (LIVE) {
            searches = new ArrayList<>(LIVE);
        }
        int answered = 0;
        for (final DistrictSearch search : searches) {
            List<DistrictSearchOption> requests;
            synchronized (search.pending) {
                requests = new ArrayList<>(search.pending);
            }
            for (DistrictSearchOption request : requests) {
                final DistrictResult result = host.apply(request);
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
                        OnGetDistricSearchResultListener listener = search.listener;
                        if (listener != null) {
                            listener.onGetDistrictResult(result);
                        }
                    }
                });
            }
        }
        return answered;
    }
}
