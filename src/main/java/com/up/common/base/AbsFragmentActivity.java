package com.up.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

/**
 * Base of the shipper screens that have no title bar of their own. ctx is the screen itself;
 * subclasses fill the login fields (token, userId, tel, userType) in onCreate, and the getters
 * only hand them back.
 */
public class AbsFragmentActivity extends AppCompatActivity {

    protected Context ctx;
    protected String token;
    protected String userId;
    protected String tel;
    protected String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
    }

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        BaseActivity.setWindowStatusBarColor(activity, colorResId);
    }

    /**
     * The target reads the parameters from the extra named "Map". A null map sends no extras.
     */
    public void gotoActivity(Class<?> cls, @Nullable Map<String, Object> parmas) {
        Intent in = new Intent();
        in.setClass(this, cls);
        if (parmas != null) {
            SerializableMap sMap = new SerializableMap();
            sMap.setMap(parmas);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Map", sMap);
            in.putExtras(bundle);
        }
        startActivity(in);
    }

    /**
     * Called when the server no longer accepts the login. Does nothing here; subclasses clear the
     * stored login and lead the user to the login screen.
     */
    public void gotoLogin() {
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public String getToken() {
        return token;
    }

    public String getUserType() {
        return userType;
    }

    public String getTel() {
        return tel;
    }

    public String getLoginUserId() {
        return userId;
    }
}
