/*
 * Runs as a foreground service with an ongoing notification, which keeps the process at foreground
 * priority. onCreate fills static channel fields from the package name and string resources. On
 * API 26 and up it registers a low-importance channel first and, if the user has blocked that
 * channel, opens its settings page. Below API 18 it goes foreground with a blank Notification and
 * also starts InnerService, which reads the same statics, goes foreground under the same ID and
 * after 100 ms leaves foreground, cancels that ID and stops.
 */
package com.cn.brisarex.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.R;

/**
 * description:保活
 */
public class KeepLiveService extends Service {

    /**
     * Shared by both services, so InnerService's cancel call targets the same notification ID.
     */
    private static final int NOTIFICATION_ID = 1057605;
    /**
     * These fields are static so that InnerService can read them. They are set only in
     * KeepLiveService.onCreate, before InnerService is started there.
     */
    private static String CHANNEL_ID;
    private static String CHANNEL_NAME;
    private static String description;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CHANNEL_ID = getPackageName() + ".channel.receive.push";
        CHANNEL_NAME = getResources().getString(R.string.keepLiveName);
        description = getResources().getString(R.string.keepLiveInportance);
        // There are three paths: below 18, an empty Notification; from 18 to 25, a built
        // notification; from 26 on, the channel is created first so the built notification refers
        // to a channel that exists.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            notification.setContentText(getResources().getString(R.string.keepLiveContent));
            notification.setSmallIcon(R.mipmap.icon_location);
            notification.setContentTitle(AppUtils.getAppName());
            startForeground(NOTIFICATION_ID, notification.build());     //设置为前台服务防止服务被回收
        }
        if (Build.VERSION.SDK_INT < 18) {
            startService(new Intent(getApplicationContext(), InnerService.class));
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel NotificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_LOW);
        NotificationChannel.setDescription(description);
        notificationManager.createNotificationChannel(NotificationChannel);
        checkNotify();
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void checkNotify() {// 检查应用通知管理

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
        // IMPORTANCE_NONE means the user switched this channel off. The settings intent needs
        // FLAG_ACTIVITY_NEW_TASK because it is started from a service, not an activity.
        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.keepLiveToast), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed after a start, the system recreates the service and redelivers
        // the last start intent.
        return START_REDELIVER_INTENT;
    }

    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(description);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            notification.setContentText(getResources().getString(R.string.keepLiveContent));
            startForeground(NOTIFICATION_ID, notification.build());     //设置为前台服务防止服务被回收
            // Posted on the main looper. After 100 ms it removes this service's foreground
            // notification, cancels NOTIFICATION_ID and stops the service.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InnerService.this.stopForeground(true);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(NOTIFICATION_ID);
                    InnerService.this.stopSelf();
                }
            }, 100);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
