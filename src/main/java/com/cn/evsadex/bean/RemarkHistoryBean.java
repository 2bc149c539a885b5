/*
 * Holds the text of one remark that was used before.
 */
package com.cn.evsadex.bean;

/**
 * A remark used before.
 */
public class RemarkHistoryBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
