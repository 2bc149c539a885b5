package com.up.shipper.model;

/**
 * Count of the vehicles available around the chosen place, as text.
 */
public class HomeModule {

    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
