package com.up.shipper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cn.evsadex.config.ShipperConfig;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.login.ui.PhoneLoginFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享的回调页（微信按 包名.wxapi.WXEntryActivity 启动）。
 * 登录成功时把授权码以 PhoneLoginFragment.WXLOGIN_ACTION 广播给登录页（extra "code"）；
 * 分享结果以 RxBusTagConfig.shareResult 通知网页页面。处理完即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShipperConfig.WX_APP_ID, false);
        // An intent WeChat did not send is not handled; the page then only closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Only a granted authorisation carries a code; a refused or cancelled one is dropped.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent(PhoneLoginFragment.WXLOGIN_ACTION);
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
                // The login page's receiver is not exported, so the broadcast stays in this app.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            RxBusTagConfig.shareResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }
}
