/*
 * An OkGo string callback tied to an activity: it checks raw responses, turns failures into error
 * dialogs or login redirects, and adds the session token to requests. convertResponse turns an
 * unusable response into an IllegalStateException with a specific message, which OkGo passes to
 * onError. onError compares that message text to choose an action, so the two sets of strings must
 * match. onStart runs before the request is sent and reads the token and user type from the
 * activity.
 */
package com.up.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.up.common.base.BaseActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class KydCallBack extends AbsCallback<String> {
    protected BaseActivity baseActivity;

    public KydCallBack(BaseActivity activity) {
        this.baseActivity = activity;
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        // A missing or finishing activity aborts the result here, so no success handling runs
        // against a closing screen.
        if (baseActivity == null || baseActivity.isFinishing()) {
            throw new IllegalStateException("网络请求失败");
        }
        if (!response.isSuccessful()) {
            throw new IllegalStateException("网络请求失败");
        } else {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IllegalStateException("网络请求失败");
            } else {
                // string() consumes the body, so the text is read once and this single copy is
                // both parsed and returned.
                String str = body.string();
                //-10 被拦截  -5  用户被冻结
                String code = null;
                // A body that is not a JSON object leaves code null and is returned unchanged.
                // Only replies carrying code -10 or -5 become errors; for example, {"code":"-5"}
                // throws the frozen-account message.
                try {
                    code = JSON.parseObject(str).getString("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(code)) {
                    if ("-10".equals(code)) {
                        throw new IllegalStateException("请求被拦截");
                    } else if ("-5".equals(code)) {
                        throw new IllegalStateException("账号被冻结");
                    }
                }
                return str;
            }
        }
    }


    @Override
    public void onError(com.lzy.okgo.model.Response response) {
        super.onError(response);
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        Throwable exception = response.getException();
        // Connectivity is checked before the exception type, so with no network the connection
        // message is shown whatever the cause.
        if (!AppUtils.isNetworkAvailable(baseActivity)) {
            if (baseActivity != null) {
                baseActivity.showErrorDialog("网络连接失败，请连接网络！");
            }
        } else {
            if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                if (baseActivity != null) {
                    baseActivity.showErrorDialog("连接服务器失败，请稍后尝试！");
                }
            } else {
                if (exception instanceof SocketTimeoutException) {
                    if (baseActivity != null) {
                        baseActivity.showErrorDialog("网络请求超时！");
                    }
                } else {
                    // Only the two messages thrown for -10 and -5 lead to a login screen. Any
                    // other IllegalStateException, such as a non-2xx status or an empty body,
                    // shows the generic failure dialog.
                    if (exception instanceof IllegalStateException) {
                        String msg = exception.getMessage();
                        if (msg.equals("请求被拦截")) {
                            baseActivity.gotoLogin();
                        } else if (msg.equals("账号被冻结")) {
                            baseActivity.gotoLoginWhenFreeze();
                        } else {
                            baseActivity.showErrorDialog("网络请求失败");
                        }
                    } else {
                        if (baseActivity != null) {
                            baseActivity.showErrorDialog("网络请求失败");
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        String token = baseActivity.getToken();
        String userType = baseActivity.getUserType();
        // Both params are added only when a token exists, so requests without a session go out
        // unchanged. userType is sent as returned, even if empty.
        if (!TextUtils.isEmpty(token)) {
            request.params("token", token)
                    .params("userType", userType);
        }
    }


}
