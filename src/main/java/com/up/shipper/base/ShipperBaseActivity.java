/*
 * Base screen for the shipper app. On creation it loads the saved token, user id and phone number
 * from StorageUtil and fixes the user type at 2; subclasses read these through the getters.
 * setBaseContentView places the subclass layout from getLayoutId under a shared title bar.
 * gotoLogin and gotoLoginWhenFreeze clear stored data and show a non-cancelable dialog whose
 * button closes every activity and opens LoginActivity.
 */
package com.up.shipper.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.up.common.base.BaseActivity;
import com.up.common.base.BaseTitleBar;
import com.up.common.utils.StorageUtil;
import com.up.shipper.R;
import com.up.shipper.ui.login.LoginActivity;

public abstract class ShipperBaseActivity extends BaseActivity {

    protected BaseTitleBar titleBar;
    protected String token = null;
    protected String userType = null;
    protected String userId = null;
    protected String tel = null;

    /**
     * Both dialogs are created lazily on first use and reused, so repeated calls never stack
     * dialogs; onDestroy dismisses whichever one is showing.
     */
    private AlertDialog toLogingDialog;
    private AlertDialog toWhenFreezeDialog;
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取本地保存的登录信息
        getLocationMsg();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(toLogingDialog!=null && toLogingDialog.isShowing()){
            toLogingDialog.dismiss();
        }
        if(toWhenFreezeDialog!=null && toWhenFreezeDialog.isShowing()){
            toWhenFreezeDialog.dismiss();
        }
    }

    private void getLocationMsg() {

        // Each key falls back to an empty string, so a logged-out user gives empty rather than
        // null values; they are read only once per onCreate.
        token = StorageUtil.getString(this, "SP_KEY_TOKEN_SHIPPER", "");
        userId = StorageUtil.getString(this, "SP_KEY_ID_SHIPPER", "");
        tel = StorageUtil.getString(this, "SP_KEY_USER_TEL_SHIPPER", "");
        userType ="2";

    }

    /**
     * Does nothing until setBaseContentView has assigned titleBar; it also hides the top_line
     * divider from the base layout.
     */
    protected void  hideTitleBar(){
        if(titleBar!=null){
            titleBar.setVisibility(View.GONE);
            findViewById(R.id.top_line).setVisibility(View.GONE);
        }
    }
    
    @Override
    public void gotoLogin() {
        if(this ==null||isFinishing()){
            return ;
        }
        StorageUtil.clear(this);
        // Removes the alias with sequence 0, then stops push entirely; the freeze path below only
        // removes the alias.
        JPushInterface.deleteAlias(getApplicationContext(), 0);
        JPushInterface.stopPush(getApplicationContext());
        if (toLogingDialog == null) {
            toLogingDialog = new AlertDialog.Builder(this).setCancelable(false).setMessage("您的登录信息已失效！")
                    .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the activity stack kept by getMana, then opens LoginActivity
                            // passing null and finishes this screen.
                            getMana().finishAllActivity();
                            gotoActivity(LoginActivity.class, null);
                            finish();
                        }
                    }).create();
        }

        // isDestory, from the base class, keeps the dialog from being shown on an activity already
        // torn down.
        if(!toLogingDialog.isShowing() && !isDestory){
            toLogingDialog.show();
        }
        
    }

    @Override
    public void gotoLoginWhenFreeze() {
        if(this ==null||isFinishing()){
            return ;
        }
        StorageUtil.clear(this);
        JPushInterface.deleteAlias(getApplicationContext(), 0);

        if (toWhenFreezeDialog == null) {
            toWhenFreezeDialog = new AlertDialog.Builder(this).setCancelable(false)
                    .setMessage("您的账号已被冻结，请联系客服！").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            getMana().finishAllActivity();
                            gotoActivity(LoginActivity.class, null);
                            finish();
                        }
                    }).create();
        }

        if(!toWhenFreezeDialog.isShowing() && !isDestory){
            toWhenFreezeDialog.show();
        }

    }



    @Override
    protected void setBaseContentView() {
        // The base layout must be set before findViewById can return the title bar or the
        // group_view container.
        setContentView(R.layout.base_title_bar_activity);
        titleBar = findViewById(R.id.base_titlebar);
        titleBar.defaultLeftBack(this);
        addContentView(getLayoutId());
    }

    private void addContentView(int layoutid) {
        // attachToRoot is true, so the inflated layout is added as a child of group_view.
        LayoutInflater.from(this).inflate(layoutid, (ViewGroup) findViewById(R.id.group_view), true);
    }

    @Override
    public String getUserType() {
        // Always 2 after onCreate, set by getLocationMsg regardless of stored data.
        return userType;
    }

    public String getTel() {
        return tel;
    }

    @Override
    public String getToken() {
        return token;
    }

    public String getLoginUserId() {
        return userId;
    }

}
