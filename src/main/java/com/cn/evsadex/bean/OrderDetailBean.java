/*
 * Holds one order as fastjson reads it, with the route as a list of BaseAddressBean, the driver as
 * DriverInfoBean and an optional coupon result. Every member is a plain accessor, so relations
 * between fields, such as payableMoney against payMoney and totalCouponMoney, are not checked
 * here. The money fields are never null unless a setter is given null, while lists and nested
 * objects stay null when the data lacks them. The three flags whose field names start with "is"
 * carry JSONField names so their keys keep that prefix.
 */
package com.cn.evsadex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

/**
 * Details of one order. Money fields are BigDecimal and start at 0; times are milliseconds,
 * waitTime is in seconds. The coupon fields (optimalCouponBean, couponName, couponIsCurrency) are
 * filled in by the app after the coupon calculation.
 */
public class OrderDetailBean {
    private String orderId;
    /**
     * Kept as text, so status checks compare strings.
     */
    private String orderStatus; //订单状态 OrderStatus
    /**
     * Numeric codes with no meaning defined here; an absent value reads as 0.
     */
    private int orderType; //订单类型
    private int orderPayType; //付款方
    /**
     * Held apart from orderPayType, so the two can differ.
     */
    private int realPayType; //实际付款方
    private String adcode;
    private String cartypeId;
    private String cartypeName; //车型
    /**
     * Null when the data has no route, so check before iterating; the list order is the order the
     * stops arrive in.
     */
    private List<BaseAddressBean> orderDirections; //途经地点
    /**
     * Money fields start at zero so arithmetic and compareTo work without null checks when the
     * server leaves them out.
     */
    private BigDecimal money = new BigDecimal("0"); //订单金额
    private BigDecimal totalMoney = new BigDecimal("0"); //总费用
    private BigDecimal payMoney = new BigDecimal("0"); //实际支付金额
    private BigDecimal payableMoney = new BigDecimal("0"); //原支付金额
    private BigDecimal totalCouponMoney = new BigDecimal("0"); //优惠券减免金额
    private BigDecimal tipMoney = new BigDecimal("0"); //小费
    /**
     * Covers the whole fee, while basePayStatus below covers only the base freight, so an order
     * can have its base paid and the total unpaid.
     */
    private boolean payStatus; //总费用是否已支付
    private boolean basePayStatus; //基础运费是否已支付
    private int invoiceStatus; //开票状态
    /**
     * gmtCreate, useTime and takeTime are millisecond counts; 0 means the value never arrived.
     */
    private long gmtCreate; //下单时间
    private long useTime; //用车时间
    private long takeTime; //接单时间
    /**
     * Seconds, not milliseconds: 90 means one and a half minutes waited.
     */
    private long waitTime; //已等待秒数
    /**
     * Only says whether overtime waiting is charged; the fee itself is not kept here.
     */
    private boolean enabledWaitingFee; //是否计超时等待费
    private boolean hasMyDriver; //是否有收藏司机
    private String driverId;
    private String driverPhone;
    private DriverInfoBean driverInfo;
    /**
     * The bean getter isMyDriver() would otherwise name the key "myDriver"; the same holds for
     * isEvaluate and isComplain below.
     */
    @JSONField(name = "isMyDriver")
    private boolean isMyDriver; //是否我的司机
    @JSONField(name = "isEvaluate")
    private boolean isEvaluate; //是否已评价
    @JSONField(name = "isComplain")
    private boolean isComplain; //是否已投诉
    /**
     * fastjson matches keys to the accessor names as they are spelled here, so renaming this
     * field's accessors changes the JSON key.
     */
    private String goodsGategory; //货物类型
    private String remark; //备注
    private String otherService; //额外服务
    /**
     * Picture lists hold one string per image and are null, not empty, when absent.
     */
    private List<String> goodsPic; //货物照片
    private List<String> receiptPic; //回单照片
    private long receiptTime; //回单上传时间
    /**
     * Stays null, like couponName, until the app sets the coupon result; couponIsCurrency stays
     * false until then.
     */
    private OptimalCouponBean optimalCouponBean;
    private String couponName; //优惠券名称
    private boolean couponIsCurrency; //优惠券是否通用

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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

    public int getRealPayType() {
        return realPayType;
    }

    public void setRealPayType(int realPayType) {
        this.realPayType = realPayType;
    }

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

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public List<BaseAddressBean> getOrderDirections() {
        return orderDirections;
    }

    public void setOrderDirections(List<BaseAddressBean> orderDirections) {
        this.orderDirections = orderDirections;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BigDecimal getPayableMoney() {
        return payableMoney;
    }

    public void setPayableMoney(BigDecimal payableMoney) {
        this.payableMoney = payableMoney;
    }

    public BigDecimal getTotalCouponMoney() {
        return totalCouponMoney;
    }

    public void setTotalCouponMoney(BigDecimal totalCouponMoney) {
        this.totalCouponMoney = totalCouponMoney;
    }

    public BigDecimal getTipMoney() {
        return tipMoney;
    }

    public void setTipMoney(BigDecimal tipMoney) {
        this.tipMoney = tipMoney;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public boolean isBasePayStatus() {
        return basePayStatus;
    }

    public void setBasePayStatus(boolean basePayStatus) {
        this.basePayStatus = basePayStatus;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    public boolean isEnabledWaitingFee() {
        return enabledWaitingFee;
    }

    public void setEnabledWaitingFee(boolean enabledWaitingFee) {
        this.enabledWaitingFee = enabledWaitingFee;
    }

    public boolean isHasMyDriver() {
        return hasMyDriver;
    }

    public void setHasMyDriver(boolean hasMyDriver) {
        this.hasMyDriver = hasMyDriver;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public DriverInfoBean getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfoBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    public boolean isMyDriver() {
        return isMyDriver;
    }

    /**
     * Writes the annotated isMyDriver field, so getter and setter share the same JSON key.
     */
    public void setMyDriver(boolean myDriver) {
        this.isMyDriver = myDriver;
    }

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.isEvaluate = evaluate;
    }

    public boolean isComplain() {
        return isComplain;
    }

    public void setComplain(boolean complain) {
        this.isComplain = complain;
    }

    public String getGoodsGategory() {
        return goodsGategory;
    }

    public void setGoodsGategory(String goodsGategory) {
        this.goodsGategory = goodsGategory;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOtherService() {
        return otherService;
    }

    public void setOtherService(String otherService) {
        this.otherService = otherService;
    }

    public List<String> getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(List<String> goodsPic) {
        this.goodsPic = goodsPic;
    }

    public List<String> getReceiptPic() {
        return receiptPic;
    }

    public void setReceiptPic(List<String> receiptPic) {
        this.receiptPic = receiptPic;
    }

    public long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public OptimalCouponBean getOptimalCouponBean() {
        return optimalCouponBean;
    }

    public void setOptimalCouponBean(OptimalCouponBean optimalCouponBean) {
        this.optimalCouponBean = optimalCouponBean;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public boolean isCouponIsCurrency() {
        return couponIsCurrency;
    }

    public void setCouponIsCurrency(boolean couponIsCurrency) {
        this.couponIsCurrency = couponIsCurrency;
    }
}
