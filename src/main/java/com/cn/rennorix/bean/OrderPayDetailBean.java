/*
 * Holds an order's payment breakdown: total, payable, paid, unpaid and tip amounts, distance, fee
 * sub-objects, a coupon and status flags. Most BigDecimal getters turn a null field into zero on
 * first read and store it, so callers can do arithmetic without null checks. getBaseFeeVo and
 * getOptimalCouponBean create and store empty objects the same way. getOtherFeeVo and getWaitFeeVo
 * instead return null until they are set. Both the coupon's lazy getter and its setter copy the
 * current orderId into the coupon, so setOrderId should run before the coupon is first read or
 * set.
 */
package com.cn.rennorix.bean;

import com.cn.evsadex.bean.OptimalCouponBean;

import java.math.BigDecimal;

public class OrderPayDetailBean {

    private BigDecimal totalMoney;//总费用
    private BigDecimal payableMoney;//应付金额
    private BigDecimal realPayMoney;//真实支付费用
    private BigDecimal unpaidMoney;//未支付费用
    private BigDecimal tipMoney;//小费
    private BaseFeeBean baseFeeVo;//基础费用
    private OtherFeeBean otherFeeVo;//附加费用
    private OutTimeWaitFeeBean waitFeeVo;//超时等待费用
    //优惠券
    private OptimalCouponBean optimalCouponBean;//优惠券对象
    /**
     * Defaults to true, so an instance filled without this value reports a platform coupon.
     */
    private boolean couponIsCurrency=true;//是否是平台优惠券
    private BigDecimal couponMoney;
    private boolean payStatus;//是否已经支付完成
    private boolean enabledWaitingFee;//是否已经超出了免费时长
    private BigDecimal distance;//运距

    /**
     * getOrderStatus turns a null value into "", so readers never see null here.
     */
    private String orderStatus;//订单状态

    private int realPayType;//实际支付方式

    /**
     * These strings start as "" rather than null, but their setters store whatever is passed,
     * including null.
     */
    private String adcode="";//市Code.
    private String orderId="";//订单id
    private String couponName="";//优惠券名称


    //总费用
    public BigDecimal getTotalMoney() {
        // The zero is stored back, so later reads return the same instance. A caller that mutates
        // nothing but reads repeatedly gets a consistent value. The same lazy-zero pattern repeats
        // in the other amount getters below.
        if (totalMoney==null){
            totalMoney=new BigDecimal("0");
        }
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public BigDecimal getPayableMoney() {
        if (payableMoney==null){
            payableMoney=new BigDecimal("0");
        }
        return payableMoney;
    }

    public void setPayableMoney(BigDecimal payableMoney) {
        this.payableMoney = payableMoney;
    }

    public BigDecimal getRealPayMoney() {
        if (realPayMoney==null){
            realPayMoney=new BigDecimal("0");
        }
        return realPayMoney;
    }

    public void setRealPayMoney(BigDecimal realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public BigDecimal getUnpaidMoney() {
        if (unpaidMoney==null){
            unpaidMoney=new BigDecimal("0");
        }
        return unpaidMoney;
    }

    public void setUnpaidMoney(BigDecimal unpaidMoney) {
        this.unpaidMoney = unpaidMoney;
    }

    public BigDecimal getTipMoney() {
        if (tipMoney==null){
            tipMoney=new BigDecimal("0");
        }
        return tipMoney;
    }

    public void setTipMoney(BigDecimal tipMoney) {
        this.tipMoney = tipMoney;
    }

    public BigDecimal getCouponMoney() {
        if (couponMoney==null){
            couponMoney=new BigDecimal("0");
        }
        return couponMoney;
    }

    public void setCouponMoney(BigDecimal couponMoney) {
        this.couponMoney = couponMoney;
    }

    public BigDecimal getDistance() {
        if (distance==null){
            distance=new BigDecimal("0");
        }
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }
    public String getOrderId() {
        return orderId;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public boolean isEnabledWaitingFee() {
        return enabledWaitingFee;
    }

    public void setEnabledWaitingFee(boolean enabledWaitingFee) {
        this.enabledWaitingFee = enabledWaitingFee;
    }

    public boolean isCouponIsCurrency() {
        return couponIsCurrency;
    }

    public void setCouponIsCurrency(boolean couponIsCurrency) {
        this.couponIsCurrency = couponIsCurrency;
    }

    public String getOrderStatus() {
        if (orderStatus==null){
            orderStatus="";
        }
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRealPayType() {
        return realPayType;
    }

    public void setRealPayType(int realPayType) {
        this.realPayType = realPayType;
    }

    public BaseFeeBean getBaseFeeVo() {
        if (baseFeeVo==null){
            baseFeeVo=new BaseFeeBean();
        }
        return baseFeeVo;
    }

    public void setBaseFeeVo(BaseFeeBean baseFeeVo) {
        this.baseFeeVo = baseFeeVo;
    }

    public OtherFeeBean getOtherFeeVo() {
        // Unlike getBaseFeeVo, this returns null when no extra fees were set, so callers must
        // check before use.
        return otherFeeVo;
    }

    public void setOtherFeeVo(OtherFeeBean otherFeeVo) {
        this.otherFeeVo = otherFeeVo;
    }

    public OutTimeWaitFeeBean getWaitFeeVo() {
        // Returns null when no waiting fee was set; there is no lazy default here.
        return waitFeeVo;
    }

    public void setWaitFeeVo(OutTimeWaitFeeBean waitFeeVo) {
        this.waitFeeVo = waitFeeVo;
    }

    public OptimalCouponBean getOptimalCouponBean() {
        // The blank coupon takes the orderId current at this moment. If setOrderId is called
        // later, the stored coupon keeps the old id.
        if (optimalCouponBean==null){
            optimalCouponBean=new OptimalCouponBean();
            optimalCouponBean.setOrderId(orderId);
        }
        return optimalCouponBean;
    }

    public void setOptimalCouponBean(OptimalCouponBean optimalCouponBean) {
        // A null argument is replaced by a fresh coupon. In both cases the coupon's order id is
        // then set from this bean's orderId, replacing any id the passed coupon carried.
        this.optimalCouponBean =optimalCouponBean==null?new OptimalCouponBean():optimalCouponBean;
        this.optimalCouponBean.setOrderId(orderId);
    }
}
