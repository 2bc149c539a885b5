package com.cn.evsadex.bean;

/**
 * Envelope of every server answer: status 1 means success (BaseBeanCallBack passes only those on),
 * message is the server's text, data the payload. binding is sent by the third-party login.
 */
public class BaseBean<T> {
    private int status;
    private String message;
    private T data;
    private int binding;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getBinding() {
        return binding;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }
}
