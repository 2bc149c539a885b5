/*
 * Immutable pair of region code and name, set once in the constructor and only read afterwards.
 */
package com.cn.rennorix.bean;

/**
 * 城市选择弹窗选中的区域
 */
public class SelectCityBean {
    private String adcode;
    private String name;

    public SelectCityBean(String adcode, String name) {
        this.adcode = adcode;
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }
}
