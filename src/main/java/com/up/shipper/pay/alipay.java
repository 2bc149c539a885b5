package com.up.shipper.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cn.rennorix.alipay.PayRunnable;

import java.util.Map;

/**
 * Alipay payment of an order string the server signed. start runs the Alipay SDK's PayTask off the
 * main thread; the listener hears on the main thread whether it was paid (resultStatus "9000").
 */
public class alipay {

    public interface PayRes {
        void res(boolean success);
    }

    private final Activity activity;
    private final String orderInfo;
    private PayRes payListener;

    public alipay(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public alipay setPayListener(PayRes payListener) {
        this.payListener = payListener;
        return this;
    }

    public void start() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PayRunnable.PAY_FLAG && payListener != null) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    payListener.res(result != null && TextUtils.equals(result.get("resultStatus"), "9000"));
                }
            }
        };
        new Thread(new PayRunnable(activity, orderInfo, handler)).start();
    }
}
