/*
 * Two int fields sent as the body of a message list request; both are 0 until set, and 0 is below
 * the first page.
 */
package com.cn.rennorix.bean.requestbean;

/**
 * 消息列表请求体：页码（从 1 开始）与消息分组
 */
public class MessageRequestBean {
    private int page;
    private int queryParam;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(int queryParam) {
        this.queryParam = queryParam;
    }
}
