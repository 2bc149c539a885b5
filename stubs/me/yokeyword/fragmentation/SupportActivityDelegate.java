package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Fragmentation's SupportActivityDelegate (not served by any registry): post runs an
 * action later on the main thread, after the current transaction work.
 */
public class SupportActivityDelegate {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
