package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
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

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<GeoCoder> LIVE =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final List<ReverseGeoCodeOption> pending = new ArrayList<>();
    private volatile OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        GeoCoder search = new GeoCoder();
        LIVE.add(search);
        return search;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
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

    public static int answerReverseGeoCode(
            Function<ReverseGeoCodeOption, ReverseGeoCodeResult> host) {
        List<GeoCoder> searches;
        synchronized (LIVE) {
            searches = new ArrayList<>(LIVE);
        }
        int answered = 0;
        for (final GeoCoder search : searches) {
            List<ReverseGeoCodeOption> requests;
            synchronized (search.pending) {
                requests = new ArrayList<>(search.pending);
            }
            for (ReverseGeoCodeOption request : requests) {
                final ReverseGeoCodeResult result = host.apply(request);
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
                        OnGetGeoCoderResultListener listener = search.listener;
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }
        return answered;
    }
}
