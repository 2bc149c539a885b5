/*
 * Holds a list of notification groups, each with an int type code and a new-notification flag; the
 * list is null until set.
 */
package com.cn.rennorix.bean;

import java.util.List;

public class MessageGroupBean {
    private List<MessageGroupItem> notificationGroupList;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<MessageGroupItem> getNotificationGroupList() {
        return notificationGroupList;
    }

    public void setNotificationGroupList(List<MessageGroupItem> notificationGroupList) {
        this.notificationGroupList = notificationGroupList;
    }

    /**
     * One group entry: notificationGroupType is an int code, and hasNewNotification defaults to
     * false.
     */
    public static class MessageGroupItem {
        private boolean hasNewNotification;
        private int notificationGroupType;

        public boolean isHasNewNotification() {
            return hasNewNotification;
        }

        public void setHasNewNotification(boolean hasNewNotification) {
            this.hasNewNotification = hasNewNotification;
        }

        public int getNotificationGroupType() {
            return notificationGroupType;
        }

        public void setNotificationGroupType(int notificationGroupType) {
            this.notificationGroupType = notificationGroupType;
        }
    }

}
