/**
 * Stand-in for the Baidu TTS SDK (not served by any registry): the speech engine, a device without sound.
 * initTts succeeds without contacting Baidu or reading model files; speak() reports synthesis and playback of the
 * text to the listener (onSynthesizeStart, onSynthesizeDataArrived, onSynthesizeFinish, onSpeechStart,
 * onSpeechProgressChanged, onSpeechFinish) before it returns; synthesize() reports the synthesis part only.
 * Methods answer 0 (success) as the SDK does.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizer";

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer instance;

    private SpeechSynthesizerListener listener;
    private final Map<String, String> params = new HashMap<>();
    private int utteranceCount;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        log("initTts " + mode + " " + params);
        return 0;
    }

    /**
     * Every callback runs on the calling thread and ends before speak returns, and no sound is
     * played, unlike the SDK, whose engine reports later from its own threads.
     */
    public synchronized int speak(String text) {
        String utteranceId = String.valueOf(utteranceCount++);
        log("speak " + utteranceId + ": " + text);
        reportSynthesis(utteranceId);
        if (listener != null) {
            listener.onSpeechStart(utteranceId);
            listener.onSpeechProgressChanged(utteranceId, text == null ? 0 : text.length());
            listener.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    public synchronized int synthesize(String text) {
        String utteranceId = String.valueOf(utteranceCount++);
        log("synthesize " + utteranceId + ": " + text);
        reportSynthesis(utteranceId);
        return 0;
    }

    private void reportSynthesis(String utteranceId) {
        if (listener != null) {
            listener.onSynthesizeStart(utteranceId);
            // The audio chunk is always empty here, where the SDK hands over the synthesized audio
            // bytes.
            listener.onSynthesizeDataArrived(utteranceId, new byte[0], 100);
            listener.onSynthesizeFinish(utteranceId);
        }
    }

    public int loadModel(String modelFilename, String textFilename) {
        log("loadModel " + modelFilename + " " + textFilename);
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public void release() {
        listener = null;
        params.clear();
    }

    private void log(String message) {
        if (LoggerProxy.isPrintable()) {
            Log.d(TAG, message);
        }
    }
}
