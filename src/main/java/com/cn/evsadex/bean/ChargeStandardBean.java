/*
 * Holds the two ids, vehicle type and the pricing entry of a city's vehicle type, that are sent
 * when a fare standard is submitted; the fields have package access and public getters and
 * setters.
 */
package com.cn.evsadex.bean;

/**
 * 用于提交的车费标准bean
 */

public class ChargeStandardBean {
    /*车类型id*/
    String cartypeId;
    /*计费标准表主键id*/
    String cityCartypeId;

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getCityCartypeId() {
        return cityCartypeId;
    }

    public void setCityCartypeId(String cityCartypeId) {
        this.cityCartypeId = cityCartypeId;
    }
}
