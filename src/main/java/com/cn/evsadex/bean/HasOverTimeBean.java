/*
 * Wraps the single hasOvertime flag, read and written through its accessor pair.
 */
package com.cn.evsadex.bean;

public class HasOverTimeBean {
    private boolean hasOvertime;

    public boolean isHasOvertime() {
        return hasOvertime;
    }

    public void setHasOvertime(boolean hasOvertime) {
        this.hasOvertime = hasOvertime;
    }
}
