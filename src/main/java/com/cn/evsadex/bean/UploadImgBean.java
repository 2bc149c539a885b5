package com.cn.evsadex.bean;

/**
 * Answer of an image upload.
 */
public class UploadImgBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
