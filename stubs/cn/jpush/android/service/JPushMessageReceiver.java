/**
 * Stand-in for the JPush Android SDK (not served by any registry): the receiver base class, with the callbacks the
 * app overrides.
 *
 * A push is delivered by the host (a test, or the start run) as a broadcast of action
 * cn.jpush.android.intent.RECEIVE_MESSAGE to the app's subclass, with these plain extras:
 * <ul>
 * <li>"kind" (String): "message" for a custom (pass-through) message, the default when absent;
 *     "notification_arrived" for a notification shown; "notification_opened" for a notification tapped.</li>
 * <li>"extra" (String, kind "message"): the JSON extras, read into CustomMessage.extra.</li>
 * <li>"notificationId" (int, notification kinds): read into NotificationMessage.notificationId.</li>
 * <li>"notificationExtras" (String, notification kinds): the JSON extras, read into
 *     NotificationMessage.notificationExtras.</li>
 * </ul>
 * onReceive turns the broadcast into onMessage, onNotifyMessageArrived or onNotifyMessageOpened.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_KIND = "kind";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    public static final String EXTRA_NOTIFICATION_EXTRAS = "notificationExtras";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (kind == null || KIND_MESSAGE.equals(kind)) {
            CustomMessage message = new CustomMessage();
            message.extra = intent.getStringExtra(EXTRA_EXTRA);
            onMessage(context, message);
        } else if (KIND_NOTIFICATION_ARRIVED.equals(kind) || KIND_NOTIFICATION_OPENED.equals(kind)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
            message.notificationExtras = intent.getStringExtra(EXTRA_NOTIFICATION_EXTRAS);
            if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
                onNotifyMessageArrived(context, message);
            } else {
                onNotifyMessageOpened(context, message);
            }
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }
}
