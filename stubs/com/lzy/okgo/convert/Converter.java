package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo 3.x's Converter (com.lzy.net:okgo is not served by any registry): turns the
 * OkHttp response into the body type of the request. Runs on the worker thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
