/*
 * Describes one vehicle type offered in a city: ids, size and load limits, pricing parameters
 * (start price, unit price, start distance, surcharge distance and price, holiday fee), sample
 * pictures, a price that is set from outside and a usable coupon amount. All numbers are floats,
 * and couponPrice starts at -1. The bean travels between Android components as a Parcelable.
 * Parcel order follows writeToParcel, not field declaration order: couponPrice is written before
 * festivalFee.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarTypeBean implements Parcelable {
    /*计费标准表主键id*/
    private String cityCartypeId; //nullable
    /*城市车类型组Id*/
    private String cartypeGroupId; //nullable
    /*车类型编码*/
    private String carCode; //nullable
    /*车类型名称*/
    private String carName; //nullable
    /*动力类型：1 动力，0 纯人力*/
    private int powerType;
    /*载重*/
    private float carWeight;
    /*车类型长度*/
    private float carLength;
    /*车类型宽度*/
    private float carWidth;
    /*车类型高度*/
    private float carHeight;
    /*最大方数*/
    private float maxVolume;
    /*起步价*/
    private float startPrice;
    /*单价*/
    private float unitPrice;
    /*起步距离*/
    private float startDistance;
    /*示例图：有货*/
    private String picYes; //nullable
    /*示例图：无货*/
    private String picNo; //nullable

    /*计算出来的价格*/
    private float calcPrice;
    /*车类型id*/
    private String cartypeId;
    /*超过起始公里后加价距离*/
    private float exceedDistance;
    /*超过起始公里距离的加价*/
    private float exceedPrice;

    /**
     * 节假日费用
     */
    private float festivalFee;
    /*可用的优惠券金额，优惠券不可用是为 -1*/
    private float couponPrice = -1;
    /**
     * Reads values in the exact order writeToParcel uses. couponPrice comes before festivalFee,
     * unlike their declaration order, and swapping those two reads would exchange the two values
     * without any error.
     */
    protected CarTypeBean(Parcel in) {
        cityCartypeId = in.readString();
        cartypeGroupId = in.readString();
        carCode = in.readString();
        carName = in.readString();
        powerType = in.readInt();
        carWeight = in.readFloat();
        carLength = in.readFloat();
        carWidth = in.readFloat();
        carHeight = in.readFloat();
        maxVolume = in.readFloat();
        startPrice = in.readFloat();
        unitPrice = in.readFloat();
        startDistance = in.readFloat();
        picYes = in.readString();
        picNo = in.readString();
        calcPrice = in.readFloat();
        cartypeId = in.readString();
        exceedDistance = in.readFloat();
        exceedPrice = in.readFloat();
        couponPrice = in.readFloat();
        festivalFee = in.readFloat();
    }

    /**
     * Lets Android rebuild a CarTypeBean, or an array of them, from a Parcel.
     */
    public static final Creator<CarTypeBean> CREATOR = new Creator<CarTypeBean>() {
        @Override
        public CarTypeBean createFromParcel(Parcel in) {
            return new CarTypeBean(in);
        }

        @Override
        public CarTypeBean[] newArray(int size) {
            return new CarTypeBean[size];
        }
    };

    public String getCityCartypeId() {
        return cityCartypeId;
    }

    /**
     * Numeric fields start at 0 and strings at null, except couponPrice, which keeps its initial
     * -1.
     */
    public CarTypeBean() {
    }

    public String getCartypeGroupId() {
        return cartypeGroupId;
    }

    public void setCartypeGroupId(String cartypeGroupId) {
        this.cartypeGroupId = cartypeGroupId;
    }

    public void setCityCartypeId(String cityCartypeId) {
        this.cityCartypeId = cityCartypeId;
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

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public float getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(float carWeight) {
        this.carWeight = carWeight;
    }

    public float getCarLength() {
        return carLength;
    }

    public void setCarLength(float carLength) {
        this.carLength = carLength;
    }

    public float getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(float carWidth) {
        this.carWidth = carWidth;
    }

    public float getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(float carHeight) {
        this.carHeight = carHeight;
    }

    public float getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(float startPrice) {
        this.startPrice = startPrice;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public float getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(float startDistance) {
        this.startDistance = startDistance;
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
     * Only stores the value it is given; no pricing is worked out inside this bean.
     */
    public float getCalcPrice() {
        return calcPrice;
    }

    public void setCalcPrice(float calcPrice) {
        this.calcPrice = calcPrice;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public float getExceedDistance() {
        return exceedDistance;
    }

    public void setExceedDistance(float exceedDistance) {
        this.exceedDistance = exceedDistance;
    }

    public float getExceedPrice() {
        return exceedPrice;
    }

    public void setExceedPrice(float exceedPrice) {
        this.exceedPrice = exceedPrice;
    }

    /**
     * A bean that was never given a coupon amount returns -1 here. The Parcel carries the value
     * unchanged, so -1 survives passing the bean to another component.
     */
    public float getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public float getFestivalFee() {
        return festivalFee;
    }

    public void setFestivalFee(float festivalFee) {
        this.festivalFee = festivalFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Kept after describeContents in the source, but parcelled right after carHeight and before
     * startPrice.
     */
    public float getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(float maxVolume) {
        this.maxVolume = maxVolume;
    }

    /**
     * Defines the wire layout read by the Parcel constructor; couponPrice and festivalFee come
     * last, in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityCartypeId);
        dest.writeString(cartypeGroupId);
        dest.writeString(carCode);
        dest.writeString(carName);
        dest.writeInt(powerType);
        dest.writeFloat(carWeight);
        dest.writeFloat(carLength);
        dest.writeFloat(carWidth);
        dest.writeFloat(carHeight);
        dest.writeFloat(maxVolume);
        dest.writeFloat(startPrice);
        dest.writeFloat(unitPrice);
        dest.writeFloat(startDistance);
        dest.writeString(picYes);
        dest.writeString(picNo);
        dest.writeFloat(calcPrice);
        dest.writeString(cartypeId);
        dest.writeFloat(exceedDistance);
        dest.writeFloat(exceedPrice);
        dest.writeFloat(couponPrice);
        dest.writeFloat(festivalFee);
    }
}
