/*
 * Receives synthesizer status as a message type plus a payload.
 */
package com.up.common.baidutts.listener;

/**
 * 合成状态的回调
 */

public interface InitListener {
    void initCallBack(int messageType, Object message);
}
