/*
 * Runnable form of the Alipay payment: it calls payV2 on whichever thread runs it and posts the
 * result map to the given Handler.
 */
package com.cn.rennorix.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayRunnable implements Runnable {

    /**
     * Handlers check msg.what against this value to recognise payment results.
     */
    public static final int PAY_FLAG = 900001;

    private Activity        context;
    private String          orderInfo;
    private Handler         handler;

    public PayRunnable(Activity context, String orderInfo, Handler handler) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(context);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = PAY_FLAG;
        // msg.obj carries the SDK's raw Map<String, String> result, so the handler must cast it
        // back.
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
