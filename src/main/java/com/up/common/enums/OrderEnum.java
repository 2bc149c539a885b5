/*
 * Code-and-label constants for order fields: status, in-progress stage, payment state, exception
 * state, delivery method, map point role, order style, vehicle model and payment type. Codes
 * restart in each group, so one number such as 1 maps to several constants, and a lookup by code
 * must stay inside one group, picked by the name prefix.
 */
package com.up.common.enums;

//枚举类型，用于减少硬编码的干扰阅读
public enum OrderEnum {
    //订单状态：1、待接单 2、进行中 3、已完成 4、已取消 5、有争议或异常
    ORDER_STATUS_WAIT_UNTAKE(1,"待接单"),
    ORDER_STATUS_GONING(2,"进行中"),
    ORDER_STATUS_RECEIVE(3,"已完成"),
    ORDER_STATUS_CANCEL(4,"已取消"),
    ORDER_STATUS_EXCEPTION(5,"有争议或异常"),

    //1、前往装货中 2、货物运输中
    ORDER_GOING_PICK(1,"前往装货中"),
    ORDER_GOING_CARRY(2,"货物运输中"),
    //0、订单待付款，1、订单已付款
    ORDER_PAY_WAIT(0,"订单待付款"),
    ORDER_PAY_ALREADY(1,"订单已付款"),
    //0\正常 1\异常未解决 2\异常已解决
    ORDER_TYPE_NORMAL(0,"订单正常"),
    ORDER_TYPE_ABNORMAL(1,"订单异常未解决"),
    ORDER_TYPE_RESOLVE(2,"异常订单已解决"),
    //配送方式：0、人工搬运 1、及时配送 2、同城配送 3、干线配送
    ORDER_DISTRIBUTE_CARRY(0,"人工搬运"),
    ORDER_DISTRIBUTE_TIMELY(1,"及时配送"),
    ORDER_DISTRIBUTE_SAMECITY(2,"同城配送"),
    ORDER_DISTRIBUTE_MAINLINE(3,"干线配送"),
    //0、发货地址 1、订单的途径地 2、收货地址
    ORDER_MAP_DELIVERY(0,"发货地址"),
    ORDER_MAP_MIDDLE(1,"订单的途径地"),
    ORDER_MAP_DESTINATION(2,"收货地址"),

    //订单类型：  1、实时配送 2、预约配送
    ORDER_STYLE_INTIME(1,"实时配送"),
    ORDER_STYLE_APPOIN(2,"预约配送"),
    //车辆类型 1、小型面包车 2、大型面包车 3、平板货车  4、小型货车 5、中型货车 6、大型货车
    CAR_MODEL_MINVAN(1,"小型面包车"),
    CAR_MODEL_LARGEVAN(2,"大型面包车"),
    CAR_MODEL_TRUCK(3,"平板货车"),
    CAR_MODEL_SMALL_TRUCK(4,"小型货车"),
    CAR_MODEL_MIDDLE_TRUCK(5,"中型货车"),
    CAR_MODEL_LARGE_TRUCK(6,"大型货车"),
    //订单支付方式：5装车付款 6收货方付款
    ORDER_PAYTYPE_SHIPPER(5,"装车付款"),
    ORDER_PAYTYPE_RECEIVER(6,"收货方付款"),;

    private int code;
    private String value;

    public int getCode() {
        return code;
    }

    /**
     * The setters change the single shared constant, so a change is seen by every user of that
     * constant for the rest of the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    OrderEnum(int code, String value) {
        this.code = code;
        this.value = value;
    }
}
