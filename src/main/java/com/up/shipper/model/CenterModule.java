/*
 * Holds the consignor's centre-page figures and photo, with plain getters and setters and no
 * logic.
 */
package com.up.shipper.model;

/**
 * The consignor's figures for the centre page: phone, points, balance and coupon count, and the
 * photo.
 */
public class CenterModule {

    private String tel;
    private int point;
    /**
     * Balance and coupon count are kept as text, unlike point, which is an int.
     */
    private String balance;
    private String couponNum;
    /**
     * The photo is held as a string; nothing here loads it.
     */
    private String icon;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
