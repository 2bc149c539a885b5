/*
 * Forwards synthesizer events to an optional InitListener: each data chunk arrives as INIT_SUCCESS
 * and each playback step as UI_CHANGE_INPUT_TEXT_SELECTION, both carrying the progress value. Text
 * messages go to the parent MessageListener and, when a listener is set, to it and the log.
 */
package com.up.common.baidutts.listener;

import android.util.Log;

import com.up.common.baidutts.MainHandlerConstant;

/**
 * 将合成消息转发给 InitListener。
 */
public class UiMessageListener extends MessageListener {

    private static final String TAG = "UiMessageListener";
    private InitListener initListener;

    public UiMessageListener(InitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
        if(initListener != null){
            initListener.initCallBack(MainHandlerConstant.INIT_SUCCESS,progress);
        }
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        if(initListener != null){
            initListener.initCallBack(MainHandlerConstant.UI_CHANGE_INPUT_TEXT_SELECTION,progress);
        }
    }


    protected void sendMessage(String message) {
        sendMessage(message, false);
    }

    @Override
    protected void sendMessage(String message, boolean isError) {
        sendMessage(message, isError, 0);
    }

    /**
     * The shorter overloads default isError to false and what to 0, so sendMessage("x") reaches
     * the listener as type 0, which is PRINT, with a newline appended to the text.
     */
    protected void sendMessage(String message, boolean isError, int what) {
        super.sendMessage(message, isError);
        if(initListener !=null){
            initListener.initCallBack(what,message + "\n");
            Log.i(TAG, message);
        }
    }
}
