package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo 3.x's StringCallback (com.lzy.net:okgo is not served by any registry): the body
 * is the response text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}
