/*
 * Lazily creates Retrofit API instances for a given interface class and caches them in four static
 * maps, one for each mix of token header and short timeout. Each getter looks up the class, builds
 * the instance on a miss through RetrofitHelper against Api.baseUrl with the matching interceptor,
 * stores it and returns it. Later calls for the same class and variant return that cached
 * instance.
 */
package com.cn.evsadex.network;

import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.brisarex.network.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

public class ApiUtils {

    /**
     * apiMap holds the variants that add the bearer token, and defaultApiMap holds those that do
     * not.
     */
    public static Map<Class, Object> apiMap = new HashMap<>();
    public static Map<Class, Object> defaultApiMap = new HashMap<>();

    public static Map<Class, Object> shortOutTimeApiMap = new HashMap<>();
    public static Map<Class, Object> shortOutTimeDefaultApiMap = new HashMap<>();

    /**
     * 获取 不带token的api
     */
    public static <T> T getDefaultApi(Class<T> cls) {
        // The unchecked cast holds because each map only ever receives an instance created for its
        // own key class.
        T t = (T) defaultApiMap.get(cls);
        if (t == null) {
            t = RetrofitHelper.createApi(Api.baseUrl, cls, new DefaultInterceptor());
            defaultApiMap.put(cls, t);
        }
        return t;
    }

    /**
     * 获取 带token的api
     */
    public static <T> T getTokenApi(Class<T> cls) {
        T t = (T) apiMap.get(cls);
        if (t == null) {
            // TokenInterceptor adds the Authorization header carrying the stored token.
            t = RetrofitHelper.createApi(Api.baseUrl, cls, new TokenInterceptor());
            apiMap.put(cls, t);
        }
        return t;
    }

    /*********************************
     * 短超时
     *************************************/

    /**
     * 获取 不带token的api
     */
    public static <T> T getShortOutTimeDefaultApi(Class<T> cls) {
        T t = (T) shortOutTimeDefaultApiMap.get(cls);
        if (t == null) {
            // The 5 is passed to initOkHttp as the shortened timeout, and its unit is whatever
            // RetrofitHelper applies.
            t = RetrofitHelper.createApi(Api.baseUrl, cls, RetrofitHelper.initOkHttp(new DefaultInterceptor(), 5));
            shortOutTimeDefaultApiMap.put(cls, t);
        }
        return t;
    }

    /**
     * 获取 带token的api
     */
    public static <T> T getShortOutTimeTokenApi(Class<T> cls) {
        T t = (T) shortOutTimeApiMap.get(cls);
        if (t == null) {
            t = RetrofitHelper.createApi(Api.baseUrl, cls, RetrofitHelper.initOkHttp(new TokenInterceptor(), 5));
            shortOutTimeApiMap.put(cls, t);
        }
        return t;
    }


}
