/**
 * Stand-in for the Chinaums UnifyPay SDK (not served by any registry), with the members the app calls.
 * No payment app is opened and nothing is paid: sendPayRequest only logs the request. The SDK answers through a
 * listener that the app never sets, so there is no answer to give; the order stays unpaid on the app's server.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {

    private static final String TAG = "UnifyPayPlugin";

    private static UnifyPayPlugin instance;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.d(TAG, "sendPayRequest channel = " + request.payChannel + ": not paid (stand-in)");
    }
}
