/*
 * Holds two strings for one advert slot, the image to show and the target to open; either is null
 * if never set.
 */
package com.cn.rennorix.bean;

/**
 * 广告位（如侧边栏底部）：图片地址与点击跳转地址
 */
public class NewAdvertBean {
    private String imageUrl;
    private String advertUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }
}
