package com.up.shipper.model;

/**
 * An advert: icon is the picture address, content the page it opens (or the text it shows).
 */
public class PromotionModel {

    private String icon;
    private String content;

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
}
