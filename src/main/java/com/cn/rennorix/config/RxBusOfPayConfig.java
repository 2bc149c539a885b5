/*
 * sendPaySuccess posts true on the default RxBus under one fixed key that listeners subscribe to.
 */
package com.cn.rennorix.config;

import com.cn.brisarex.utils.RxBus;

public class RxBusOfPayConfig {
    public static final String PAY_SUCCESS_REGISTER_KEY = "com.up.shipper.PAY_SUCCESS_REGISTER_KEY";

    public static final void sendPaySuccess(){
        RxBus.getDefault().post(PAY_SUCCESS_REGISTER_KEY,true);
    }
}
