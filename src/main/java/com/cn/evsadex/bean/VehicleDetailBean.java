/*
 * Holds the description of one vehicle type as text for display. No size is parsed or converted
 * here, so each one is shown as it arrives.
 */
package com.cn.evsadex.bean;

/**
 * Vehicle type details. Sizes come as display text.
 */
public class VehicleDetailBean {
    private String cartypeName;
    /**
     * Address of the vehicle picture.
     */
    private String icon;
    /**
     * Holds HTML markup, so it must be rendered as HTML and not shown as plain text.
     */
    private String content; //说明(html)
    /**
     * carWeight, maxVolume and the three sizes are display text with any unit included, so they
     * cannot be compared as numbers without parsing.
     */
    private String carWeight; //载重
    private String maxVolume; //体积
    private String carLength;
    private String carWidth;
    private String carHeight;

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }

    public String getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }
}
