/*
 * Keeps a list of live activities with the most recently added or restarted one at the front. It
 * finishes them one at a time, by class, back to a given class, or all at once. A shared scratch
 * list collects the matches before bulk removal and is emptied after each bulk operation, so the
 * main list is not changed while it is walked by index.
 */
package com.up.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * activity管理对象（单例）。
 */
public class ActivityStackManage {

    private static ActivityStackManage mana;
    public LinkedList<Activity> allActivity = new LinkedList<Activity>();
    private List<Activity> removeList = new ArrayList<>();

    private ActivityStackManage() {
    }

    /**
     * Created on the first call and then held in a static field.
     */
    public static ActivityStackManage getInstance() {
        if (mana == null) {
            mana = new ActivityStackManage();
        }
        return mana;
    }

    /**
     * An existing entry is moved to the front instead of being added again.
     */
    public void addActivity(Activity activity) {
        if (allActivity.contains(activity)) {
            if (!allActivity.getFirst().equals(activity)) {
                allActivity.remove(activity);
                allActivity.addFirst(activity);
            }
        } else {
            allActivity.addFirst(activity);
        }
    }

    /**
     * Puts the new instance in the slot of the first entry whose class name matches, which keeps
     * the stack order after recreation; if no entry matches, nothing is added.
     */
    public void putActivitty(Activity activity) {
        for (int i = 0; i < allActivity.size(); i++) {
            if (allActivity.get(i).getClass().getName().equals(activity.getClass().getName())) {
                allActivity.remove(i);
                allActivity.add(i, activity);
                break;
            }
        }
    }

    public void finishActivty(Activity activity) {
        allActivity.remove(activity);
        activity.finish();
    }

    /**
     * 移除栈中 finish & null 的activity
     */
    public void clearFinishingActivity() {
        for (int i = 0; i < allActivity.size(); i++) {
            if (allActivity.get(i) == null || allActivity.get(i).isFinishing()) {
                removeList.add(allActivity.get(i));
            }
        }
        allActivity.removeAll(removeList);
        removeList.clear();
    }

    /**
     * 结束指定class 的第一个Activity
     */
    public void finishActvityOnly(Class clazz) {
        for (int i = 0; i < allActivity.size(); i++) {
            if (allActivity.get(i).getClass().getName().equals(clazz.getName())) {
                allActivity.get(i).finish();
                allActivity.remove(i);
                break;
            }
        }
    }

    /**
     * 结束指定class 的所有Activity
     */
    public void finishActvityAll(Class clazz) {
        for (int i = 0; i < allActivity.size(); i++) {
            if (allActivity.get(i).getClass().getName().equals(clazz.getName())) {
                removeList.add(allActivity.get(i));
            }
        }
        finishActivitys();
        removeList.clear();
    }

    /**
     * 从最上的activity 弹出栈, 直到这个 Activity
     */
    public void popupBackActivity(Class<?> cls) {
        for (int i = 0; i < allActivity.size(); i++) {
            if (allActivity.get(i).getClass().getName().equals(cls.getName())) {
                finishActivitys();
                break;
            } else {
                removeList.add(allActivity.get(i));
            }
        }
        removeList.clear();
    }

    private void finishActivitys() {
        for (int i = 0; i < removeList.size(); i++) {
            removeList.get(i).finish();
        }
        allActivity.removeAll(removeList);
    }

    /**
     * 完全退出程序操作
     */
    public void exit() {
        for (int i = 0; i < allActivity.size(); i++) {
            allActivity.get(i).finish();
        }
        allActivity.clear();
    }

    /**
     * 结束所有 activity
     */
    public void finishAllActivity() {
        for (int i = 0; i < allActivity.size(); i++) {
            allActivity.get(i).finish();
        }
        allActivity.clear();
    }


}
