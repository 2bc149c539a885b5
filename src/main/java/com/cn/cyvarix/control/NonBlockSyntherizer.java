/*
 * Moves engine setup and teardown onto its own HandlerThread: the constructor starts the thread
 * and queues init there, and release queues the parent's release behind it.
 */
package com.cn.cyvarix.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cn.cyvarix.listener.InitListener;

/**
 * 在子线程中初始化和释放引擎，不阻塞调用线程
 */
public class NonBlockSyntherizer extends MySyntherizer {

    private HandlerThread hThread;
    private Handler tHandler;

    public NonBlockSyntherizer(Context context, final InitConfig initConfig, InitListener initListener) {
        super(context, initListener);
        hThread = new HandlerThread("NonBlockSyntherizer-thread");
        hThread.start();
        tHandler = new Handler(hThread.getLooper());
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                init(initConfig);
            }
        });
    }

    @Override
    public void release() {
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                NonBlockSyntherizer.super.release();
            }
        });
        // quitSafely lets already queued work run first, so the pending release still happens
        // before the thread ends.
        hThread.quitSafely();
    }
}
