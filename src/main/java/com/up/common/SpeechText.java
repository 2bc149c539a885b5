package com.up.common;

import android.content.Context;

import com.cn.cyvarix.SpeechUtil;

/**
 * Reads a notice out loud through the program's speech (SpeechUtil).
 */
public class SpeechText {

    private final Context context;

    public SpeechText(Context context) {
        this.context = context.getApplicationContext();
    }

    public void notifyNewMessage(String message) {
        SpeechUtil.getInstance(context).speak(message);
    }
}
