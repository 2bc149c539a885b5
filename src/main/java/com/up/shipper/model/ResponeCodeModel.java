package com.up.shipper.model;

/**
 * Answer whose payload comes as JSON text in body (read again with JSON.parseArray/parseObject).
 */
public class ResponeCodeModel extends CodeModel {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
