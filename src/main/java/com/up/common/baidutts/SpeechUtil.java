/*
 * Wraps the speech synthesizer as a single enum instance. initData stores credentials and creates
 * a text queue; initialTts then builds voice and offline-model parameters and starts a
 * NonBlockSyntherizer. Until that synthesizer reports INIT_SUCCESS, speak queues text; the
 * callback then marks the instance ready and replays the queue. The other controls forward to the
 * synthesizer once it exists and do nothing while it is null.
 */
package com.up.common.baidutts;

import android.content.Context;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.up.common.baidutts.control.InitConfig;
import com.up.common.baidutts.control.MySyntherizer;
import com.up.common.baidutts.control.NonBlockSyntherizer;
import com.up.common.baidutts.listener.InitListener;
import com.up.common.baidutts.listener.UiMessageListener;
import com.up.common.baidutts.util.OfflineResource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 百度 tts
 */
public enum  SpeechUtil {
    INSTANCE;

    /**
     * 合成的参数，在 initData 中设置。
     */
    protected String appId;
    protected String appKey;
    protected String secretKey;
    /**
     * TtsMode.MIX; 离在线融合
     */
    protected TtsMode ttsMode = TtsMode.MIX;
    /**
     * Read and written only under the instance monitor, so speak cannot queue text while the init
     * callback is switching to the ready state.
     */
    private boolean mIsReady = false;

    /**
     * 离线发音选择
     */
    protected String offlineVoice = "F";
    /**
     * 本类的合成对象。
     */
    protected MySyntherizer synthesizer;

    /** 初始化完成前要播放的文本 */
    private ConcurrentLinkedQueue mBufferedMessages;

    /**
     * Must run before initialTts, since initialTts needs the credentials and the init callback
     * replays this queue; before it, speak discards text.
     */
    public void initData(String appId, String appKey, String secretKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;

        mBufferedMessages = new ConcurrentLinkedQueue();
    }

    public void initialTts(Context ctx) {
        // The old synthesizer is released before the field is overwritten, so repeated calls do
        // not lose the reference to the previous engine.
        if (synthesizer != null) {
            synthesizer.release();
        }
        LoggerProxy.printable(true); // 日志打印在logcat中

        // 设置初始化参数
        SpeechSynthesizerListener listener = new UiMessageListener(null);

        Map<String, String> params = getParams(ctx);
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        synthesizer = new NonBlockSyntherizer(ctx, initConfig, new InitListener() {
            @Override
            public void initCallBack(int messageType, Object message) {
                if (messageType == MainHandlerConstant.INIT_SUCCESS) {
                    // Uses the same lock as speak, so no text is queued between the flag change
                    // and the replay; the nested speak calls re-enter the lock and, with the flag
                    // now true, go straight to the synthesizer.
                    synchronized (SpeechUtil.this) {
                        mIsReady = true;
                        // 播放初始化完成前缓存的文本
                        for (Object object : mBufferedMessages) {
                            String text = String.valueOf(object);
                            speak(text);
                        }
                        mBufferedMessages.clear();
                    }
                }
            }
        });
    }

    /**
     * 合成的参数
     */
    protected Map<String, String> getParams(Context ctx) {
        Map<String, String> params = new HashMap<String, String>();

        // 设置在线发声音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // 离线资源文件, 从assets目录中复制
        OfflineResource offlineResource = createOfflineResource(ctx, offlineVoice);
        // 声学模型文件路径 (离线引擎使用)
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }
        return params;
    }

    protected OfflineResource createOfflineResource(Context ctx, String voiceType) {
        OfflineResource offlineResource = null;
        try {
            // On IOException this returns null, so callers must check the result, as getParams
            // does.
            offlineResource = new OfflineResource(ctx, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            toPrint("\u3010error\u3011:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * 播放一段文本，初始化完成前先缓存起来。
     */
    public void speak(String text) {
        synchronized (this) {
            if (mIsReady) {
                synthesizer.speak(text);
            } else if (mBufferedMessages != null) {
                mBufferedMessages.add(text);
            }
        }
    }

    /**
     * Ignores the ready flag and the queue, so it reaches the synthesizer as soon as initialTts
     * assigns it, even before INIT_SUCCESS.
     */
    public void synthesize(String text) {
        if (synthesizer != null) {
            synthesizer.synthesize(text);
        }
    }

    /**
     * 切换离线语音模型
     */
    private void loadModel(Context context, String mode) {
        // Storing the voice here means a later initialTts also builds its parameters with it.
        offlineVoice = mode;
        OfflineResource offlineResource = createOfflineResource(context, offlineVoice);
        toPrint("\u5207\u6362\u79bb\u7ebf\u8bed\u97f3\uff1a" + offlineResource.getModelFilename());
        synthesizer.loadModel(offlineResource.getModelFilename(),
                offlineResource.getTextFilename());
    }

    /**
     * 打印信息，目前不做任何显示。
     */
    private void toPrint(String message) {
    }

    public void pause() {
        if (synthesizer != null) {
            synthesizer.pause();
        }
    }

    public void resume() {
        if (synthesizer != null) {
            synthesizer.resume();
        }
    }

    public void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    public void release() {
        if (synthesizer != null) {
            synthesizer.release();
        }
    }

    /**
     * True as soon as initialTts creates the synthesizer, which is earlier than the ready state
     * that speak waits for.
     */
    public boolean isInit() {
        return synthesizer != null;
    }
}
