/*
 * Relays speech synthesis events to an InitListener as status-coded callbacks: 2 with progress
 * when audio data arrives, 1 with progress as playback advances, and 0 by default with
 * newline-terminated text for messages, after the parent handles them.
 */
package com.cn.cyvarix.listener;

import android.util.Log;

public class UiMessageListener extends MessageListener {
    private static final String TAG = "UiMessageListener";
    private InitListener initListener;

    public UiMessageListener(InitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) { // 合成的音频流
        if (initListener != null) {
            initListener.initCallBack(2, progress);
        }
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) { // 播放进度回调接口，
        if (initListener != null) {
            initListener.initCallBack(1, progress);
        }
    }

    protected void sendMessage(String message) {
        sendMessage(message, false);
    }

    @Override
    protected void sendMessage(String message, boolean highlight) {
        // Both shorter overloads end here, so plain messages are reported with type 0.
        sendMessage(message, highlight, 0);
    }

    protected void sendMessage(String message, boolean hightlight, int type) {
        super.sendMessage(message, hightlight);
        // Without a listener, nothing is reported or logged, but the parent call above has still
        // run.
        if (initListener != null) {
            initListener.initCallBack(type, message + "\n");
            Log.i(TAG, message);
        }
    }
}
