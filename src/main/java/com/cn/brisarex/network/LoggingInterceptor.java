/*
 * Logs each HTTP exchange. It first captures the request body as text when the body is at most 300
 * KB and is not an image, audio, multipart or APK type; otherwise it captures just the content
 * type. With CommonConfig.DEBUG off, only the method and URL go to BuglyLog and the request is
 * passed on as is. With it on, the full request goes to Logger and BuglyLog and the call is timed.
 * A small text response body is then read through copies of its buffer and ungzipped when
 * Content-Encoding says gzip, so the body returned to the caller is still unread.
 */
package com.cn.brisarex.network;

import com.cn.brisarex.base.CommonConfig;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class LoggingInterceptor implements Interceptor {

    /**
     * Default charset for the request body when its content type names none, and the fixed charset
     * for decoding the response body.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");


    @Override
    public Response intercept(Chain chain) throws IOException {
        long contentLength = 0;
        // Holds the request body text, or its content type, for the logs; stays the string "null"
        // when the request has no body.
        String errMsg = "null";
        Request request = chain.request();
        if (null != request.body()) {

            // May be -1 when the length is unknown; -1 passes the size check below, so such a body
            // is still read into memory.
            contentLength = request.body().contentLength();
            //限制300Kb
            if (request.body().contentLength() <= 300 * 1024 &&
                    request.body().contentType() != null
                    && request.body().contentType().toString().indexOf("image/") == -1
                    && request.body().contentType().toString().indexOf("audio/") == -1
                    && request.body().contentType().toString().indexOf("multipart/form-data") == -1
                    && request.body().contentType().toString().indexOf("application/vnd.android.package-archive") == -1
            ) {
                final RequestBody requestBody = request.body();
                Buffer buffer = new Buffer();
                // writeTo copies the body into a separate buffer for logging; the request itself
                // is written out again when chain.proceed sends it.
                requestBody.writeTo(buffer);
                MediaType contentType = requestBody.contentType();
                Charset charset = UTF8;
                if (contentType != null) {
                    // Uses the charset parameter of the content type if there is one, UTF-8
                    // otherwise; e.g. "text/plain; charset=GBK" is decoded as GBK.
                    charset = contentType.charset(UTF8);
                }
                errMsg = (buffer.readString(charset));
            } else {
                if (request.body().contentType() != null) {
                    errMsg = request.body().contentType().toString();
                } else {
                    // Any request body with no content type is logged as null rather than read.
                    errMsg = null;
                }
            }
        }
        if (CommonConfig.DEBUG) {
            Logger.d("发送请求\nmethod：%s\nurl：%s\n" +
                            "headers: %sbody：%s\ncontentLength:%s",
                    request.method(), request.url(), request.headers(),
                    errMsg, contentLength + "");
            BuglyLog.e("发送请求", "URL:" + request.url() + "\n HEADERS:" + request.headers() + "\n BODY:" + errMsg);
        } else {
            // Release builds stop here: the response is neither timed nor logged.
            BuglyLog.e("发送请求", "METHOD:" + request.method() + "\n URL:" + request.url());
            return chain.proceed(request);
        }
        // Measures only the time spent inside chain.proceed, before the response body below is
        // read.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        String responseContent = "null";
        contentLength = 0;
        ResponseBody responseBody = response.body();
        // hasBody is false for replies that HTTP says carry no body, such as those to HEAD, so
        // their content stays the string "null".
        if (HttpHeaders.hasBody(response)) {
            contentLength = responseBody.contentLength();
            // Same 300 KB text rule as the request, but an unknown length (-1) does not pass, and
            // video is excluded here instead of multipart.
            if (responseBody.contentLength() >= 0 && responseBody.contentLength() <= 300 * 1024
                    && responseBody.contentType() != null
                    && responseBody.contentType().toString().indexOf("image/") == -1
                    && responseBody.contentType().toString().indexOf("audio/") == -1
                    && responseBody.contentType().toString().indexOf("video/") == -1
                    && responseBody.contentType().toString().indexOf("application/vnd.android.package-archive") == -1
            ) {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                // This is the source's own buffer, which the caller reads later, so it is only
                // ever read through clones below.
                Buffer buffer = source.buffer();
                // As a network interceptor this sees the body as it came over the wire, so a
                // gzip-encoded reply must be inflated here to be readable.
                if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                    GzipSource gzippedResponseBody = null;
                    Buffer buffer1 = null;
                    try {
                        // Inflates a clone so the shared compressed bytes stay intact; the finally
                        // block closes the GzipSource even if inflating throws.
                        gzippedResponseBody = new GzipSource(buffer.clone());
                        buffer1 = new Buffer();
                        buffer1.writeAll(gzippedResponseBody);
                        buffer = buffer1;
                    } finally {
                        if (null != gzippedResponseBody) {
                            gzippedResponseBody.close();
                        }
                    }
                }
                // Decoded as UTF-8 whatever charset the response declares; the clone leaves the
                // buffer full for the caller.
                responseContent = buffer.clone().readString(UTF8);
            } else {
                // Large, unknown-length or binary bodies are logged by content type only, or as
                // null when there is none.
                responseContent = responseBody.contentType() != null ? responseBody.contentType().toString() : null;
            }
        }

        if (CommonConfig.DEBUG) {
            Logger.d("收到响应 %s%s %ss\n请求url：%s\n请求body：%s\n响应body：%s\n响应长度contentLength:%s",
                    response.code(), response.message(), tookMs,
                    response.request().url(), errMsg, responseContent, contentLength + "");
            BuglyLog.e("收到响应", response.code() + "\n------\n" + response.request().url() +
                    "\n------\n" + responseContent + "\n------\n");
        } else {
            BuglyLog.e("收到响应", response.code() + "\n------\n" + response.request().url() +
                    "\n------\n" + responseContent + "\n------\n");
        }
        return response;
    }
}
