/**
 * Stand-in for the Baidu TTS SDK (not served by any registry): the switch for the SDK's logcat output, which
 * the stand-in SpeechSynthesizer follows.
 */
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    private static volatile boolean printable;

    public static void printable(boolean isPrintable) {
        printable = isPrintable;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
