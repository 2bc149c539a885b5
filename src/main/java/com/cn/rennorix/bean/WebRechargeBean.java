/*
 * Immutable single flag telling the page whether the top-up payment succeeded.
 */
package com.cn.rennorix.bean;

/**
 * 充值结果，交给网页（RECHARGE）
 */
public class WebRechargeBean {
    private boolean paySuccess;

    public WebRechargeBean(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }
}
