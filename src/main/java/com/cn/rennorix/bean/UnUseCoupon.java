/*
 * Holds a single count, 0 until set.
 */
package com.cn.rennorix.bean;

/**
 * 未使用优惠券数量
 */
public class UnUseCoupon {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
