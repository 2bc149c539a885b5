/**
 * Stand-in for the UnionPay payment control (not served by any registry), with the member the app calls.
 * No payment control is installed here: startPay opens nothing, pays nothing and answers PLUGIN_NOT_FOUND.
 */
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.d("UPPayAssistEx", "startPay tn = " + orderInfo + ": not paid (stand-in)");
        return PLUGIN_NOT_FOUND;
    }
}
