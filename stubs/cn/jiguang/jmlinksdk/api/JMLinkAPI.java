/**
 * Stand-in for the JMLink SDK (deep links, not served by any registry), with the members the app calls.
 * router(uri) hands a link to the handler registered under the link's key, or to the default handler when no
 * handler has that key. The key of a link is its last path segment, or its host when it has no path:
 * both "shipper://toweb?sparams=abc" and "https://link.example/toweb?sparams=abc" have the key "toweb".
 * The handler receives the link's query parameters as its map, and getParams() answers the same map while (and
 * after) the link is routed. No deferred link is kept (nothing was clicked before install), so replay() answers
 * onFailed.
 */
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JMLinkAPI {

    private static final String TAG = "JMLinkAPI";

    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private final Map<String, JMLinkCallback> callbacks = new HashMap<>();
    private JMLinkCallback defaultCallback;
    private Map<String, String> params = new HashMap<>();
    private boolean debugMode;

    private JMLinkAPI() {
    }

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void init(Context context) {
    }

    public void register(String key, JMLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void unregister(String key) {
        callbacks.remove(key);
    }

    public void registerDefault(JMLinkCallback callback) {
        defaultCallback = callback;
    }

    public void unregisterDefault() {
        defaultCallback = null;
    }

    /** The query parameters of the link last routed. */
    public Map<String, String> getParams() {
        return params;
    }

    public void router(Uri uri) {
        if (uri == null) {
            return;
        }
        Map<String, String> query = new HashMap<>();
        String key = null;
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
            List<String> segments = uri.getPathSegments();
            key = segments.isEmpty() ? uri.getHost() : segments.get(segments.size() - 1);
        }
        params = query;
        JMLinkCallback callback = key == null ? null : callbacks.get(key);
        if (callback == null) {
            callback = defaultCallback;
        }
        if (debugMode) {
            Log.d(TAG, "router " + uri + " key = " + key + " params = " + query);
        }
        if (callback != null) {
            callback.execute(query, uri);
        }
    }

    public void replay(final ReplayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed();
            }
        });
    }
}
