package com.qiangxi.checkupdatelibrary.bean;

/**
 * Stand-in for CheckUpdateLibrary's CheckUpdateInfo (com.qiangxi.checkupdatelibrary is not served
 * by any registry): what the server says about the newest version of the app.
 */
public class CheckUpdateInfo {

    private String appName;
    private int newAppVersionCode;
    private String newAppVersionName;
    private String newAppUrl;
    private float newAppSize;
    private String newAppUpdateDesc;
    private int isForceUpdate;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setNewAppVersionCode(int newAppVersionCode) {
        this.newAppVersionCode = newAppVersionCode;
    }

    public String getNewAppVersionName() {
        return newAppVersionName;
    }

    public void setNewAppVersionName(String newAppVersionName) {
        this.newAppVersionName = newAppVersionName;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public void setNewAppUrl(String newAppUrl) {
        this.newAppUrl = newAppUrl;
    }

    public float getNewAppSize() {
        return newAppSize;
    }

    public void setNewAppSize(float newAppSize) {
        this.newAppSize = newAppSize;
    }

    public String getNewAppUpdateDesc() {
        return newAppUpdateDesc;
    }

    public void setNewAppUpdateDesc(String newAppUpdateDesc) {
        this.newAppUpdateDesc = newAppUpdateDesc;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
