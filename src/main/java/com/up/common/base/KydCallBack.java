/*
 * Wraps each OkGo string request of an AbsFragmentActivity screen. onStart adds the login
 * parameters, convertResponse turns every failed or rejected reply into an IllegalStateException,
 * and onError maps that exception, or a network one, to a single user message. The text "请求被拦截"
 * links the two: convertResponse throws it for code "-10", and onError matches exactly that text
 * to call gotoLogin. Subclasses handle the string that convertResponse returns.
 */
package com.up.common.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.up.common.utils.AppUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The same callback as com.up.common.utils.KydCallBack, for screens built on AbsFragmentActivity:
 * failures are thrown as IllegalStateException, and onError reads their message, then tells the
 * user through a toast.
 */
public abstract class KydCallBack extends AbsCallback<String> {
    protected AbsFragmentActivity activity;

    public KydCallBack(AbsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        // A closing screen gets no reply: the request fails before the body is read, and onError
        // then returns at its own check.
        if (activity == null || activity.isFinishing()) {
            throw new IllegalStateException("网络请求失败");
        }
        if (!response.isSuccessful()) {
            throw new IllegalStateException("网络请求失败");
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("网络请求失败");
        }
        // The body can be read only once; the same string is both checked and returned.
        String str = body.string();
        //-10 被拦截
        String code = null;
        // A body that is not a JSON object leaves code null and is returned unchanged. Only a
        // "code" of -10 stops the reply, whether it is written as a number or a string, since
        // getString turns either into "-10".
        try {
            code = JSON.parseObject(str).getString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("-10".equals(code)) {
            throw new IllegalStateException("请求被拦截");
        }
        return str;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response response) {
        super.onError(response);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Throwable exception = response.getException();
        // The missing-network check comes first, so without a connection the user sees that
        // message whatever the exception was, and gotoLogin is never reached.
        if (!AppUtils.isNetworkAvailable(activity)) {
            activity.showToast("网络连接失败，请连接网络！");
        } else if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            activity.showToast("连接服务器失败，请稍后尝试！");
        } else if (exception instanceof SocketTimeoutException) {
            activity.showToast("网络请求超时！");
        } else if (exception instanceof IllegalStateException && "请求被拦截".equals(exception.getMessage())) {
            activity.gotoLogin();
        } else {
            activity.showToast("网络请求失败");
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // Token and userType are added only when a token exists.
        String token = activity.getToken();
        if (!TextUtils.isEmpty(token)) {
            request.params("token", token)
                    .params("userType", activity.getUserType());
        }
    }
}
