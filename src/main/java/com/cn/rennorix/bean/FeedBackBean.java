/*
 * Wraps the one field that tells whether an order already has feedback.
 */
package com.cn.rennorix.bean;

/**
 * 订单反馈详情，feedbackId 为空表示还没有反馈
 */
public class FeedBackBean {
    private String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
