/*
 * Immutable holder of the share status code, fixed in the constructor.
 */
package com.cn.rennorix.bean;

/**
 * 分享结果，交给网页：1 成功，0 失败或取消
 */
public class WebShareStatusBean {
    private int shareStatus;

    public WebShareStatusBean(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getShareStatus() {
        return shareStatus;
    }
}
