package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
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

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<RoutePlanSearch> LIVE =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final List<DrivingRoutePlanOption> pendingDriving = new ArrayList<>();
    private volatile OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        RoutePlanSearch search = new RoutePlanSearch();
        LIVE.add(search);
        return search;
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        synchronized (pendingDriving) {
            pendingDriving.add(option);
        }
        return true;
    }

    public void destroy() {
        LIVE.remove(this);
        listener = null;
        synchronized (pendingDriving) {
            pendingDriving.clear();
        }
    }

    public static int answerDrivingSearch(
            Function<DrivingRoutePlanOption, DrivingRouteResult> host) {
        List<RoutePlanSearch> searches;
        synchronized (LIVE) {
            searches = new ArrayList<>(LIVE);
        }
        int answered = 0;
        for (final RoutePlanSearch search : searches) {
            List<DrivingRoutePlanOption> requests;
            synchronized (search.pendingDriving) {
                requests = new ArrayList<>(search.pendingDriving);
            }
            for (DrivingRoutePlanOption request : requests) {
                final DrivingRouteResult result = host.apply(request);
                if (result == null) {
                    continue;
                }
                synchronized (search.pendingDriving) {
                    search.pendingDriving.remove(request);
                }
                answered++;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetRoutePlanResultListener listener = search.listener;
                        if (listener != null) {
                            listener.onGetDrivingRouteResult(result);
                        }
                    }
                });
            }
        }
        return answered;
    }
}
