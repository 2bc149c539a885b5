/**
 * Stand-in for the JPush Android SDK (not served by any registry): a custom (pass-through) message, with the field
 * the app reads. JPushMessageReceiver fills it from the delivered broadcast.
 */
package cn.jpush.android.api;

public class CustomMessage {
    /** The message's extras, a JSON string. */
    public String extra;
}
