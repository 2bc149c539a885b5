/*
 * Splash screen that waits 1000 ms and then opens LoginActivity if no shipper token is stored, or
 * MainActivity if one is. The back key is swallowed while it waits, and any pending jump is
 * removed in onDestroy so no activity is started after this one is gone.
 */
package com.up.shipper.ui.index;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.up.common.base.AbsFragmentActivity;
import com.up.common.utils.StorageUtil;
import com.up.shipper.MainActivity;
import com.up.shipper.R;
import com.up.shipper.ui.login.LoginActivity;

/**
 * 功能：启动页
 */
public class IndexActivity extends AbsFragmentActivity {

    /**
     * Delay in milliseconds before the jump runs.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1000; // 延迟1秒

    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index);

        // The runnable runs on the main looper only after the delay, so styling the status bar
        // after scheduling it still happens first.
        jumpToOther();
        if (Build.VERSION.SDK_INT >= 23) {
            //6.0及以上使用浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置颜色
            setWindowStatusBarColor(this ,R.color.kydBlue);
        }
    }

    private void jumpToOther(){
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Same key LoginActivity writes after a successful login; a missing or empty token
                // sends the user to log in.
                String token = StorageUtil.getString(ctx, "SP_KEY_TOKEN_SHIPPER","");
                if(TextUtils.isEmpty(token)){
                    //跳转登录页
                    gotoActivity(LoginActivity.class, null);
                    // Finishing here keeps the splash screen out of the back stack.
                    finish();
                }else{
                    //跳转首页
                    gotoActivity(MainActivity.class, null);
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed during the splash delay, so the user cannot leave before the jump.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops the pending jump so a destroyed splash screen does not start another activity.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
