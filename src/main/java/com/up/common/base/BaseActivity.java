/*
 * Base activity that gives every screen a portrait, title-less window with a colored status bar.
 * It lets the subclass set its layout, binds views, and registers itself in ActivityStackManage on
 * create and on every start. It also offers runtime permission requests, reusable loading and
 * error dialogs, navigation that passes a map extra, and a double-press exit. On destroy it closes
 * the error dialog and cancels network requests tagged with it; subclasses supply the layout and
 * the login, token and user-type hooks.
 */
package com.up.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.up.common.R;
import com.up.common.dialog.LoadingDialogFragment;
import com.up.common.permission.DefaultRationale;
import com.up.common.permission.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;
import java.util.Map;

/**
 * @des 需要权限的activity 继承此类，具体权限请用request方法。
 */

public abstract class BaseActivity extends RxAppCompatActivity {

    private LoadingDialogFragment loadingDialogFragment;

    private ActivityStackManage mana;

    private long exitTime;
    protected boolean isDestory ;

    private AlertDialog errordialog;

    protected PermissionSetting mSetting;
    protected Rationale rationale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestory = false;

        // Window features must be requested before content is set, which is why this comes before
        // setBaseContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Created only on M and above, matching the version check in requestPerssines, which uses
        // them.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            rationale = new DefaultRationale();
            mSetting = new PermissionSetting(this);
        }
        setWindowStatusBarColor(this,R.color.title_blue);
        setBaseContentView();
        // Binding needs the inflated views, so it must follow setBaseContentView.
        ButterKnife.bind(this);

        mana = ActivityStackManage.getInstance();
        // Finishing entries are purged first. A fresh activity then goes to the front, while a
        // recreated one, with non-null saved state, takes over its old instance's slot by class
        // name.
        mana.clearFinishingActivity();
        if (savedInstanceState == null){
            mana.addActivity(this);
        }else {
            mana.putActivitty(this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground moves this activity back to the front of the list.
        mana.clearFinishingActivity();
        mana.addActivity(this);
    }

    protected abstract void setBaseContentView();

    public ActivityStackManage getMana() {
        return mana;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // Content draws behind the status bar and the bar icons use the light-bar style;
                // any failure here is printed and ignored.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The settings prompt appears only when a denied permission can no longer be asked for; below
     * M neither callback runs.
     */
    protected void requestPerssines(String [] pressines ,Action granted){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            AndPermission
                    .with(this)
                    .runtime()
                    .permission(pressines)
                    .rationale(rationale)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, permissions)) {
                                mSetting.showSetting(permissions,null);
                            }
                        }
                    })
                    .onGranted(granted)
                    .start();
        }

    }
    protected void requestPerssines(String [] pressines ,Action denied,Action granted){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
            AndPermission
                    .with(this)
                    .runtime()
                    .permission(pressines)
                    .rationale(rationale)
                    .onDenied(denied)
                    .onGranted(granted)
                    .start();
    }
    /**
     * A non-null map is wrapped in SerializableMap under the key "Map", which the target must read
     * back; a null map sends no extras.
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
     * 当去登陆的时候，请去结束其他Activity。
     *
     */
    abstract public void gotoLogin();

    /**
     * 去登陆，处于被冻结状态时。
     * 此方法不结束其他Activity。
     */
    abstract public void gotoLoginWhenFreeze();
    abstract public String getToken();
    abstract public String getUserType();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog before the window is torn down avoids a leaked-window error.
        if (errordialog != null && errordialog.isShowing()) {
            errordialog.dismiss();
        }

        // Cancels OkGo requests tagged with this activity so that their callbacks do not reach a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        isDestory = true;
    }

    public void exit() {
        // exitTime starts at 0, so the first press always shows the toast. Presses at t and t+1500
        // finish every tracked activity, while a second press at t+2500 only shows the toast
        // again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT)
                    .show();
            exitTime = System.currentTimeMillis();
        } else {
            mana.exit();
        }
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示 loading
     */
    public void showLodingDialog(String msg) {
        // One loading fragment is reused, and an empty message becomes the default text. Nothing
        // is shown once the activity is finishing or destroyed.
        if (this != null && !isFinishing()) {
            if (loadingDialogFragment == null) {
                loadingDialogFragment = new LoadingDialogFragment();
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "\u8bf7\u7a0d\u540e...";
            }
            if (!isDestory) {
                loadingDialogFragment.setMsg(msg);
                loadingDialogFragment.showDialog(getSupportFragmentManager());
            }
        }
    }

    public void closeLodingDialog() {
        if (loadingDialogFragment != null) {

            loadingDialogFragment.closeDialog();
        }
    }

    protected void showFragment(Fragment fragment,int containerId) {
        FragmentUtil.showFragment(getSupportFragmentManager(),containerId,fragment,null,false,false);
    }
    protected void showFragment(Fragment fragment,int containerId,Bundle bundle,boolean isImmediate,boolean isAnim) {
        FragmentUtil.showFragment(getSupportFragmentManager(),containerId,fragment,bundle,isImmediate,isAnim);
    }
    protected void replaceFragment(Fragment fragment,int targetId) {
        FragmentUtil.replaceFragment(getSupportFragmentManager(),targetId,fragment,null,false,false);
    }


    /**
     * 显示错误信息。
     */
    public void showErrorDialog(String errorMsg) {
        if (this != null && !isFinishing()) {
            // The dialog is built once and reused, and only its message is replaced on each call.
            if (errordialog == null) {
                errordialog = new AlertDialog.Builder(this)
                        .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errordialog.dismiss();
                            }
                        })
                        .create();
            }
            errordialog.setMessage(errorMsg);
            errordialog.show();
        }
    }

}
