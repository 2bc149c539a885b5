/*
 * Integer message codes; SpeechUtil's init callback matches only INIT_SUCCESS.
 */
package com.cn.cyvarix;

public interface MainHandlerConstant {

    int PRINT = 0;

    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    int INIT_SUCCESS = 2;
}
