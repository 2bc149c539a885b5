/*
 * Holds two int counters, unfinished and unpaid counts, both 0 by default. Nothing keeps them
 * non-negative or ties one to the other.
 */
package com.cn.rennorix.bean;

public class UserNotFinishBean {
    /**
     * 未完成数量
     */
    private int unFinishCount;

    /**
     * 未支付数量
     */
    private int unPayCount;

    public int getUnPayCount() {
        return unPayCount;
    }

    public void setUnPayCount(int unPayCount) {
        this.unPayCount = unPayCount;
    }

    public int getUnFinishCount() {
        return unFinishCount;
    }

    public void setUnFinishCount(int unFinishCount) {
        this.unFinishCount = unFinishCount;
    }
}
