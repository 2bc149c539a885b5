/*
 * Adds device and app headers to each request: a device id, brand and model joined with no
 * separator, the app version code as text, the OS version and client type "android". It then hands
 * the same builder to the builder hook before building and sending.
 */
package com.cn.brisarex.network;

import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.service.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder ongoing = chain.request().newBuilder();
        ongoing.addHeader("deviceId", DeviceUtils.getUniqueId(BaseApplication.getInstance()))
                .addHeader("deviceType", DeviceUtils.getPhoneBrand() + DeviceUtils.getPhoneModel())
                .addHeader("appVersion", "" + AppUtils.getAppVersionCode())
                .addHeader("osVersion", DeviceUtils.getSystemVersion())
                .addHeader("clientType", "android");
        builder(ongoing);
        return chain.proceed(ongoing.build());
    }

    /**
     * Empty here; an override can add headers on top of the defaults.
     */
    public void builder(Request.Builder ongoing) throws IOException {
    }
}
