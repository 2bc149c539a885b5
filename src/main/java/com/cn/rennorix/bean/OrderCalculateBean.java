/*
 * Parcelable price calculation result. It records the area code, vehicle-type id and distance it
 * was computed for, plus the total price and its parts (start, unit, excess, holiday, coupon and
 * discount amounts) and an orderPay code. Each BigDecimal getter turns a null field into zero and
 * stores it. Two equals overloads test whether the stored result matches a request, one by area
 * code, type id and distance, the other by area code and type id only. writeToParcel and the
 * Parcel constructor move all thirteen fields in one fixed order.
 */
package com.cn.rennorix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.rennorix.bean.requestbean.PathPriceRequestBean;

import java.math.BigDecimal;

public class OrderCalculateBean implements Parcelable {
    private String cityCartypeId;
    private String adcode;
    /**
     * Distances are ints here, while BaseFeeBean holds them as BigDecimal; unset int fields read
     * as 0 rather than null.
     */
    private int distance;
    /**
     * 价格
     */
    private BigDecimal calcPrice;

    /**
     * 起步距离
     */
    private int startDistance;

    /**
     * 起步价格
     */
    private BigDecimal startPrice;

    /**
     * 超出单位距离单位价格
     */
    private BigDecimal unitPrice;

    /*
     * 超出部分距离公里数
     */
    private int exceedDistance;
    /*
     * 超出费用
     */
    private BigDecimal exceedPrice;

    /**
     * 节假日费用
     */
    private BigDecimal festivalFee;
    /**
     * 优惠券优惠金额
     */
    private BigDecimal totalCouponMoney;

    /**
     * 立减价格
     */
    private BigDecimal discountPrice;
    /**
     * 线上支付
     */
    private int orderPay;

    public String getCityCartypeId() {
        return cityCartypeId;
    }

    public void setCityCartypeId(String cityCartypeId) {
        this.cityCartypeId = cityCartypeId;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns zero for a missing price and stores it, so later reads and writeToParcel see that
     * same zero.
     */
    public BigDecimal getCalcPrice() {
        if (calcPrice == null) {
            calcPrice = new BigDecimal("0");
        }
        return calcPrice;
    }

    public void setCalcPrice(BigDecimal calcPrice) {
        this.calcPrice = calcPrice;
    }

    public int getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(int startDistance) {
        this.startDistance = startDistance;
    }

    public int getExceedDistance() {
        return exceedDistance;
    }

    public void setExceedDistance(int exceedDistance) {
        this.exceedDistance = exceedDistance;
    }

    public BigDecimal getStartPrice() {
        if (startPrice == null) {
            startPrice = new BigDecimal("0");
        }
        return startPrice;
    }

    public void setStartPrice(BigDecimal startPrice) {
        this.startPrice = startPrice;
    }

    public BigDecimal getUnitPrice() {
        if (unitPrice == null) {
            unitPrice = new BigDecimal("0");
        }
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getExceedPrice() {
        if (exceedPrice == null) {
            exceedPrice = new BigDecimal("0");
        }
        return exceedPrice;
    }

    public void setExceedPrice(BigDecimal exceedPrice) {
        this.exceedPrice = exceedPrice;
    }

    public BigDecimal getFestivalFee() {
        if (festivalFee == null) {
            festivalFee = new BigDecimal("0");
        }
        return festivalFee;
    }

    public void setFestivalFee(BigDecimal festivalFee) {
        this.festivalFee = festivalFee;
    }

    public BigDecimal getTotalCouponMoney() {
        if (totalCouponMoney == null) {
            totalCouponMoney = new BigDecimal("0");
        }
        return totalCouponMoney;
    }

    public void setTotalCouponMoney(BigDecimal totalCouponMoney) {
        this.totalCouponMoney = totalCouponMoney;
    }

    public BigDecimal getDiscountPrice() {
        if (discountPrice == null) {
            discountPrice = new BigDecimal("0");
        }
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getOrderPay() {
        return orderPay;
    }

    public void setOrderPay(int orderPay) {
        this.orderPay = orderPay;
    }

    public OrderCalculateBean() {
    }

    /**
     * Matches only when all three values agree. For example, a result stored for area A, type C
     * and distance 12 gives true for ("A", 12, "C") and false for ("A", 13, "C"). adCode and cid
     * must be non-null because equals is called on them, while a null adcode or cityCartypeId in
     * this object just yields false. As an overload, it is not what collections call through
     * equals(Object).
     */
    public boolean equals(String adCode, int distance, String cid) {
        return adCode.equals(adcode) && cid.equals(cityCartypeId) && distance == this.distance;
    }

    /**
     * Compares area code and vehicle-type id only and ignores distance, so the A, C result above
     * matches a request for A and C at any distance. The bean and both of its getters must be
     * non-null.
     */
    public boolean equals(PathPriceRequestBean bean) {
        return bean.getAdcode().equals(adcode) && bean.getCityCartypeId().equals(cityCartypeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen values: the two ids as strings, distance, startDistance, exceedDistance and
     * orderPay as ints, and the other amounts as serialized BigDecimals. Fields are written
     * directly rather than through the getters, so a null amount is written and read back as null
     * and becomes zero only when its getter runs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityCartypeId);
        dest.writeString(this.adcode);
        dest.writeInt(this.distance);
        dest.writeSerializable(this.calcPrice);
        dest.writeInt(this.startDistance);
        dest.writeSerializable(this.startPrice);
        dest.writeSerializable(this.unitPrice);
        dest.writeInt(this.exceedDistance);
        dest.writeSerializable(this.exceedPrice);
        dest.writeSerializable(this.festivalFee);
        dest.writeSerializable(this.totalCouponMoney);
        dest.writeSerializable(this.discountPrice);
        dest.writeInt(this.orderPay);
    }

    /**
     * Reads in exactly the order writeToParcel writes; the BigDecimal casts hold only while the
     * two stay aligned.
     */
    protected OrderCalculateBean(Parcel in) {
        this.cityCartypeId = in.readString();
        this.adcode = in.readString();
        this.distance = in.readInt();
        this.calcPrice = (BigDecimal) in.readSerializable();
        this.startDistance = in.readInt();
        this.startPrice = (BigDecimal) in.readSerializable();
        this.unitPrice = (BigDecimal) in.readSerializable();
        this.exceedDistance = in.readInt();
        this.exceedPrice = (BigDecimal) in.readSerializable();
        this.festivalFee = (BigDecimal) in.readSerializable();
        this.totalCouponMoney = (BigDecimal) in.readSerializable();
        this.discountPrice = (BigDecimal) in.readSerializable();
        this.orderPay = in.readInt();
    }

    public static final Creator<OrderCalculateBean> CREATOR = new Creator<OrderCalculateBean>() {
        @Override
        public OrderCalculateBean createFromParcel(Parcel source) {
            return new OrderCalculateBean(source);
        }

        @Override
        public OrderCalculateBean[] newArray(int size) {
            return new OrderCalculateBean[size];
        }
    };
}
