/*
 * Adds an Authorization header made of "Bearer " and the stored token when DefaultInterceptor
 * hands over its request builder.
 */
package com.cn.evsadex.network;

import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.evsadex.config.SpKeyConfig;

import java.io.IOException;

import okhttp3.Request;

public class TokenInterceptor extends DefaultInterceptor {
    @Override
    public void builder(Request.Builder requestBuilder) throws IOException{
        // The token is read from SpKeyConfig each time builder runs, not captured when the
        // interceptor is created.
        requestBuilder.addHeader("Authorization", "Bearer " + SpKeyConfig.getToken());
    }
}
