/*
 * Holds one reason category and its second-level reasons; the getter returns the stored list
 * itself, so changes made through it reach this bean.
 */
package com.cn.rennorix.bean;

import java.util.List;

/**
 * 取消原因第一级：一类原因及其下的第二级原因
 */
public class CancelReasonBean {
    /**
     * Category id; zero until set.
     */
    private int id;
    /**
     * 原因类别
     */
    private String reasonType;
    /**
     * 第二级原因
     */
    private List<CancelReasonItemBean> cancelReasonVOS;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public List<CancelReasonItemBean> getCancelReasonVOS() {
        return cancelReasonVOS;
    }

    public void setCancelReasonVOS(List<CancelReasonItemBean> cancelReasonVOS) {
        this.cancelReasonVOS = cancelReasonVOS;
    }
}
