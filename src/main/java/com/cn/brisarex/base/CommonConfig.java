/*
 * Holds one global mutable debug flag, which starts out false.
 */
package com.cn.brisarex.base;

public class CommonConfig {
    /**
     * 设置打印模式，默认不打印
     */
    public static boolean DEBUG = false;

}
