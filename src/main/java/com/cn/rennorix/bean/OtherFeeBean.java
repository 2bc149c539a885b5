/*
 * Extra fees on an order: an overall amount, a paid amount, a paid flag and a list of itemized
 * fees. Each item has an amount, a type code, a name and a paid flag. The amount getters and the
 * list getter substitute zero or an empty list when null and store it. Nothing here checks that
 * the items add up to money.
 */
package com.cn.rennorix.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OtherFeeBean {


    private BigDecimal money;//附加费用金额
    private BigDecimal payMoney;//支付金额
    private boolean payStatus;//是否支付


    public BigDecimal getMoney() {
        if (money == null) {
            money = new BigDecimal("0");
        }
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getPayMoney() {
        if (payMoney == null) {
            payMoney = new BigDecimal("0");
        }
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * getFeeList creates and stores an empty ArrayList when this is null. Items a caller adds to
     * the returned list therefore stay in the bean, and setFeeList(null) brings back that behavior
     * on the next read.
     */
    private List<OtherFeeItemBean> feeList;

    public List<OtherFeeItemBean> getFeeList() {
        if (feeList == null) {
            feeList = new ArrayList<>();
        }
        return feeList;
    }

    public void setFeeList(List<OtherFeeItemBean> feeList) {
        this.feeList = feeList;
    }


    /**
     * One itemized fee. getFee reads a missing amount as zero, while feeTypeName has no default
     * and may be null.
     */
    public static class OtherFeeItemBean {
        private BigDecimal fee;//金额
        private int feeType;//项目类型
        private boolean PayStatus;//是否支付

        public BigDecimal getFee() {
            if (fee == null) {
                fee = new BigDecimal("0");
            }
            return fee;
        }

        public void setFee(BigDecimal fee) {
            this.fee = fee;
        }

        public int getFeeType() {
            return feeType;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public String getFeeTypeName() {
            return feeTypeName;
        }

        public void setFeeTypeName(String feeTypeName) {
            this.feeTypeName = feeTypeName;
        }

        private String feeTypeName;//项目名称

        public boolean isPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(boolean payStatus) {
            PayStatus = payStatus;
        }
    }

}
