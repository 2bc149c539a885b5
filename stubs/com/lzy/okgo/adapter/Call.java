/*
 * Builds the OkHttp call from the request and turns HTTP 404 and 5xx into errors; in the callback
 * form every step after onStart, success or error, is posted to the main thread through OkGo's
 * delivery handler.
 */
package com.lzy.okgo.adapter;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.Callback;

/**
 * Stand-in for OkGo 3.x's Call (com.lzy.net:okgo is not served by any registry): runs one request,
 * either on the calling thread (execute()) or on OkHttp's worker threads with the callbacks
 * delivered on the main thread (execute(callback)). As in OkGo, HTTP 404 and 5xx count as errors
 * and a cancelled call reports nothing more.
 */
public class Call<T> {

    private final Request<T, ? extends Request> request;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public Response<T> execute() throws Exception {
        try {
            okhttp3.Response rawResponse = request.getRawCall().execute();
            checkCode(rawResponse);
            return Response.success(request.getConverter().convertResponse(rawResponse));
        } catch (Throwable t) {
            return Response.error(t);
        }
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                okhttp3.Call rawCall;
                try {
                    rawCall = request.getRawCall();
                } catch (Throwable t) {
                    deliverError(callback, t);
                    return;
                }
                rawCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        if (!call.isCanceled()) {
                            deliverError(callback, e);
                        }
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                        final T body;
                        try {
                            checkCode(rawResponse);
                            body = callback.convertResponse(rawResponse);
                        } catch (Throwable t) {
                            if (!call.isCanceled()) {
                                deliverError(callback, t);
                            }
                            return;
                        }
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(Response.success(body));
                                callback.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }

    private static void checkCode(okhttp3.Response rawResponse) {
        int code = rawResponse.code();
        if (code == 404 || code >= 500) {
            rawResponse.close();
            throw new RuntimeException("network error! http response code is 404 or 5xx!");
        }
    }

    private void deliverError(final AbsCallback<T> callback, final Throwable t) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error(t));
                callback.onFinish();
            }
        });
    }
}
