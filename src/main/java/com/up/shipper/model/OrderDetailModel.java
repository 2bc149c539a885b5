package com.up.shipper.model;

/**
 * One photo of an order (loading, passing or unloading), by its address.
 */
public class OrderDetailModel {

    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
