/*
 * Holds what one share shows: a link, a title, a body text and an icon address, all as text. Any
 * of them is null when the page leaves it out.
 */
package com.cn.evsadex.bean;

/**
 * Share data that a web page passes with SHARE.
 */
public class ShareModel {
    private String url;
    private String title;
    private String content;
    private String iconUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
