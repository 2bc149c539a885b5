/**
 * Stand-in for the Baidu TTS SDK (not served by any registry): the engine mode; the app uses the mixed
 * online/offline mode.
 */
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
