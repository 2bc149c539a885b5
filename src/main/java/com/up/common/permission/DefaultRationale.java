/*
 * Implements AndPermission's Rationale: the library calls showRationale with the permissions it is
 * about to ask for again, and the executor it passes decides the outcome. The dialog cannot be
 * cancelled by back or an outside touch, so one of its two buttons always ends the wait.
 */
package com.up.common.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Shown when a permission was refused before: names the permissions and asks again, or stops the
 * request.
 */
public class DefaultRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission strings become readable names, one per line in the message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = "需要以下权限才能继续使用：\n" + TextUtils.join("\n", permissionNames);
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the request, so the system prompt shows again.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request without asking again.
                        executor.cancel();
                    }
                })
                .show();
    }
}
