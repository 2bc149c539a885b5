/*
 * Body of a route pricing request: region code, city car type id and the list of addresses along
 * the route.
 */
package com.cn.rennorix.bean.requestbean;

import com.cn.evsadex.bean.BaseAddressBean;

import java.util.List;

/**
 * 按路径计价的请求体。id 只用于在本地分辨最新一次请求
 */
public class PathPriceRequestBean {
    /**
     * Zero until set; distinct requests need distinct ids for the latest one to be told apart.
     */
    private long id;
    private String adcode;
    private String cityCartypeId;
    /**
     * Route points as address beans, held by reference.
     */
    private List<BaseAddressBean> directions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCityCartypeId() {
        return cityCartypeId;
    }

    public void setCityCartypeId(String cityCartypeId) {
        this.cityCartypeId = cityCartypeId;
    }

    public List<BaseAddressBean> getDirections() {
        return directions;
    }

    public void setDirections(List<BaseAddressBean> directions) {
        this.directions = directions;
    }
}
