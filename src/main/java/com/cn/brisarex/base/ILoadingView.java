package com.cn.brisarex.base;

/**
 * A screen that can show a loading indicator and toasts.
 */
public interface ILoadingView {

    /**
     * An empty message shows the default loading text.
     */
    void showLoading(String msg);

    void showLoading();

    void closeLoading();

    boolean isShowLoading();

    void showToast(String msg);

    void showLongToast(String msg);

    /**
     * True once the screen is going away, so no more UI should be shown on it.
     */
    boolean checkDestroy();
}
