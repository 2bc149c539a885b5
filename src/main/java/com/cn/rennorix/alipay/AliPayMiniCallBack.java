/*
 * Activity opened with a payment result URI: it reads the "errCode" query parameter, broadcasts
 * payment success for "0000" and shows a toast with the mapped message for any other code, then
 * always finishes.
 */
package com.cn.rennorix.alipay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.config.RxBusOfPayConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.HashMap;

public class AliPayMiniCallBack extends AppCompatActivity {

    /**
     * Maps each result code to a user-facing message; it is filled in onCreate before showMsg
     * reads it.
     */
    HashMap<String, String> payResultCode = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        initPayResultCode();
        showMsg();
    }

    private void initPayResultCode() {
        payResultCode.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
        payResultCode.put("1000", "用户取消支付");
        payResultCode.put("1001", "参数错误");
        payResultCode.put("1002", "网络连接错误");
        payResultCode.put("1003", "支付客户端未安装");
        payResultCode.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        payResultCode.put("2002", "订单号重复");
        payResultCode.put("2003", "订单支付失败");
        payResultCode.put("9999", "其他支付错误");
    }

    private String getResultMsg(String errCode) {
        // The code is trimmed before lookup, so " 1000 " matches "1000". A null or unknown code
        // gets the fallback message.
        if (!TextUtils.isEmpty(errCode)) {
            errCode = errCode.trim();
        }
        String msg = payResultCode.get(errCode);
        if (TextUtils.isEmpty(msg)) {
            msg = "状态不存在";
        }
        return msg;
    }

    private void showMsg() {
        if (getIntent() != null) {
            // A missing data URI or "errCode" parameter throws inside this try, and the exception
            // message is shown as a toast.
            try {
                Uri uri = getIntent().getData();
                String errCode = uri.getQueryParameter("errCode");
                uri.getQueryParameter("errStr");
                if (errCode.equals("0000")) {
                    RxBusOfPayConfig.sendPaySuccess();
                } else {
                    ToastUtils.showToast(getResultMsg(errCode));
                }
            } catch (Exception e) {
                e.getStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        } else {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.pay_error));
        }
        // The activity finishes on every path, so the screen closes as soon as the result is
        // handled.
        finish();
    }
}
