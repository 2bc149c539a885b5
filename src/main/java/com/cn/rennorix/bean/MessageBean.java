/*
 * One entry of the message list: text, creation time, read flag, and a type with an optional
 * linked id; the bean only stores values and checks none of them.
 */
package com.cn.rennorix.bean;

/**
 * 消息列表项。notificationType 为 order、coupon 或 activity，order 时 linkId 为订单号
 */
public class MessageBean {
    private String title;
    private String content;
    /**
     * 毫秒时间戳
     */
    private long createTime;
    /**
     * Whether the user has read the message; false until set.
     */
    private boolean readStatus;
    private String notificationType;
    /**
     * Meaning depends on notificationType; only for order is it documented as an order number.
     */
    private String linkId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Milliseconds, so divide by 1000 for a seconds-based API.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
}
