package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Part of the stand-in for the Baidu Search SDK (not a class of the SDK): the requests of the live
 * searches of one kind (PoiSearch, SuggestionSearch, GeoCoder, DistrictSearch, RoutePlanSearch) that
 * wait for the host's answer, since no server is asked. answer() hands each waiting request to the
 * host (the option in, the result out; null leaves that request waiting) and delivers each result
 * to its search on the main thread; it returns how many requests were answered. A search is held
 * weakly, and drop() (its destroy()) forgets it with its requests.
 */
public final class Waiting<S, O, R> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<S, List<O>> live = Collections.synchronizedMap(new WeakHashMap<>());

    public void add(S search) {
        live.put(search, Collections.synchronizedList(new ArrayList<>()));
    }

    public void request(S search, O option) {
        List<O> pending = live.get(search);
        if (pending != null) {
            pending.add(option);
        }
    }

    public void drop(S search) {
        live.remove(search);
    }

    public int answer(Function<O, R> host, final BiConsumer<S, R> deliver) {
        List<Map.Entry<S, List<O>>> searches;
        synchronized (live) {
            searches = new ArrayList<>(live.entrySet());
        }
        int answered = 0;
        for (Map.Entry<S, List<O>> entry : searches) {
            final S search = entry.getKey();
            for (O request : new ArrayList<>(entry.getValue())) {
                final R result = host.apply(request);
                if (result == null) {
                    continue;
                }
                entry.getValue().remove(request);
                answered++;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver.accept(search, result);
                    }
                });
            }
        }
        return answered;
    }
}
