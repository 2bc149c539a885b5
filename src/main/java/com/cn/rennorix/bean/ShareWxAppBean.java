/*
 * Holds what a web page supplies to share a WeChat mini program: its id, page path, card text and
 * cover image address, all as strings behind plain accessors.
 */
package com.cn.rennorix.bean;

/**
 * 网页请求分享的微信小程序
 */
public class ShareWxAppBean {
    /**
     * 小程序原始id
     */
    private String wxAppId;
    /**
     * 小程序页面路径
     */
    private String path;
    /**
     * Title of the shared card.
     */
    private String title;
    /**
     * Description text of the shared card.
     */
    private String description;
    /**
     * 封面图片地址，图片应小于128k
     */
    private String thumbImgUrl;

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the address only; fetching the image and keeping it under the size limit are left to
     * the caller.
     */
    public String getThumbImgUrl() {
        return thumbImgUrl;
    }

    public void setThumbImgUrl(String thumbImgUrl) {
        this.thumbImgUrl = thumbImgUrl;
    }
}
