/*
 * Persisted record of one version number and a red-dot flag; the flag's getter is named with get
 * rather than is.
 */
package com.cn.rennorix.bean;

/**
 * 本地保存的版本记录（VersionController）：version 为已提示/忽略的版本号，
 * showRedDot 为是否在设置、关于页显示升级红点
 */
public class Version {
    private int version;
    private boolean showRedDot;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean getShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
