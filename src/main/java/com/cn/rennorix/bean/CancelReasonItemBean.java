/*
 * One selectable second-level reason with an id, its text and a selection flag.
 */
package com.cn.rennorix.bean;

/**
 * 取消原因第二级
 */
public class CancelReasonItemBean {
    private int id;
    private String reason;
    /**
     * 是否被选择，只在本地使用
     */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * False until setChoose is called, since boolean fields start false.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
