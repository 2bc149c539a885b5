package com.cn.brisarex.network;

/**
 * The server answered, but reported a failure status. The message carries the server's answer
 * (BaseBeanCallBack puts the whole bean in as JSON).
 */
public class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }
}
