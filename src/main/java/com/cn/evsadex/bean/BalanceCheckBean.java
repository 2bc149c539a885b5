package com.cn.evsadex.bean;

/**
 * Answer of the balance check: whether the user has set a payment password yet.
 */
public class BalanceCheckBean {
    private boolean hasPayPassword; //是否已设置支付密码

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }
}
