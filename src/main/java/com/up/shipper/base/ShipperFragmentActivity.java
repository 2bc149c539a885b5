/*
 * Base shipper activity. On creation it registers with ActivityCollector, loads the stored token,
 * user ID and phone number, fixes the user type at "2", opens login when no token is stored, and
 * on API 23 and later sets light status-bar icons on a white bar. gotoLogin clears storage and the
 * push alias, then shows one non-cancelable prompt whose button finishes every collected activity
 * and opens login.
 */
package com.up.shipper.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.up.common.base.AbsFragmentActivity;
import com.up.common.utils.StorageUtil;
import com.up.shipper.R;
import com.up.shipper.ui.login.LoginActivity;

public class ShipperFragmentActivity extends AbsFragmentActivity {

    private AlertDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so finishAll and the push receiver only reach
        // live activities.
        ActivityCollector.getInstance().addActivity(this);
        ctx = this;
        token =  StorageUtil.getString(ctx, "SP_KEY_TOKEN_SHIPPER", "");
        userId = StorageUtil.getString(ctx, "SP_KEY_ID_SHIPPER", "");
        tel = StorageUtil.getString(ctx, "SP_KEY_USER_TEL_SHIPPER", "");
        // ShipperCallBack sends this value with the token on each request.
        userType="2";
        // Login is opened without finishing this activity, and the rest of onCreate still runs.
        if(TextUtils.isEmpty(token)){
            gotoActivity(LoginActivity.class, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);       //设置状态栏字体颜色为灰色
            setWindowStatusBarColor(this,R.color.kydWhite);        //设置状态栏颜色
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 跳转到登录
     */
    @Override
    public void gotoLogin(){
        super.gotoLogin();
        // Storage and the alias are cleared on every call, even when the prompt below is already
        // showing.
        StorageUtil.clear(ctx);
        JPushInterface.deleteAlias(getApplicationContext(), 0);
        // Keeps several rejected requests from stacking more than one login prompt.
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        loginDialog = new AlertDialog.Builder(ShipperFragmentActivity.this).setCancelable(false).setMessage("您的登录信息已失效！").setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCollector.getInstance().finishAll();
                gotoActivity(LoginActivity.class,null);
                finish();
            }
        }).show();

    }


}
