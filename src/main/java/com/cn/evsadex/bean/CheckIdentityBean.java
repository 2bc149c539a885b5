package com.cn.evsadex.bean;

/**
 * Answer of the identity check; uuid is handed on to the reset-password screen.
 */
public class CheckIdentityBean {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
