/*
 * Handles the payment answer that WeChat delivers to this activity. onCreate, and onNewIntent when
 * the activity receives a new intent, pass the intent to the WeChat API, which calls onReq or
 * onResp. A pay answer is broadcast as PAY_ACTION for the older screens, then either reported
 * through RxBusOfPayConfig or shown as a failure toast. Every path ends in finish().
 */
package com.up.shipper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cn.brisarex.utils.ToastUtils;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.config.RxBusOfPayConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调页（微信按 包名.wxapi.WXPayEntryActivity 启动）。
 * 支付成功时 RxBusOfPayConfig.sendPaySuccess()，否则提示支付失败；处理完即关闭。
 * The older version's screens (ConfirmConsignmentActivity) hear the same answer as the broadcast
 * PAY_ACTION with the int extra "code" (WeChat's errCode, 0 when paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The broadcast the older version's pay screens register for. */
    public static final String PAY_ACTION = "com.up.shipper.wxapi.WXPayEntryActivity.pay";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument is false, so the signature check is switched off here, while WXUtil
        // creates its API with true.
        api = WXAPIFactory.createWXAPI(this, ShipperConfig.WX_APP_ID, false);
        // handleIntent returns false for an intent it cannot parse; no callback will come, so the
        // screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent() in step with the answer being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Requests from WeChat are not handled; the screen just closes.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The broadcast goes out for every pay answer, success or not, before the branch.
            // Older screens therefore always see the raw errCode, for example 0 when paid.
            sendBroadcast(new Intent(PAY_ACTION).putExtra("code", resp.errCode));
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                RxBusOfPayConfig.sendPaySuccess();
            } else {
                // Any errCode other than ERR_OK reaches this toast, including a cancel by the
                // user.
                ToastUtils.showToast(ResourcesUtils.getString(R.string.pay_error));
            }
        }
        // Answers of any type end here, so the screen never stays on top.
        finish();
    }
}
