package com.up.shipper.model;

/**
 * One coupon of the consignor (api/coupon/getAll): its record id, name, amount and the day it runs
 * out.
 */
public class CouponModel {

    private int recordId;
    private String name;
    private String price;
    private String endTime;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
