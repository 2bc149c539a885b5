/*
 * One city of the city list, with optional coordinates as BigDecimal and two local display fields;
 * equality and hashing use only adcode and name, so two beans for the same city match even when
 * coordinates, title or the first flag differ.
 */
package com.cn.rennorix.bean;

import java.math.BigDecimal;

/**
 * 城市列表项。title 为索引字母，first 标记同一字母的第一个城市（本地计算）。
 * lat/lng 可能为空，为空时按城市名搜索中心点。
 */
public class ItemCityBean {
    private String title;
    private String name;
    private String adcode;
    private BigDecimal lat;
    private BigDecimal lng;
    private boolean first;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public BigDecimal getLng() {
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * The history list uses contains(), so a city read back from preferences equals the same city
     * of the full list: equal by adcode and name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemCityBean)) return false;
        ItemCityBean that = (ItemCityBean) o;
        // Both keys are compared null-aware; e.g. (adcode null, name "A") equals (adcode null,
        // name "A"), but not (adcode null, name "B").
        return equalsString(adcode, that.adcode) && equalsString(name, that.name);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal beans share a hash; a null field counts as
        // 0, e.g. adcode null and name null give 0.
        return 31 * (adcode == null ? 0 : adcode.hashCode()) + (name == null ? 0 : name.hashCode());
    }

    /**
     * True when both are null or both hold the same text.
     */
    private static boolean equalsString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
