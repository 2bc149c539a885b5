/*
 * Builds a dialog that cannot be cancelled, listing the refused permissions by their readable
 * names. The positive button opens the app's permission settings through AndPermission, and the
 * negative button runs the caller's listener.
 */
package com.up.common.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * For permissions refused for good: offers to open the app's permission settings.
 */
public class PermissionSetting {

    private final Context mContext;

    /**
     * An AlertDialog needs a context that can show windows, so this should be an Activity.
     */
    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    /**
     * cancelListener runs when the user declines; it may be null.
     */
    public void showSetting(List<String> permissions, final DialogInterface.OnClickListener cancelListener) {
        List<String> permissionNames = Permission.transformText(mContext, permissions);
        String message = "以下权限已被拒绝，请在设置中开启：\n" + TextUtils.join("\n", permissionNames);
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the settings screen with request code 0. The dialog has already
                        // closed by the time the settings screen appears.
                        AndPermission.with(mContext).runtime().setting().start(0);
                    }
                })
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
