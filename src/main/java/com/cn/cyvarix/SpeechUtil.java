/*
 * Wraps a Baidu TTS synthesizer in a process-wide singleton that reads its credentials from
 * manifest meta-data and holds back speech until the engine reports it is ready. getInstance
 * creates the instance and, through init and initialTts, builds a NonBlockSyntherizer from the
 * parameters made by getParams and createOfflineResource. speak and the init callback share
 * mIsReady and mBufferedMessages under the instance lock. Before INIT_SUCCESS arrives, text is
 * queued; on success the queue is replayed and cleared. release drops the synthesizer and resets
 * readiness, so the next getInstance builds it again.
 */
package com.cn.cyvarix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.cn.cyvarix.control.InitConfig;
import com.cn.cyvarix.control.MySyntherizer;
import com.cn.cyvarix.control.NonBlockSyntherizer;
import com.cn.cyvarix.listener.InitListener;
import com.cn.cyvarix.listener.UiMessageListener;
import com.cn.cyvarix.util.OfflineResource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 语音播报工具类
 */
public class SpeechUtil {

    // 离在线融合模式
    private TtsMode ttsMode = TtsMode.MIX;

    /**
     * Null before the first init and after release(); getInstance and isInit both treat null as
     * not initialised.
     */
    private MySyntherizer synthesizer;

    private static SpeechUtil speechUtil;

    // 状态标志位
    private boolean mIsReady = false;

    // 缓存消息
    private ConcurrentLinkedQueue mBufferedMessages = new ConcurrentLinkedQueue(); // 使用线程安全的队列

    private SpeechUtil() {
    }

    private static void init(Context mContext) {
        if (speechUtil == null) {
            speechUtil = new SpeechUtil();
        }
        // 清空缓存消息
        speechUtil.mBufferedMessages.clear();
        // The clear above discards any text queued before a re-initialisation; the engine is given
        // the application context rather than the caller's.
        speechUtil.initialTts(mContext.getApplicationContext());
    }

    /**
     * 获取单例，首次调用时初始化引擎
     *
     * @param mContext
     * @return
     */
    public static SpeechUtil getInstance(Context mContext) {
        // The engine is initialised on the first call and again after release(); otherwise the context is ignored.
        if (speechUtil == null || speechUtil.synthesizer == null) {
            init(mContext.getApplicationContext());
        }
        return speechUtil;
    }

    /**
     * 初始化引擎，appId、appKey 和 secretKey 从应用的 meta-data 中读取
     */
    private void initialTts(Context context) {
        // Runs only while synthesizer is null, that is on first use and after release().
        if (synthesizer == null) {
            ApplicationInfo info = null;
            try {
                info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // tts.appId is read as an int and turned into a string, so 12345 becomes "12345"; a
            // missing key gives the Bundle default 0, that is "0".
            String appId = info.metaData.getInt("tts.appId") + "";
            String appKey = info.metaData.getString("tts.appKey");
            String secretKey = info.metaData.getString("tts.secretKey");

            // 设置初始化参数
            LoggerProxy.printable(true); // 日志打印在logcat中
            UiMessageListener listener = new UiMessageListener(null);
            Map<String, String> params = getParams(context);

            InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

            // Returning from this constructor does not set mIsReady; speak() keeps buffering until
            // initCallBack receives INIT_SUCCESS.
            synthesizer = new NonBlockSyntherizer(context, initConfig, new InitListener() {
                @Override
                public void initCallBack(int code, Object msg) {
                    // Other codes are ignored, so mIsReady stays false and text keeps being
                    // queued.
                    switch (code) {
                        case MainHandlerConstant.INIT_SUCCESS:
                            // Holding the same monitor as speak() means no new text can be added
                            // between the replay and the clear.
                            synchronized (SpeechUtil.this) {
                                mIsReady = true;
                                // 播放初始化完成前缓存的消息
                                for (Object str : mBufferedMessages) {
                                    String message = String.valueOf(str);
                                    // The lock is reentrant and mIsReady is already true, so each
                                    // queued message goes straight through speak(), which calls
                                    // stop() before speaking it.
                                    speak(message);
                                }
                                // 清空缓存
                                mBufferedMessages.clear();
                            }
                            break;
                    }
                }
            });

        }
    }

    /**
     * 合成的参数
     *
     * @return 参数表
     */
    protected Map<String, String> getParams(Context context) {
        // Every value, numeric ones included, is passed to the SDK as a string.
        Map<String, String> params = new HashMap<String, String>();
        // 设置发声音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        // 离在线融合的策略
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        // 离线资源文件
        OfflineResource offlineResource = createOfflineResource(context);
        // 离线模型文件路径
        if (offlineResource != null) {
            // Offline model paths are set only when the asset copy succeeded; otherwise the engine
            // gets no offline model files.
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }
        return params;
    }

    protected OfflineResource createOfflineResource(Context context) {
        OfflineResource offlineResource = null;
        try {
            // OfflineResource throws IOException when copying from assets fails; null is then
            // returned and the message goes to toPrint, which does nothing with it.
            offlineResource = new OfflineResource(context);
        } catch (IOException e) {
            e.printStackTrace();
            toPrint("【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * 合成并播放
     */
    public void speak(String s) {
        synchronized (this) {
            if (mIsReady) {
                // Calling stop() first ends any current utterance before the new text starts.
                synthesizer.stop();
                synthesizer.speak(s);
            } else if (mBufferedMessages != null) {
                // 将消息加入缓存，等待初始化成功
                mBufferedMessages.add(s);
            }
        }
    }

    /**
     * 仅合成不播放
     */
    public void synthesize(String stringToSpeak) {
        // Unlike speak(), this checks no readiness flag and buffers nothing, so text given while
        // synthesizer is null is dropped.
        if (synthesizer != null) {
            synthesizer.synthesize(stringToSpeak);
        }
    }

    private void loadModel(Context context, String offlineVoice) {
        OfflineResource offlineResource = createOfflineResource(context);
        toPrint("切换离线语音：" + offlineResource.getModelFilename());
        // The model filename comes first here, the reverse of the order in which getParams reads
        // the two files.
        synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // pause, resume and stop do nothing while synthesizer is null, that is before init and
        // after release().
        if (synthesizer != null) {
            synthesizer.pause();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (synthesizer != null) {
            synthesizer.resume();
        }
    }

    /*
     * 停止合成引擎
     */
    public void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    /**
     * 释放内部资源
     */
    public void release() {
        synchronized (this) {
            if (synthesizer != null) {
                synthesizer.release();
                // Nulling the field is what makes the next getInstance call run init again.
                synthesizer = null;
            }
            // With mIsReady false, speak() queues text again until the next INIT_SUCCESS.
            mIsReady = false;
        }
    }

    public boolean isInit() {
        // True as soon as the synthesizer object exists, even if INIT_SUCCESS has not arrived;
        // mIsReady tracks that.
        return synthesizer != null;
    }


    // 提示信息输出，当前不做处理
    private void toPrint(String str) {
    }

}
