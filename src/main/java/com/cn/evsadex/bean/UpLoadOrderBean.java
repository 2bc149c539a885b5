/*
 * Holds the order that is sent to be created, as plain accessors. The route, the goods and the
 * options are set by callers, and fastjson leaves null fields out of the JSON by default, so an
 * unset estimateTime or goodsCategoryId is not sent at all.
 */
package com.cn.evsadex.bean;

import java.util.List;

/**
 * Body of order creation, sent as JSON. estimateTime (milliseconds as text) is set for reservations only.
 */
public class UpLoadOrderBean {
    private String adcode;
    /**
     * cartypeId and cityCartypeId are two separate identifiers and both are sent.
     */
    private String cartypeId;
    private String cityCartypeId;
    /**
     * Numeric codes with no meaning defined here; unset values go out as 0.
     */
    private int orderType; //订单类型
    private int orderPayType; //付款方
    private String otherService; //额外服务
    private String remark; //备注
    /**
     * Booleans always appear in the JSON, so false is sent when unset.
     */
    private boolean hasReceipt; //是否回单
    /**
     * The category name, sent next to goodsCategoryId; the accessor spelling fixes the JSON key.
     */
    private String goodsGategory; //货物类型
    private List<String> goodsPic; //货物照片
    /**
     * A GoodsCategoryBean built from a name alone has no id, so taking the id from one leaves this
     * null and it is not sent.
     */
    private String goodsCategoryId;
    /**
     * The list order is sent as it stands, so callers decide the order of the stops.
     */
    private List<BaseAddressBean> directions; //途经地点
    private boolean collectDriverTake; //收藏司机优先
    /**
     * A millisecond count written as decimal text; leave it null for an order that is not a
     * reservation.
     */
    private String estimateTime; //预约时间

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getCityCartypeId() {
        return cityCartypeId;
    }

    public void setCityCartypeId(String cityCartypeId) {
        this.cityCartypeId = cityCartypeId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(int orderPayType) {
        this.orderPayType = orderPayType;
    }

    public String getOtherService() {
        return otherService;
    }

    public void setOtherService(String otherService) {
        this.otherService = otherService;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }

    public String getGoodsGategory() {
        return goodsGategory;
    }

    public void setGoodsGategory(String goodsGategory) {
        this.goodsGategory = goodsGategory;
    }

    public List<String> getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(List<String> goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public List<BaseAddressBean> getDirections() {
        return directions;
    }

    public void setDirections(List<BaseAddressBean> directions) {
        this.directions = directions;
    }

    public boolean isCollectDriverTake() {
        return collectDriverTake;
    }

    public void setCollectDriverTake(boolean collectDriverTake) {
        this.collectDriverTake = collectDriverTake;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }
}
