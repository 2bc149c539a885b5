/*
 * Immutable holder of one height value, set once in the constructor and only read.
 */
package com.cn.rennorix.bean;

/**
 * 状态栏高度（px），交给网页（GET_STATUSBAR_HEIGHT）
 */
public class WebStatusBarBean {
    private int statusBarHeight;

    public WebStatusBarBean(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
