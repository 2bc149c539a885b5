/*
 * Carries one vehicle type's description and its pricing figures as a Serializable bean, with a
 * getter and setter per field and no other logic. Nothing here relates the fields to each other:
 * finalPrice is stored as given, not derived from initPrice, couponPrice, startPrice, startDis or
 * unitPrice, so keeping them consistent is up to whoever fills the object.
 */
package com.up.shipper.model;

import java.io.Serializable;

public class CarTypeCalculations implements Serializable {

    /**
     * Height, length, load, model and width are kept as text, so any arithmetic on them needs
     * parsing first, and no format or unit is enforced here; unset, they read as null.
     */
    private String carHeight;
    private int carId;
    private String carLength;
    private String carLoad;
    private String carModel;
    private String carWidth;
    /**
     * Coupon fields are 0 until set, so a reader cannot tell an unset coupon from one explicitly
     * set to id 0 and price 0.
     */
    private int couponId;
    private int couponPrice;
    /**
     * Price and distance fields are plain ints defaulting to 0; the setters accept any value,
     * negatives included.
     */
    private int finalPrice;
    private int initPrice;
    /**
     * Two picture strings, null until set.
     */
    private String picNo;
    private String picYes;
    private int startDis;
    private int startPrice;
    private int unitPrice;

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public void setInitPrice(int initPrice) {
        this.initPrice = initPrice;
    }

    public int getInitPrice() {
        return initPrice;
    }

    public void setPicNo(String picNo) {
        this.picNo = picNo;
    }

    public String getPicNo() {
        return picNo;
    }

    public void setPicYes(String picYes) {
        this.picYes = picYes;
    }

    public String getPicYes() {
        return picYes;
    }

    public void setStartDis(int startDis) {
        this.startDis = startDis;
    }

    public int getStartDis() {
        return startDis;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getUnitPrice() {
        return unitPrice;
    }
}
