/*
 * Holds the extra requirements of an order (remark, whether a receipt is needed, other services,
 * goods category, order images, goods ids) and passes them between Android components as a
 * Parcelable. The strings start empty and the image list starts as an empty ArrayList; goodsIds
 * starts as null. The Parcel constructor reads fields in the same order writeToParcel writes them.
 * KEY and EXTRA_DEMAND_RESULT_CODE are string constants that live on the class.
 */
package com.cn.evsadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExtraDemandBean implements Parcelable {
    //备注
    private String remark = "";
    //需要回单
    private boolean hasReceipt = false;
    //其他服务
    private String otherService = "";
    //货物种类
    private String goodsGategory = "";
    //订单图片
    private List<String> orderImg = new ArrayList<>();
    //货物id
    private String goodsIds;


    public ExtraDemandBean() {
    }


    /**
     * Mirrors writeToParcel field by field; hasReceipt is rebuilt from a byte, and any non-zero
     * byte means true.
     */
    protected ExtraDemandBean(Parcel in) {
        remark = in.readString();
        hasReceipt = in.readByte() != 0;
        otherService = in.readString();
        goodsGategory = in.readString();
        // An empty list comes back as an empty list, but a list that was set to null comes back as
        // null, which replaces the empty-list default.
        orderImg = in.createStringArrayList();
        goodsIds = in.readString();
    }

    /**
     * Lets Android rebuild ExtraDemandBean instances and arrays from a Parcel.
     */
    public static final Creator<ExtraDemandBean> CREATOR = new Creator<ExtraDemandBean>() {
        @Override
        public ExtraDemandBean createFromParcel(Parcel in) {
            return new ExtraDemandBean(in);
        }

        @Override
        public ExtraDemandBean[] newArray(int size) {
            return new ExtraDemandBean[size];
        }
    };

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

    public String getOtherService() {
        return otherService;
    }

    public void setOtherService(String otherService) {
        this.otherService = otherService;
    }

    public String getGoodsGategory() {
        return goodsGategory;
    }

    public void setGoodsGategory(String goodsGategory) {
        this.goodsGategory = goodsGategory;
    }

    /**
     * Returns the bean's own list rather than a copy, so adding images through the returned list
     * changes this bean.
     */
    public List<String> getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(List<String> orderImg) {
        this.orderImg = orderImg;
    }

    public static String EXTRA_DEMAND_RESULT_CODE = "EXTRA_DEMAND_RESULT_CODE";

    public static final String KEY = "EXTRA_DEMAND";

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the remark, the receipt flag as a byte 1 or 0, the service, category, image list and
     * goods ids; the Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remark);
        dest.writeByte((byte) (hasReceipt ? 1 : 0));
        dest.writeString(otherService);
        dest.writeString(goodsGategory);
        dest.writeStringList(orderImg);
        dest.writeString(goodsIds);
    }
}
