/*
 * Mutable Serializable bean holding del, arr, num, coupon, price, recordId, the map-related
 * strings, contact fields and order fields; everything is a String except recordId and price. Its
 * getters and setters only store and return values. The two constructors leave it in different
 * states: the no-arg one fills every String with "" and sets recordId to -1, while the
 * four-argument one sets only del, arr, num and key.
 */
package com.up.shipper.model;

import java.io.Serializable;

/**
 * No field is transient, so Java serialization writes every field, and all of them are Strings or
 * primitives.
 */
public class MypathModel implements Serializable {


    private String del, arr, num, coupon;
    private int recordId;
    private float price;
    private String ListMap, type, idx, mapLongti, mapLati, mapAddr, unitAddr, phone, person, key, collectCars, code, orderNo, orderMsg, area, area_name, msg;

    public MypathModel() {
        del = "";
        arr = "";
        num = "";
        coupon = "";
        // recordId starts at -1 while price starts at 0, so a default-built model can be told
        // apart from one whose recordId was set to 0.
        recordId = -1;
        price = 0;
        ListMap = "";
        type = "";
        idx = "";
        mapLongti = "";
        mapLati = "";
        mapAddr = "";
        unitAddr = "";
        phone = "";
        person = "";
        key = "";
        collectCars = "";
        code = "";
        orderNo = "";
        orderMsg = "";
        area = "";
        area_name = "";
        msg = "";
    }

    /**
     * Sets only del, arr, num and key. Every other String stays null, and recordId and price stay
     * 0 rather than the no-arg constructor's "" and -1, so code using this constructor must not
     * assume getters return non-null values.
     */
    public MypathModel(String del, String arr, String num, String key) {
        this.del = del;
        this.arr = arr;
        this.num = num;
        this.key = key;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * The field ListMap differs in case from the parameter listMap, so the assignment needs no
     * this qualifier.
     */
    public void setListMap(String listMap) {
        ListMap = listMap;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setMapLongti(String mapLongti) {
        this.mapLongti = mapLongti;
    }

    public void setMapLati(String mapLati) {
        this.mapLati = mapLati;
    }

    public void setMapAddr(String mapAddr) {
        this.mapAddr = mapAddr;
    }

    public void setUnitAddr(String unitAddr) {
        this.unitAddr = unitAddr;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCollectCars(String collectCars) {
        this.collectCars = collectCars;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDel() {
        return del;
    }

    public String getArr() {
        return arr;
    }

    public String getNum() {
        return num;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getRecordId() {
        return recordId;
    }

    public float getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getIdx() {
        return idx;
    }

    public String getMapLongti() {
        return mapLongti;
    }

    public String getMapLati() {
        return mapLati;
    }

    public String getMapAddr() {
        return mapAddr;
    }

    public String getUnitAddr() {
        return unitAddr;
    }

    public String getListMap() {
        return ListMap;
    }

    public String getPhone() {
        return phone;
    }

    public String getPerson() {
        return person;
    }

    public String getKey() {
        return key;
    }

    public String getCollectCars() {
        return collectCars;
    }

    public String getCode() {
        return code;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public String getArea() {
        return area;
    }

    /**
     * Like msg, area_name gets its "" default only from the no-arg constructor and is otherwise
     * just stored and returned.
     */
    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
