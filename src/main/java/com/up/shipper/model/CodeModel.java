package com.up.shipper.model;

/**
 * Plain answer of the old API: code "0" means success, msg is the server's text.
 */
public class CodeModel {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
