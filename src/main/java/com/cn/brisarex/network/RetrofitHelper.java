/*
 * Builds Retrofit API proxies. initOkHttp makes a client whose connect, read and write timeouts
 * all equal the given seconds, which retries on connection failure, runs the caller's interceptor
 * as an application interceptor and LoggingInterceptor as a network interceptor. Each createApi
 * call builds a new Retrofit; the interceptor overload also builds a new client with 30-second
 * timeouts, while the client overload uses the one passed in.
 */
package com.cn.brisarex.network;

import com.cn.brisarex.converter.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHelper {

    public static OkHttpClient initOkHttp(Interceptor defaultInterceptor,int seconds){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 超时时间 连接、 读 和写
        builder.connectTimeout(seconds, TimeUnit.SECONDS);
        builder.readTimeout(seconds, TimeUnit.SECONDS);
        builder.writeTimeout(seconds, TimeUnit.SECONDS);
        //错误重连
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(defaultInterceptor);
        // Network interceptors run after application interceptors, so the logged request already
        // carries the headers the caller's interceptor adds.
        builder.addNetworkInterceptor(new LoggingInterceptor());

        return builder.build();
    }
    private static Retrofit initRetrofit(String baseUrl,Interceptor defaultInterceptor) {

        return initRetrofit(baseUrl, initOkHttp(defaultInterceptor, 30));
    }

    private static Retrofit initRetrofit(String baseUrl,OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        RxJava2CallAdapterFactory callAdapter = RxJava2CallAdapterFactory.create();

        builder.baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(callAdapter)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create());
        return builder.build();
    }


    public static <T> T createApi(String baseUrl,Class<T> tClass,Interceptor defaultInterceptor) {
        return initRetrofit(baseUrl,defaultInterceptor).create(tClass);
    }

    public static <T> T createApi(String baseUrl,Class<T> tClass,OkHttpClient client) {
        return initRetrofit(baseUrl,client).create(tClass);
    }
}
