/*
 * One flag for unread notifications that stays false until setHasNewNotification is called.
 */
package com.cn.rennorix.bean;

public class UnReadNotification {

    private boolean hasNewNotification;

    public boolean isHasNewNotification() {
        return hasNewNotification;
    }

    public void setHasNewNotification(boolean hasNewNotification) {
        this.hasNewNotification = hasNewNotification;
    }
}
