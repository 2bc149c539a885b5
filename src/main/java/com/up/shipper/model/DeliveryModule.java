/*
 * Carries the fields of one delivery request (addresses, parties, pricing, coupon, payment and
 * pickup choices) as a mutable bean that Android can pass between components as a Parcelable. The
 * setters and getters only store and return values, with nothing validated or derived. The Parcel
 * constructor and writeToParcel form a pair that must read and write the nineteen fields in the
 * same order and with the same types. CREATOR is the entry point Android uses to rebuild an
 * instance from a Parcel.
 */
package com.up.shipper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryModule implements Parcelable {
    private String address;
    private int carModel;
    private String distance;
    private String price;
    private String consignorPhone;
    private String consignorName;
    private String consignorId;
    private String driverPhone;
    private String remark;
    private String receiverName;
    private String receiverPhone;
    private int couponId;
    /**
     * couponPrice is the only float field and travels through writeFloat and readFloat, so its
     * slot between couponId and payType must stay the same in both parcel methods.
     */
    private float couponPrice;
    private int payType;
    private int sendType;
    private String reqPickupDate;
    private String area;
    private String addService;
    private String carType;

    /**
     * Starts every String as "" and every number as 0, so a freshly built module returns non-null
     * values from its getters until a setter stores null.
     */
    public DeliveryModule() {
        address = "";
        carModel = 0;
        distance = "";
        price = "";
        consignorPhone = "";
        consignorName = "";
        consignorId = "";
        driverPhone = "";
        remark = "";
        receiverName = "";
        receiverPhone = "";
        couponId = 0;
        couponPrice = 0.0f;
        payType = 0;
        sendType = 0;
        reqPickupDate = "";
        area = "";
        addService = "";
        carType = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel keeps no field names,
     * so reading one slot early or late shifts every later value; for example, swapping the
     * readInt for couponId with the readFloat for couponPrice would reinterpret the float's bits
     * as the int. Strings that were written as null come back here as null, not "".
     */
    public DeliveryModule(Parcel in) {
        address = in.readString();
        carModel = in.readInt();
        distance = in.readString();
        price = in.readString();
        consignorPhone = in.readString();
        consignorName = in.readString();
        consignorId = in.readString();
        driverPhone = in.readString();
        remark = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        couponId = in.readInt();
        couponPrice = in.readFloat();
        payType = in.readInt();
        sendType = in.readInt();
        reqPickupDate = in.readString();
        area = in.readString();
        addService = in.readString();
        carType = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unmarshal the class.
     * createFromParcel hands the Parcel to the constructor above, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<DeliveryModule> CREATOR = new Creator<DeliveryModule>() {
        @Override
        public DeliveryModule createFromParcel(Parcel in) {
            return new DeliveryModule(in);
        }

        @Override
        public DeliveryModule[] newArray(int size) {
            return new DeliveryModule[size];
        }
    };

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public void setConsignorId(String consignorId) {
        this.consignorId = consignorId;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setReqPickupDate(String reqPickupDate) {
        this.reqPickupDate = reqPickupDate;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddService(String addService) {
        this.addService = addService;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getAddress() {

        return address;
    }

    public int getCarModel() {
        return carModel;
    }

    public String getDistance() {
        return distance;
    }

    public String getPrice() {
        return price;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getConsignorId() {
        return consignorId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public int getCouponId() {
        return couponId;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public int getPayType() {
        return payType;
    }

    public int getSendType() {
        return sendType;
    }

    public String getReqPickupDate() {
        return reqPickupDate;
    }

    public String getArea() {
        return area;
    }

    public String getAddService() {
        return addService;
    }

    public String getCarType() {
        return carType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(carModel);
        dest.writeString(distance);
        dest.writeString(price);
        dest.writeString(consignorPhone);
        dest.writeString(consignorName);
        dest.writeString(consignorId);
        dest.writeString(driverPhone);
        dest.writeString(remark);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeInt(couponId);
        dest.writeFloat(couponPrice);
        dest.writeInt(payType);
        dest.writeInt(sendType);
        dest.writeString(reqPickupDate);
        dest.writeString(area);
        dest.writeString(addService);
        dest.writeString(carType);
    }
}
