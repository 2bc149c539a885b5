/*
 * Shared status codes, an error message and an RxBus tag used by the callback, ViewModel and base
 * screens.
 */
package com.cn.evsadex.base;

public class RequestCode {

    /**
     * 请求错误
     */
    public static final int ERROR = 0;
    /**
     * 请求成功
     */
    public static final int SUCCESS = 1;

    /**
     * 弹框类型
     */
    public static final int ERROR_TYPE_0 = 10000;
    /**
     * Server statuses that LiveDataActivity answers with a login prompt; ERROR_TYPE_0 and
     * ERROR_TYPE_3 fall through to a toast.
     */
    public static final int ERROR_TYPE_1 = 10001;
    public static final int ERROR_TYPE_2 = 10002;
    public static final int ERROR_TYPE_3 = 10003;

    /**
     * BaseBeanCallBack 空数据错误
     */
    public static final String ERROR_CODE_1 = "-101";


    /**
     * RxBus
     */
    public static final String TO_LOGIN = "TO_LOGIN";

}
