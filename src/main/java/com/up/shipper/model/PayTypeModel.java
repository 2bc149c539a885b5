/*
 * Describes one payment option: the constructor takes one of the PAY_ constants and fills in the
 * display name, hint texts, icon resource and the code sent in requests. No setters exist, so
 * these values stay fixed after construction.
 */
package com.up.shipper.model;

import com.up.shipper.R;

public class PayTypeModel {
    public static final int PAY_ALI = 1;
    public static final int PAY_WEIXIN = 2;
    public static final int PAY_CAR = 3;
    public static final int PAY_DELIVER = 4;
    public static final int PAY_COLLECT = 5;


    private int payType;
    private String payName;
    private String hint;
    private String selectHint;
    private int requestPayType;
    private int icon;

    public PayTypeModel(int payType) {
        this.payType = payType;

        // Must run after payType is assigned, because setInfo switches on it.
        setInfo();
    }

    /**
     * Example: PAY_DELIVER (4) gives requestPayType 7, while PAY_ALI and PAY_WEIXIN both give 1,
     * so the request code alone does not tell those two apart. Only PAY_CAR, PAY_COLLECT and
     * PAY_DELIVER set hint; the others leave it null.
     */
    private void setInfo() {
        switch (payType) {
            case PAY_ALI:
                payName = "支付宝付款";
                selectHint = "";
                icon = R.mipmap.iocn_alipay;
                requestPayType = 1;
                break;
            case PAY_WEIXIN:
                payName = "微信付款";
                selectHint = "";
                icon = R.mipmap.icon_weixin;
                requestPayType = 1;
                break;
            case PAY_CAR:
                payName = "装车付款";
                selectHint = "在支付时可查看是否存在搬运费";
                hint = "(发货人支付)";
                icon = R.mipmap.iocn_pay_of_car;
                requestPayType = 5;
                break;
            case PAY_COLLECT:
                payName = "收货人付款";
                selectHint = "当前支付方式不支持优惠券抵扣";
                hint = "(现金支付)";
                icon = R.mipmap.icon_collect;
                requestPayType = 6;
                break;
            case PAY_DELIVER:
                payName = "货到付款";
                selectHint = "在支付时可查看是否存在搬运费";
                hint = "(发货人支付)";
                icon = R.mipmap.icon_deliver;
                requestPayType = 7;
                break;
            // Unknown types keep requestPayType at 0 and hint at null.
            default:
                payName = "其他";
                selectHint = "暂时不开放此方式";
                icon = R.mipmap.icon_collect;
        }
    }

    public int getPayType() {
        return payType;
    }

    public int getRequestPayType() {
        return requestPayType;
    }

    public String getPayName() {
        return payName;
    }

    public String getHint() {
        return hint;
    }

    public String getSelectHint() {
        return selectHint;
    }

    public int getIcon() {
        return icon;
    }
}
