package com.cn.evsadex.bean;

/**
 * Answer of the avatar upload.
 */
public class HeadUploadBean {
    private String avatar; //头像地址

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
