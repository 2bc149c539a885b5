package com.up.shipper.wxapi;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat payment from the server's answer, a JSON object that carries the payment parameters
 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign) at its top level. WXPay hands
 * them to the WeChat SDK through WXUtil; the result comes back to WXPayEntryActivity.
 */
public class wxpay {

    private final Context context;
    private final String result;

    public wxpay(Context context, String result) {
        this.context = context;
        this.result = result;
    }

    public void WXPay() {
        JSONObject object = JSON.parseObject(result);
        Map<String, String> payInfo = new HashMap<>();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (entry.getValue() != null) {
                payInfo.put(entry.getKey(), entry.getValue().toString());
            }
        }
        WXUtil.wxPay(context, payInfo);
    }
}
