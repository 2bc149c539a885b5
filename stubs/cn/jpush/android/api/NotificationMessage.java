/**
 * Stand-in for the JPush Android SDK (not served by any registry): a notification message, with the fields the app
 * reads. JPushMessageReceiver fills it from the delivered broadcast.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    /** The notification's extras, a JSON string. */
    public String notificationExtras;
}
