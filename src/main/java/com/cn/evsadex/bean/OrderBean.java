/*
 * Models one order record: addresses and units, car type, payment and status values, timestamps,
 * coordinates, money amounts and selection flags. It is a plain mutable bean without Parcelable
 * support, and each field has its own getter and setter. Four getters for BigDecimal fields (lat,
 * lng, payMoney, tipMoney) replace null with a default on first read and store it. A getter call
 * can therefore change the object, and later reads return the same instance.
 */
package com.cn.evsadex.bean;

import java.math.BigDecimal;

public class OrderBean {
    private String orderId;
    private String origins;       //起点地址显示
    private String originsUnit;   //起点单位
    private String destination;   //终点地址显示
    private String destinationUnit;   //终点单位
    private String cartypeName;     //车型
    private String orderPayTypeName;     //付款方式
    private String orderStatus; //订单状态
    private int invoiceStatus;    //开票状态
    private int waypointsQuantity;//打点数量
    private boolean isEstimate;      //是否评估
    private boolean isEvaluate;      //是否已评价
    /**
     * Initialised to zero at construction; setTotalMoney can still replace it with null.
     */
    private BigDecimal totalMoney = new BigDecimal("0"); //总费用
    /**
     * lat and lng have no initial value; their getters fill in a default when they are still null.
     */
    private BigDecimal lat;        //纬度
    private BigDecimal lng;        //经度
    /**
     * realPayType and orderPayType are independent ints. Setting one never updates the other, so
     * each must be filled separately.
     */
    private int realPayType; //支付方式
    private long estimateTime; //实际出发时间
    private long gmtCreate; //创建时间
    private long arrivedTime; //到达时间
    private long useTime; //用时时间
    private int cartypeId;   //车辆id
    private int orderType; //订单类型
    private int orderPayType;  //支付方式
    private BigDecimal payMoney; //支付金额
    private boolean isMyDriver;
    private boolean isSelect;
    private boolean hasTip;
    private BigDecimal tipMoney;
    private String driverId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrigins() {
        return origins;
    }

    public void setOrigins(String origins) {
        this.origins = origins;
    }

    public String getOriginsUnit() {
        return originsUnit;
    }

    public void setOriginsUnit(String originsUnit) {
        this.originsUnit = originsUnit;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationUnit() {
        return destinationUnit;
    }

    public void setDestinationUnit(String destinationUnit) {
        this.destinationUnit = destinationUnit;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getOrderPayTypeName() {
        return orderPayTypeName;
    }

    public void setOrderPayTypeName(String orderPayTypeName) {
        this.orderPayTypeName = orderPayTypeName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public int getWaypointsQuantity() {
        return waypointsQuantity;
    }

    public void setWaypointsQuantity(int waypointsQuantity) {
        this.waypointsQuantity = waypointsQuantity;
    }

    public boolean isEstimate() {
        return isEstimate;
    }

    public void setEstimate(boolean estimate) {
        isEstimate = estimate;
    }

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public void setEvaluate(boolean evaluate) {
        isEvaluate = evaluate;
    }

    public BigDecimal getLat() {
        // A null latitude becomes BigDecimal 360 and is written back into the field, so a second
        // call returns that same object rather than creating a new one.
        if(lat == null)
            lat = new BigDecimal("360");
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public BigDecimal getLng() {
        // Same lazy default as getLat: a null longitude becomes 360 and is stored.
        if(lng == null)
            lng = new BigDecimal("360");
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    public int getRealPayType() {
        return realPayType;
    }

    public void setRealPayType(int realPayType) {
        this.realPayType = realPayType;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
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

    public BigDecimal getPayMoney() {
        // A missing pay amount reads as zero and that zero is stored. Arithmetic such as
        // getPayMoney().add(x) therefore never meets null; e.g. null plus 5 gives 5.
        if(payMoney == null)
            payMoney = new BigDecimal("0");
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isMyDriver() {
        return isMyDriver;
    }

    public void setMyDriver(boolean myDriver) {
        isMyDriver = myDriver;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isHasTip() {
        return hasTip;
    }

    public void setHasTip(boolean hasTip) {
        this.hasTip = hasTip;
    }

    public BigDecimal getTipMoney() {
        // As with payMoney, a null tip is replaced by a stored zero on first read, independent of
        // the hasTip flag.
        if(tipMoney == null)
            tipMoney = new BigDecimal("0");
        return tipMoney;
    }

    public void setTipMoney(BigDecimal tipMoney) {
        this.tipMoney = tipMoney;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

}
