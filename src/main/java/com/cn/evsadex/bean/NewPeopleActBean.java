package com.cn.evsadex.bean;

/**
 * Newcomer activity: url is the page shown in the web dialog, empty when there is none.
 */
public class NewPeopleActBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
