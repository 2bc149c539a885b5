/*
 * Holds the phone number and the avatar address of the logged-in user, both as text.
 */
package com.cn.evsadex.bean;

/**
 * The logged-in shipper, kept as JSON by SpKeyConfig.
 */
public class UserInfo {
    private String phone;
    /**
     * Address of the avatar image; null until set.
     */
    private String avatar;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
