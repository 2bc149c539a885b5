package com.up.shipper.model;

import java.util.Date;

/**
 * One bill of the consignor. billType "0" transport, "9" invoice, "10" refund; createTime comes as
 * a timestamp.
 */
public class DealRecordListModule {

    private String billType;
    private String money;
    private Date createTime;

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
