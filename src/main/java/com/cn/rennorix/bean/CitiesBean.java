package com.cn.rennorix.bean;

import java.util.List;

/**
 * City list answer of city/list. enable true means the cached list (of the version sent) is still
 * valid; otherwise cityList holds the cities grouped by initial.
 */
public class CitiesBean {
    private boolean enable;
    private String version;
    private List<DataBean> cityList;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<DataBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<DataBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 同一首字母的城市
     */
    public static class DataBean {
        private List<ItemCityBean> lists;

        public List<ItemCityBean> getLists() {
            return lists;
        }

        public void setLists(List<ItemCityBean> lists) {
            this.lists = lists;
        }
    }
}
