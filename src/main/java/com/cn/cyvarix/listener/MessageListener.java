/*
 * Receives the engine's synthesis and playback events and turns the start and finish events into
 * log lines through sendMessage; data and progress events are ignored.
 */
package com.cn.cyvarix.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * 合成与播放的回调，只输出日志；子类可重写 sendMessage 转发消息
 */
public class MessageListener implements SpeechSynthesizerListener {

    private static final String TAG = "MessageListener";

    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId, false);
    }

    /**
     * Synthesized audio bytes are not used here, and neither is playback progress below.
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId, false);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId, false);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束回调, 序列号:" + utteranceId, false);
    }

    /**
     * isError picks the log level, error or info; each call in this class passes false.
     */
    protected void sendMessage(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }
}
