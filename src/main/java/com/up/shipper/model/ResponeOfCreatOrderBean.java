/*
 * Bean that adds an order number string and two int amounts to the CodeModel parent, with a getter
 * and setter each; unset, orderNo is null and both amounts are 0.
 */
package com.up.shipper.model;

public class ResponeOfCreatOrderBean extends CodeModel {

    private String orderNo;
    private int receivedPay;
    private int consignorPay;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getReceivedPay() {
        return receivedPay;
    }

    public void setReceivedPay(int receivedPay) {
        this.receivedPay = receivedPay;
    }

    public int getConsignorPay() {
        return consignorPay;
    }

    public void setConsignorPay(int consignorPay) {
        this.consignorPay = consignorPay;
    }

}
