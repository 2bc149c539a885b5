package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu Location SDK's LocationClient (com.baidu.lbsyun location SDK is not served
 * by any registry): the device has no position of its own here. A client keeps its option and
 * listeners; start() / restart() make it wait for fixes and stop() ends that. Host hook:
 * LocationClient.deliver(BDLocation) passes the fix to the listeners of every client that is
 * started, on the main thread (a client stopped before the delivery runs gets nothing); it returns
 * how many clients it reached.
 */
public final class LocationClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<LocationClient> STARTED =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        STARTED.add(this);
    }

    public void restart() {
        STARTED.add(this);
    }

    public void stop() {
        STARTED.remove(this);
    }

    public boolean isStarted() {
        return STARTED.contains(this);
    }

    /** Host hook for a new run of the app: no client of the last run is still started. */
    public static void stopAll() {
        STARTED.clear();
    }

    public static int deliver(final BDLocation location) {
        List<LocationClient> clients;
        synchronized (STARTED) {
            clients = new ArrayList<>(STARTED);
        }
        for (final LocationClient client : clients) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (BDLocationListener listener : client.listeners) {
                        if (!client.isStarted()) {
                            return;
                        }
                        listener.onReceiveLocation(location);
                    }
                }
            });
        }
        return clients.size();
    }
}
