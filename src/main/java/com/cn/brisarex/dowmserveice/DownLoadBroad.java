package com.cn.brisarex.dowmserveice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 下载完成广播: FileDownLoadUtil sends it when a download has finished (and again from the
 * notification or the dialog's install button), with the extras "url" and "path". A downloaded
 * installation package (.apk) is handed to the system installer; other files (the splash advert
 * picture) are only kept.
 */
public class DownLoadBroad extends BroadcastReceiver {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        if (TextUtils.isEmpty(path) || !path.toLowerCase().endsWith(".apk")) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Started from a receiver, so the installer needs a task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        install.setDataAndType(uri, APK_MIME);
        context.startActivity(install);
    }
}
