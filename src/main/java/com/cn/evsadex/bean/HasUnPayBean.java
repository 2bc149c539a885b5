/*
 * Carries the single hasUnpayOrder flag, exposed through a plain getter and setter.
 */
package com.cn.evsadex.bean;

public class HasUnPayBean {
    private boolean hasUnpayOrder;

    public boolean getHasUnpayOrder(){
        return hasUnpayOrder;
    }

    public void  setHasUnpayOrder (boolean hasUnpayOrder){
        this.hasUnpayOrder = hasUnpayOrder;
    }
}
