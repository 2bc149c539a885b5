package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo 3.x's AbsCallback (com.lzy.net:okgo is not served by any registry). Order of
 * calls for one request: onStart (main thread, before the call is built, so params added there are
 * sent), convertResponse (worker thread), then onSuccess or onError, then onFinish (main thread).
 * An IO failure, an HTTP 404 / 5xx, or an exception from convertResponse goes to onError, with the
 * cause in response.getException().
 */
public abstract class AbsCallback<T> implements Converter<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    public void onFinish() {
    }
}
