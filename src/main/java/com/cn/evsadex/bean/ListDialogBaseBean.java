/*
 * Holds the single line of text shown by one list dialog row.
 */
package com.cn.evsadex.bean;

/**
 * Row of ListDialog.
 */
public class ListDialogBaseBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
