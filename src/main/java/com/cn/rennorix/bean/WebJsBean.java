/*
 * Pairs a request's uuid with any result object; data is typed Object so one bean carries every
 * kind of reply.
 */
package com.cn.rennorix.bean;

/**
 * 回传给网页 callByNativeSelector 的结果：请求的 uuid 与结果数据
 */
public class WebJsBean {
    private String uuid;
    private Object data;

    public WebJsBean(String uuid, Object data) {
        this.uuid = uuid;
        this.data = data;
    }

    public String getUuid() {
        return uuid;
    }

    public Object getData() {
        return data;
    }
}
