/*
 * Downloads a file from a fixed server to a full local path and shows its progress in a
 * notification, an optional ProgressLoadingDialog and an optional FileDownLoadListener.
 * downloadFile asks for storage permission, then starDownload subscribes a FileDownLoadObserver on
 * the io scheduler; its MyListener callbacks run on that thread and only post messages to handler,
 * which then calls upLoading, success or fail on the handler's thread. The static statue flag,
 * shared by every instance, lets only one download run at a time. On success a broadcast to
 * DownLoadBroad carries the url and path.
 */
package com.cn.brisarex.dowmserveice;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.brisarex.R;
import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.brisarex.network.DownLoadApi;
import com.cn.brisarex.network.RetrofitHelper;
import com.cn.brisarex.utils.PermissionTipsUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 文件下载
 */
public class FileDownLoadUtil {

    /**
     * One Retrofit API object shared by all instances, built once with DefaultInterceptor.
     */
    private static final DownLoadApi downLoadApi =
           RetrofitHelper.createApi("https://www.app-server.example", DownLoadApi.class, new DefaultInterceptor());

    private final int NOTIFICATION_ID = 26248;
    /**
     * Channel values are static and overwritten by each constructor; createNotificationChannel and
     * showNotificationProgress read them.
     */
    private static String CHANNEL_ID;
    private static String CHANNEL_NAME;
    private static String description;

