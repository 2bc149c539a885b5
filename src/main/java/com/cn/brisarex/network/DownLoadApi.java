/*
 * Retrofit download API: GETs the given URL and emits the raw body as a stream, not buffered in
 * memory.
 */
package com.cn.brisarex.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载api
 */
public interface DownLoadApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
