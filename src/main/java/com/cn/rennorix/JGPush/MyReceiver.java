/*
 * Receives JPush events and passes them to JpushHelp, clearing notifications the user need not see
 * while the app is in the foreground.
 */
package com.cn.rennorix.JGPush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.AppUtils;

public class MyReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Custom (pass-through) message extras go to JpushHelp.messageReceived. In the foreground,
        // every notification is then cleared.
        JpushHelp.messageReceived(customMessage.extra);//接受透传消息
        if (AppUtils.isAppForeground()) {//app前台清楚所有通知
            JpushHelp.getInstance().cancelAllNotify();
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        // A notification that arrives while the app is in the foreground is removed at once,
        // leaving only background arrivals visible.
        if (AppUtils.isAppForeground()) {//app前台清楚当前通知
            JpushHelp.getInstance().cancelNotify(notificationMessage.notificationId);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // The click is routed first, then only the tapped notification is cleared and others stay.
        JpushHelp.notifyClick(context, notificationMessage.notificationExtras);//所有通知状态的点击监听
        JpushHelp.getInstance().cancelNotify(notificationMessage.notificationId);//只清除一条
    }
}
