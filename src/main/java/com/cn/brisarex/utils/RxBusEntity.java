/*
 * Mutable holder that pairs a tag string with any payload; RxBus.post creates it and
 * RxBus.register reads it.
 */
package com.cn.brisarex.utils;

public class RxBusEntity {

    private String mTag;
    private Object mObject;

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

}
