/**
 * Stand-in for the Chinaums UnifyPay SDK (not served by any registry): a pay request, with the fields the app sets
 * (payChannel "01" WeChat, "02" Alipay, "04" Alipay mini program; payData the order data from the app's server).
 */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
