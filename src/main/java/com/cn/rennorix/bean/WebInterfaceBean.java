/*
 * Holds one web-page request as three strings; payload is kept as unparsed JSON text.
 */
package com.cn.rennorix.bean;

/**
 * 网页通过 kydInterface.invokeNativePush 发来的请求：type 为动作，uuid 用于把结果回传给网页，
 * payload 为动作参数（JSON 字符串）
 */
public class WebInterfaceBean {
    private String type;
    /**
     * Must be echoed back unchanged so the page can match the reply to this request.
     */
    private String uuid;
    private String payload;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
