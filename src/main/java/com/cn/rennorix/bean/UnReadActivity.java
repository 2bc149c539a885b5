/*
 * One flag that stays false until setHasNewActivity is called.
 */
package com.cn.rennorix.bean;

/**
 * Description: 是否有新的活动
 */
public class UnReadActivity {

    private boolean hasNewActivity;

    public boolean isHasNewActivity() {
        return hasNewActivity;
    }

    public void setHasNewActivity(boolean hasNewActivity) {
        this.hasNewActivity = hasNewActivity;
    }
}
