/*
 * Serializable order record holding identifiers, parties, addresses, a set of BigDecimal charges,
 * timestamps, vehicle and driver details and status codes, all exposed through getters and
 * setters. Most fields start with a non-null default so a new instance can be read before it is
 * filled. orderId, orderStatus, totalPrice, driverId, delivUnit, receiveUnit, payType and evalTime
 * start as null. The one computed value is totalPrice: calTotalPrice sums the charges and
 * subtracts the coupon, and getTotalPrice runs that computation on every call, so the field is
 * rebuilt from the charge fields before it is returned.
 */
package com.up.shipper.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单信息类
 */
public class OrderModel implements Serializable {
    /**
     * orderId has no initializer, so getOrderId returns null on a new instance.
     */
    private Integer orderId;
    private String orderNo = "";
    /**
     * sendType starts at 1 rather than null, and userCheck and goingStatus further down also start
     * at 1.
     */
    private Integer sendType = 1;

    /**
     * Each Date initializer captures the moment the object is constructed. A new order therefore
     * reports the construction time for arriveDate, createTime, cancelData, reqPickupDate, robDate
     * and pickupDate until they are set.
     */
    private Date arriveDate = new Date();
    private String receiverName = "";
    private String receiverPhone = "";

    private String consignorName = "";
    private String consignorPhone = "";
    private String delivAddr = "";
    private String receiveAddr = "";
    /**
     * The charge fields start at BigDecimal.ZERO so calTotalPrice can add them on a fresh object.
     * Setting any of price, tip, carryExpense, roadExpense, stopExpense or couponPrice to null
     * makes calTotalPrice, and with it getTotalPrice, throw NullPointerException.
     */
    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal stopExpense = BigDecimal.ZERO;
    private BigDecimal roadExpense = BigDecimal.ZERO;
    private BigDecimal carryExpense = BigDecimal.ZERO;
    private BigDecimal couponPrice = BigDecimal.ZERO;
    private BigDecimal tip = BigDecimal.ZERO;
    private BigDecimal unitPrice = BigDecimal.ZERO;
    private BigDecimal startPrice = BigDecimal.ZERO;
    private BigDecimal distance = BigDecimal.ZERO;

    private Integer orderStatus;
    /**
     * Stays null until calTotalPrice, getTotalPrice or setTotalPrice runs.
     */
    private BigDecimal totalPrice;
    /**
     * driverId is an Integer that is null until set, so unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer driverId = null;
    private String remark = "";

    private String carName = "";
    private String carWidth = "";
    private String carHeight = "";
    private String carLength = "";

    private String driverLicense = "";
    private String name = "";
    private String phone = "";
    private String icon = "";

    //发货单位
    private String delivUnit;
    //接收单位
    private String receiveUnit;
    private Integer payType;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getSendType() {
        return sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public Date getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Date arriveDate) {
        this.arriveDate = arriveDate;
    }


    public String getDelivAddr() {
        return delivAddr;
    }

    public void setDelivAddr(String delivAddr) {
        this.delivAddr = delivAddr;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }


    private Date createTime = new Date();

    private Date cancelData = new Date();

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCancelData() {
        return cancelData;
    }

    public void setCancelData(Date cancelData) {
        this.cancelData = cancelData;
    }

    public Date getReqPickupDate() {
        return reqPickupDate;
    }

    public void setReqPickupDate(Date reqPickupDate) {
        this.reqPickupDate = reqPickupDate;
    }


    /**
     * Placing fields after their accessors has no effect. Java runs field initializers in textual
     * order at construction, and none of these depends on another.
     */
    private Date reqPickupDate = new Date();

    private Date robDate = new Date();

    private Date pickupDate = new Date();

    public void setEvalTime(Date evalTime) {
        this.evalTime = evalTime;
    }

    public Date getEvalTime() {
        return evalTime;
    }

    /**
     * evalTime is the only Date left null by default, so callers must check it before formatting
     * or comparing it.
     */
    private Date evalTime = null;

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public BigDecimal getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(BigDecimal startPrice) {
        this.startPrice = startPrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getTip() {
        return tip;
    }

    public void setTip(BigDecimal tip) {
        this.tip = tip;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public BigDecimal getCarryExpense() {
        return carryExpense;
    }

    public void setCarryExpense(BigDecimal carryExpense) {
        this.carryExpense = carryExpense;
    }

    public BigDecimal getRoadExpense() {
        return roadExpense;
    }

    public void setRoadExpense(BigDecimal roadExpense) {
        this.roadExpense = roadExpense;
    }

    public BigDecimal getStopExpense() {
        return stopExpense;
    }

    public void setStopExpense(BigDecimal stopExpense) {
        this.stopExpense = stopExpense;
    }

    public Date getRobDate() {
        return robDate;
    }

    public void setRobDate(Date robDate) {
        this.robDate = robDate;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public String getCarName() {
        return carName;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    /**
     * Recomputes before returning, so any value stored by setTotalPrice is replaced by the result
     * computed from the current charges.
     */
    public BigDecimal getTotalPrice() {
        calTotalPrice();
        return totalPrice;
    }

    /**
     * A value set here stays in the field only until the next getTotalPrice or calTotalPrice call
     * overwrites it.
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Computes totalPrice = price + tip + carryExpense + roadExpense + stopExpense - couponPrice;
     * for example, 100 + 5 + 10 + 3 + 2 - 20 gives 100. Nothing clamps the result, so a coupon
     * larger than the charges gives a negative total. BigDecimal keeps the larger scale, so 10.50
     * + 2 gives 12.50. distance, unitPrice and startPrice take no part in the sum.
     */
    public void calTotalPrice() {
        this.totalPrice = price.add(tip).add(carryExpense).add(roadExpense)
                .add(stopExpense).subtract(couponPrice);
    }

    public Integer getUserCheck() {
        return userCheck;
    }

    public void setUserCheck(Integer userCheck) {
        this.userCheck = userCheck;
    }


    /**
     * userCheck defaults to 1, so getUserCheck never returns null unless null is set explicitly.
     */
    private Integer userCheck = 1;

    public String getDelivUnit() {
        return delivUnit;
    }

    public void setDelivUnit(String delivUnit) {
        this.delivUnit = delivUnit;
    }

    public String getReceiveUnit() {
        return receiveUnit;
    }

    public void setReceiveUnit(String receiveUnit) {
        this.receiveUnit = receiveUnit;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }


    /**
     * The parameter is named cartype, but the method stores it in carName.
     */
    public void setCarName(String cartype) {
        this.carName = cartype;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    private Integer goingStatus = 1;

    public Integer getGoingStatus() {
        return goingStatus;
    }

    public void setGoingStatus(Integer goingStatus) {
        this.goingStatus = goingStatus;
    }

    private String carNumber = "";


    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
