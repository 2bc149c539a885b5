/*
 * Snapshot of app version, device id, device model and OS version, taken once in the constructor;
 * the setters can replace any of them afterwards.
 */
package com.cn.evsadex.bean;

import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.service.DeviceUtils;

/**
 * App and device data a web page asks for with APP_INFO. Filled on creation from the same sources
 * as the headers of DefaultInterceptor, and handed to the page as JSON.
 */
public class AppInfo {
    private String appVersion; //版本名
    private int appVersionCode; //版本号
    private String deviceId;
    private String deviceType; //品牌+型号
    private String osVersion;
    /**
     * Starts as "android", and only a setter call changes it.
     */
    private String clientType = "android";

    public AppInfo() {
        // Version name and code are read from the running app package at creation, so they
        // describe the installed build.
        appVersion = AppUtils.getAppVersionName();
        appVersionCode = AppUtils.getAppVersionCode();
        deviceId = DeviceUtils.getUniqueId(BaseApplication.getInstance());
        // Brand and model are joined with no separator: brand "A" and model "B10" give "AB10".
        deviceType = DeviceUtils.getPhoneBrand() + DeviceUtils.getPhoneModel();
        osVersion = DeviceUtils.getSystemVersion();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