    private ProgressLoadingDialog dialog;
    private Context mContext;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews mRemoteViews;
    private long oldTime;
    private FileDownLoadListener downLoadListener;
    private String url;
    private String path;
    private boolean isShowNotify = true;
    private boolean isShowDialog = false;
    /**
     * Message codes for handler; they are separate from READY and SUBING, which are download
     * states kept in statue.
     */
    private final static int UPLOADING = 1;      //下载中
    private final static int SUCCESS = 0;        //下载成功
    private final static int FAIL = 2;         //下载失败
    private static final int READY = 0;    //等待下载
    private static final int SUBING = 1;    //下载中
    /**
     * Static, so a download started by any instance makes starDownload return early in every other
     * instance until MyListener sets it back to READY.
     */
    private static int statue = READY;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates this object; MyListener posts to it from the io thread so dialog and
     * notification updates happen there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOADING:
                    upLoading(msg.arg1);
                    break;
                case SUCCESS:
                    // Clearing queued messages drops progress updates still waiting behind the
                    // final result, so the notification and dialog are not moved back to a
                    // progress state after success or failure.
                    removeMessages(UPLOADING);
                    removeMessages(SUCCESS);
                    removeMessages(FAIL);
                    success();
                    break;
                case FAIL:
                    removeMessages(UPLOADING);
                    removeMessages(SUCCESS);
                    removeMessages(FAIL);
                    fail();
                    break;

            }
        }
    };

    public FileDownLoadUtil(Context mContext, boolean isShowNotify) {
        this.mContext = mContext;
        this.isShowNotify = isShowNotify;
        CHANNEL_NAME = mContext.getResources().getString(R.string.downloadName);
        description = mContext.getResources().getString(R.string.downloadInportance);
        CHANNEL_ID = mContext.getPackageName() + ".channel.download";
    }


    /**
     * The dialog is only created here, so this must be called with true before downloadFile for
     * the dialog to be shown.
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
        if (isShowDialog) {
            dialog = new ProgressLoadingDialog(mContext);
        }
    }

    /**
     * Repeats the last downloadFile call with the same url and path; does nothing before the first
     * call.
     */
    public void reDownloadFile() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            downloadFile(url, path);
        }
    }

    /**
     * 下载文件需要提供文件完全路径
     */
    public void downloadFile(String url, String path) {
        this.url = url;
        this.path = path;
        // On denial no download starts and statue stays unchanged; the tips dialog appears on the
        // top activity only when notifications are enabled.
        PermissionUtils.FullCallback callback = new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                starDownload();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                if (isShowNotify) {
                    PermissionTipsUtils.showDialog(ActivityUtils.getTopActivity(), PermissionTipsUtils.transformText(permissionsDenied), null);
                }
            }
        };
        PermissionUtils.permission("STORAGE").callback(callback).request();
    }

    public FileDownLoadUtil setDownLoadListener(FileDownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
        return this;
    }

    public void success() {
        // The broadcast is sent on every success, whether or not a notification or dialog is
        // shown.
        initIntent();
        if (isShowNotify) {
            downloadSuccess();
        }
        if (isShowDialog && null != dialog) {
            dialog.downSuccess(this);
        }
        if (downLoadListener != null) {
            downLoadListener.onSuccess(new File(path));
        }
        closeHandler();
    }

    public void fail() {
        if (isShowNotify) {
            downloadFail();
        }
        if (isShowDialog && null != dialog) {
            dialog.downFail(this);
        }
        if (downLoadListener != null) {
            downLoadListener.onFailure();
        }
        closeHandler();
    }

    /**
     * progress is already a percentage from 0 to 100, so the outer listener receives it with a
     * total of 100 rather than byte counts.
     */
    public void upLoading(int progress) {
        if (isShowDialog && null != dialog) {
            dialog.uploadProgress(progress);
        }
        if (isShowNotify) {
            updateNotification(progress);
        }
        if (downLoadListener != null) {
            downLoadListener.onLoading(progress, 100);
        }
    }


    public void closeHandler() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void starDownload() {
        // A call while a download is running returns here, before touching the notification or
        // dialog.
        if (statue == READY) {
            statue = SUBING;
            downLoadApi.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new FileDownLoadObserver(path, new MyListener()));
        } else {
            return;
        }
        if (isShowNotify) {
            // Notification channels exist only from Android O; on older versions
            // NotificationCompat ignores the channel id given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            showNotificationProgress(mContext);
        }
        if (isShowDialog && null != dialog) {
            dialog.show();
        }
    }

    /**
     * 创建通知渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // 创建NotificationChannel
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(description);
        // 注册通道，注册后除非卸载再安装否则不改变
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * 使用RemoteViews实现通知栏自定义
     */
    public void showNotificationProgress(Context mContext) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        // Ongoing together with FLAG_NO_CLEAR keeps the progress notification from being swiped
        // away while downloading.
        mBuilder.setOngoing(true);
        mBuilder.setSmallIcon(R.mipmap.icon_download);
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_download);
        mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.tv_progress, "0%");
        mRemoteViews.setTextViewText(R.id.tv_message, mContext.getResources().getString(R.string.downloading));
        mRemoteViews.setImageViewResource(R.id.iv, R.mipmap.icon_download);
        mBuilder.setContent(mRemoteViews);
        mBuilder.setTicker(mContext.getResources().getString(R.string.downloading));
        notification = mBuilder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;

        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void updateNotification(int progress) {
        // Redraws at most once per second; 100 is skipped because downloadSuccess draws the
        // finished state. oldTime starts at 0, so the first update is always drawn.
        if ((System.currentTimeMillis() - oldTime) >= 1000 && progress != 100) {
            mRemoteViews.setTextViewText(R.id.tv_progress, progress + "%");
            mRemoteViews.setProgressBar(R.id.pb, 100, progress, false);
            notificationManager.notify(NOTIFICATION_ID, notification);
            oldTime = System.currentTimeMillis();
        }
    }

    /**
     * 下载失败
     */
    private void downloadFail() {
        mRemoteViews.setTextViewText(R.id.tv_message, mContext.getResources().getString(R.string.down_fail));
        // Replacing FLAG_NO_CLEAR with FLAG_AUTO_CANCEL lets the user dismiss the finished
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 下载成功
     */
    private void downloadSuccess() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 17, getSuccessIntent(), 0);
        mRemoteViews.setTextViewText(R.id.tv_progress, "100%");
        mRemoteViews.setProgressBar(R.id.pb, 100, 100, false);
        mRemoteViews.setTextViewText(R.id.tv_message, mContext.getResources().getString(R.string.down_success));
        // Tapping the finished notification sends the same DownLoadBroad broadcast that initIntent
        // sends.
        mRemoteViews.setOnClickPendingIntent(R.id.layout_notify, pendingIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 发送下载完成广播
     */
    public void initIntent() {
        mContext.sendBroadcast(getSuccessIntent());
    }

    /**
     * Shared by initIntent and the notification's PendingIntent so both carry the same url and
     * path extras.
     */
    private Intent getSuccessIntent() {
        Intent intent = new Intent(mContext, DownLoadBroad.class);
        intent.putExtra("url", url);
        intent.putExtra("path", path);
        return intent;
    }

    /**
     * Called on the io thread by FileDownLoadObserver; it updates statue and hands results to
     * handler instead of touching the UI.
     */
    private class MyListener implements FileDownLoadListener {

        @Override
        public void onFailure() {
            statue = READY;
            handler.sendEmptyMessage(FAIL);
        }

        @Override
        public void onSuccess(File file) {
            statue = READY;
            handler.sendEmptyMessage(SUCCESS);
        }

        @Override
        public void onLoading(long currentBytes, long bytesWritten) {
            statue = SUBING;
            // A non-positive total, such as -1 for an unknown length, gives no percentage, so no
            // progress message is posted.
            if (bytesWritten <= 0) {
                return;
            }
            Message msg = handler.obtainMessage();
            msg.what = UPLOADING;
            // Example: 150 of 600 bytes gives 150 / 600 * 100 = 25, so arg1 is 25.
            msg.arg1 = Math.round(currentBytes / (float) bytesWritten * 100);
            handler.sendMessage(msg);
        }
    }
}
