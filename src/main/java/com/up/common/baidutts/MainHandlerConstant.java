package com.up.common.baidutts;

/**
 * 支持的消息类型
 */
public interface MainHandlerConstant {
    /** 打印到控制台显示 */
    int PRINT = 0;
    /** 界面输入 */
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    /** 初始化成功 */
    int INIT_SUCCESS = 2;
    /** 合成 */
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
}
