/*
 * Holds one vehicle type's identity, size, pricing and service options as a mutable bean with no
 * logic of its own. Every value except powerType is kept as a String that is never parsed, checked
 * or computed here, and each field is reached only through its getter and setter pair.
 */
package com.cn.evsadex.bean;

/**
 * 车型+车长的对应类
 */
public class VehicleBean {
    /**
     * Unlike the other fields, this one has no description. Within this class it is only stored
     * and returned through getCart and setCart, which appear further down, out of field order.
     */
    private String cart;
    /**
     * 城市车型id
     */
    private String cityCartypeId;
    /**
     * 车型id
     */
    private String cartypeId;
    /**
     * 车型分组id
     */
    private String cartypeGroupId;
    /**
     * 车型code
     */
    private String carCode;
    /**
     * 车型名称
     */
    private String carName;
    /**
     * 车型动力类型
     */
    private int powerType;
    /**
     * 车重
     */
    private String carWeight;
    /**
     * 车长
     */
    private String carLength;
    /**
     * 车宽
     */
    private String carWidth;
    /**
     * 车高
     */
    private String carHeight;
    /**
     * 最大装卸体积
     */
    private String  maxVolume;
    /**
     * 可提供装卸服务
     */
    private String picYes;
    /**
     * 不可提供装卸服务
     */
    private String picNo;
    /**
     * 起步距离（km）
     */
    private String startDistance;
    /**
     * 起步价
     */
    private String startPrice="0";
    /**
     * 每公里价格
     */
    private String unitPrice;
    /**
     * 计价里程
     */
    private String exceedDistance;
    /**
     * 超出起步价额外价格
     */
    private String exceedPrice = "0";
    /**
     * 计算价格
     */
    private String calcPrice;
    /**
     * 节日费
     */
    private String festivalFee;
    /**
     * 是否拍照回单
     */
    private String photoReturn;
    /**
     * 是否纸质回单
     */
    private String paperReturn;
    /**
     * 中转费
     */
    private String transportationCharges;
    /**
     * 其他费用
     */
    private String otherCharges;
    /**
     * 免费等待时间 分钟
     */
    private String freeWaitTime;
    /**
     * 超出免费等待时间后的加收说明
     */
    private String aboutWaitTime;


    public String getCityCartypeId() {
        return cityCartypeId;
    }

    public void setCityCartypeId(String cityCartypeId) {
        this.cityCartypeId = cityCartypeId;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getCartypeGroupId() {
        return cartypeGroupId;
    }

    public void setCartypeGroupId(String cartypeGroupId) {
        this.cartypeGroupId = cartypeGroupId;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * powerType is the only numeric field, so it reads 0 until set. Every String field without an
     * initializer reads null until set.
     */
    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public String getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }

    public String getPicYes() {
        return picYes;
    }

    public void setPicYes(String picYes) {
        this.picYes = picYes;
    }

    public String getPicNo() {
        return picNo;
    }

    public void setPicNo(String picNo) {
        this.picNo = picNo;
    }

    /**
     * Distances, prices and fees are stored as text, so any arithmetic on them must parse the text
     * first. A null or non-numeric value will fail at that point, not in this bean.
     */
    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    /**
     * Returns "0" until a caller sets another value, because the field is initialized to that
     * string. setStartPrice accepts null and will replace the default.
     */
    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getExceedDistance() {
        return exceedDistance;
    }

    public void setExceedDistance(String exceedDistance) {
        this.exceedDistance = exceedDistance;
    }

    /**
     * Like startPrice, this starts as "0" rather than null, whereas unitPrice and exceedDistance
     * start as null.
     */
    public String getExceedPrice() {
        return exceedPrice;
    }

    public void setExceedPrice(String exceedPrice) {
        this.exceedPrice = exceedPrice;
    }

    /**
     * Nothing here derives calcPrice from the start, unit or exceed values. It returns only what
     * setCalcPrice last stored, or null.
     */
    public String getCalcPrice() {
        return calcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        this.calcPrice = calcPrice;
    }

    public String getFestivalFee() {
        return festivalFee;
    }

    public void setFestivalFee(String festivalFee) {
        this.festivalFee = festivalFee;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    /**
     * The two receipt options are separate Strings with no link between them here, so both, either
     * or neither may be set.
     */
    public String getPhotoReturn() {
        return photoReturn;
    }

    public void setPhotoReturn(String photoReturn) {
        this.photoReturn = photoReturn;
    }

    public String getPaperReturn() {
        return paperReturn;
    }

    public void setPaperReturn(String paperReturn) {
        this.paperReturn = paperReturn;
    }

    public String getTransportationCharges() {
        return transportationCharges;
    }

    public void setTransportationCharges(String transportationCharges) {
        this.transportationCharges = transportationCharges;
    }

    public String getOtherCharges() {
        return otherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        this.otherCharges = otherCharges;
    }

    /**
     * Returns the text exactly as set, unconverted. A caller that needs a number of minutes must
     * parse it and handle null.
     */
    public String getFreeWaitTime() {
        return freeWaitTime;
    }

    public void setFreeWaitTime(String freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public String getAboutWaitTime() {
        return aboutWaitTime;
    }

    public void setAboutWaitTime(String aboutWaitTime) {
        this.aboutWaitTime = aboutWaitTime;
    }
}
