/*
 * Latest status of an order as reported: id, status string, base and total fee payment flags, an
 * evaluation flag and a modification time. The two isLatestStatus overloads compare it with a
 * locally held order detail of either type. They return true only when both ids and both status
 * strings are non-empty and equal, and totalFeePayStatus equals the detail's pay status.
 */
package com.cn.rennorix.bean;

import android.text.TextUtils;

import com.cn.evsadex.bean.OrderDetailBean;

/**
 * desc:订单最新的状态
 */
public class OrderStatusBean {


    private String id;//订单Id

    private String orderStatus;//订单状态
    private boolean baseFeePayStatus;//基础费用是否支付
    private boolean totalFeePayStatus;//总费用是否支付
    private boolean evaluateStatus;//是否评价
    private String gmtModified;//修改时间


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isBaseFeePayStatus() {
        return baseFeePayStatus;
    }

    public void setBaseFeePayStatus(boolean baseFeePayStatus) {
        this.baseFeePayStatus = baseFeePayStatus;
    }

    public boolean isTotalFeePayStatus() {
        return totalFeePayStatus;
    }

    public void setTotalFeePayStatus(boolean totalFeePayStatus) {
        this.totalFeePayStatus = totalFeePayStatus;
    }

    public boolean isEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(boolean evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Any null or empty id or status on either side yields false, so an unloaded detail never
     * counts as current. baseFeePayStatus, evaluateStatus and gmtModified take no part. For
     * example, with id "A" and status "X" on both sides, totalFeePayStatus true and isPayStatus
     * false, the result is false.
     */
    public boolean isLatestStatus(OrderDetailBean orderDetailBean){
        return orderDetailBean != null && !TextUtils.isEmpty(orderDetailBean.getOrderId()) && !TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(orderStatus) && !TextUtils.isEmpty(orderDetailBean.getOrderStatus())
                && id.equals(orderDetailBean.getOrderId()) && orderStatus.equals(orderDetailBean.getOrderStatus())
                && totalFeePayStatus==orderDetailBean.isPayStatus();
    }

    /**
     * Same rule for OrderPayDetailBean. Its getOrderStatus never returns null, but "" still fails
     * the emptiness check, and its orderId starts as "", which also yields false.
     */
    public boolean isLatestStatus(OrderPayDetailBean orderDetailBean){
        return orderDetailBean != null && !TextUtils.isEmpty(orderDetailBean.getOrderId()) && !TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(orderStatus) && !TextUtils.isEmpty(orderDetailBean.getOrderStatus())
                && id.equals(orderDetailBean.getOrderId()) && orderStatus.equals(orderDetailBean.getOrderStatus())
                && totalFeePayStatus==orderDetailBean.isPayStatus();
    }
}
