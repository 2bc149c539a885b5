package com.cn.evsadex.bean;

/**
 * Newest app version: inVersion is its version code, version its name, url the apk.
 */
public class UpdateInfo {
    private boolean force; //是否强制更新
    private String info; //更新内容
    private String version; //版本名
    private int inVersion; //版本号
    private String url; //下载地址

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getInVersion() {
        return inVersion;
    }

    public void setInVersion(int inVersion) {
        this.inVersion = inVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
