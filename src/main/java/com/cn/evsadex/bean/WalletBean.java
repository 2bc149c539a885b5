/*
 * Holds the user's wallet balance, which is zero until set.
 */
package com.cn.evsadex.bean;

import java.math.BigDecimal;

/**
 * Wallet of the user.
 */
public class WalletBean {
    /**
     * Starts at zero so a missing balance shows as 0, not null.
     */
    private BigDecimal balance = new BigDecimal("0"); //余额

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
