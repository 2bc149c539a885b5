/*
 * Holds a push message's data, type, voice message and topay strings, and classifies the message
 * by its type string. Each isX method compares type with one fixed literal, so at most one of them
 * returns true for a given message, and all return false for a null or unknown type.
 */
package com.cn.evsadex.bean;

public class PushBean {
    private String data;
    private String type;
    private String voiceMsg;
    private String topay;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoiceMsg() {
        return voiceMsg;
    }

    public void setVoiceMsg(String voiceMsg) {
        this.voiceMsg = voiceMsg;
    }

    public String getTopay() {
        return topay;
    }

    public void setTopay(String topay) {
        this.topay = topay;
    }

    /**
     * The literal is compared first, so a null type returns false without an exception. Matching
     * is exact and case-sensitive: "Order" gives false.
     */
    public boolean isOrder(){
        if("order".equals(type))
            return true;
        else
            return false;
    }
    public boolean isPopup(){
        if("popup".equals(type))
            return true;
        else
            return false;
    }
    public boolean isCoupon(){
        if("coupon".equals(type))
            return true;
        else
            return false;
    }

    public boolean isActivity(){
        if("activity".equals(type))
            return true;
        else
            return false;
    }
    public boolean isTextDialog(){
        if("textdialog".equals(type))
            return true;
        else
            return false;
    }
    /**
     * Matches the literal "h5" rather than a word like "web", so senders must use that exact
     * string.
     */
    public boolean isToWeb(){
        if("h5".equals(type))
            return true;
        else
            return false;
    }
}
