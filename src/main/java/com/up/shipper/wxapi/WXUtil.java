/*
 * Sends WeChat login and payment requests. Each public call builds and registers an API through
 * getApi. If WeChat is missing, it shows a toast and stops. Otherwise it fills an SDK request and
 * sends it. The answers come back to the entry activities, not to the caller.
 */
package com.up.shipper.wxapi;

import android.content.Context;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.rennorix.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信登录与微信支付的请求。结果由微信回调 WXEntryActivity（登录）和 WXPayEntryActivity（支付）。
 */
public class WXUtil {

    private static IWXAPI getApi(Context context) {
        // The application context is used so that the API does not hold on to a screen. The true
        // argument turns on the signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), ShipperConfig.WX_APP_ID, true);
        // Registration runs on every call, so each request goes out under the configured app id.
        api.registerApp(ShipperConfig.WX_APP_ID);
        return api;
    }

    /**
     * 微信授权登录，授权码由 WXEntryActivity 广播给登录页
     */
    public static void wxLogin(Context context) {
        IWXAPI api = getApi(context);
        // Without WeChat, no request is sent and the caller is not told apart from the toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.not_installed_wx));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state value with the login answer.
        req.state = "shipper_wx_login";
        api.sendReq(req);
    }

    /**
     * 微信支付
     *
     * @param payInfo 服务器返回的支付参数：appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public static void wxPay(Context context, Map<String, String> payInfo) {
        IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.not_installed_wx));
            return;
        }
        PayReq req = new PayReq();
        // The app id of the answer is used when it has one.
        req.appId = payInfo.containsKey("appid") ? payInfo.get("appid") : ShipperConfig.WX_APP_ID;
        // A missing key leaves its field null. The request is still sent, and WeChat's answer
        // reports the outcome.
        req.partnerId = payInfo.get("partnerid");
        req.prepayId = payInfo.get("prepayid");
        req.packageValue = payInfo.get("package");
        req.nonceStr = payInfo.get("noncestr");
        req.timeStamp = payInfo.get("timestamp");
        req.sign = payInfo.get("sign");
        api.sendReq(req);
    }
}
