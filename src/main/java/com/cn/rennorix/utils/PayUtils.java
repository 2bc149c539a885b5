/*
 * Hands an order payload produced elsewhere to a payment SDK. Three methods wrap the payload in a
 * UnifyPayRequest, differ only in the channel code, and send it through UnifyPayPlugin.
 * payCloudQuickPay instead pulls a "tn" field out of JSON and starts UPPayAssistEx with it.
 */
package com.cn.rennorix.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    /**
     * 微信支付
     */
    public static void payWX(Activity activity,String orderString) {
        // 闪付调用示例说明，商户需要在本地最终下单的时候，根据不同的支付渠道生成不同的请求参数，本接口返回给客户端即可，客户端根据不同的支付渠道拉起该支付渠道的支付控件。
        //设置请求参数
        UnifyPayRequest msg = new UnifyPayRequest();
        //支付渠道
        msg.payChannel = "01";
        //支付数据
        msg.payData = orderString;

        // The full payment payload is written to the debug log before the request is sent.
        Log.d("ddebug", "payWX ===> " + msg.payData);
        UnifyPayPlugin.getInstance(activity).sendPayRequest(msg);
    }

    /**
     * 支付宝支付
     */
    public static  void payAliPay(Context context,String orderInfo){
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = orderInfo;
        UnifyPayPlugin.getInstance(context).sendPayRequest(msg);
    }

    // 支付宝小程序支付
    public static void payAliPayMiniPro(Activity activity, String orderInfo) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "04";
        msg.payData = orderInfo;
        UnifyPayPlugin.getInstance(activity).sendPayRequest(msg);
    }

    public static void payYS(Activity activity,String tn) {
    }

    /**
     * 云闪付支付
     */
    public static  void payCloudQuickPay(Context context,String orderInfo){
        // If orderInfo is not valid JSON or lacks "tn", the exception is printed and this initial
        // value is what gets passed to startPay.
        String tn = "空";
        try {
            JSONObject json = new JSONObject(orderInfo);
            tn = json.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 调用银联支付控件
        UPPayAssistEx.startPay(context, null, null, tn, "00");
        Log.d("test","云闪付支付 tn = "+tn);
    }
}
