/*
 * Wraps the engine singleton. init configures it from an InitConfig and reports the outcome, the
 * playback methods pass straight through, and release tears it down. Results reach InitListener
 * through a main-looper Handler, so initCallBack runs on the main thread whichever thread called
 * init.
 */
package com.cn.cyvarix.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.client.SpeechSynthesizer;
import com.cn.cyvarix.MainHandlerConstant;
import com.cn.cyvarix.listener.InitListener;

import java.util.Map;

/**
 * 合成引擎的封装：初始化 SpeechSynthesizer，并把结果交给 InitListener（在主线程）
 */
public class MySyntherizer {

    protected Context context;
    protected SpeechSynthesizer mSpeechSynthesizer;
    private InitListener initListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected MySyntherizer(Context context, InitListener initListener) {
        this.context = context;
        this.initListener = initListener;
    }

    /**
     * 初始化引擎；成功时向 InitListener 发送 INIT_SUCCESS
     */
    protected boolean init(InitConfig config) {
        // The context, listener, app id, keys and each extra parameter are all set before initTts,
        // which then starts the engine in the configured mode.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        for (Map.Entry<String, String> e : config.getParams().entrySet()) {
            mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
        }
        int result = mSpeechSynthesizer.initTts(config.getTtsMode());
        // A nonzero initTts result counts as failure: the code goes out as a PRINT message, init
        // returns false, and no INIT_SUCCESS is sent.
        if (result != 0) {
            sendToUiThread(MainHandlerConstant.PRINT, "initTts failed, code: " + result);
            return false;
        }
        sendToUiThread(MainHandlerConstant.INIT_SUCCESS, "合成引擎初始化成功");
        return true;
    }

    public int speak(String text) {
        // Each pass-through method returns -1 while there is no engine, that is before init has
        // run or after release, and otherwise the engine's own return code.
        return mSpeechSynthesizer == null ? -1 : mSpeechSynthesizer.speak(text);
    }

    public int synthesize(String text) {
        return mSpeechSynthesizer == null ? -1 : mSpeechSynthesizer.synthesize(text);
    }

    public int loadModel(String modelFilename, String textFilename) {
        return mSpeechSynthesizer == null ? -1 : mSpeechSynthesizer.loadModel(modelFilename, textFilename);
    }

    public int pause() {
        return mSpeechSynthesizer == null ? -1 : mSpeechSynthesizer.pause();
    }

    public int resume() {
        return mSpeechSynthesizer == null ? -1 : mSpeechSynthesizer.resume();
    }

    public int stop() {
        return mSpeechSynthesizer == null ? -1 : mSpeechSynthesizer.stop();
    }

    public void release() {
        if (mSpeechSynthesizer != null) {
            // Stops playback before releasing, then drops the reference so later calls return -1
            // and a second release does nothing.
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
    }

    protected void sendToUiThread(final int code, final Object msg) {
        // Without a listener, results are dropped.
        if (initListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initListener.initCallBack(code, msg);
            }
        });
    }
}
