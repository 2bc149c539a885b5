/*
 * Holds one address entry as strings (map address, contact, area, phone, unit address,
 * coordinates, an index) plus an int type, and is Serializable so it can be passed whole. Every
 * string starts as "", except userId, which is read from storage when the object is built. init()
 * blanks the address data for reuse, and isVoidAddr() tells whether the essential parts are filled
 * in.
 */
package com.up.shipper.model;

import android.text.TextUtils;

import com.up.common.utils.StorageUtil;
import com.up.shipper.ConsignorApplication;

import java.io.Serializable;

public class BaseAddressModel implements Serializable {

    private String mapAddr = "";
    private String person = "";
    private String area = "";
    /**
     * Read once from storage under "SP_KEY_ID" at construction, defaulting to ""; a later change
     * to the stored value does not reach existing instances unless setUserId is called.
     */
    private String userId = StorageUtil.getString(ConsignorApplication.consignorApplication, "SP_KEY_ID", "");
    private String phone = "";
    private String unitAddr = "";
    private String mapLongti = "";
    private String idx = "";
    private String mapLati = "";
    private int type;

    /**
     * Private, so code elsewhere must supply a type when creating an instance.
     */
    private BaseAddressModel() {
    }

    public BaseAddressModel(int type) {
        this.type = type;
    }

    public void setMapAddr(String mapAddr) {
        this.mapAddr = mapAddr;
    }

    public String getMapAddr() {
        return mapAddr;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPerson() {
        return person;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setUnitAddr(String unitAddr) {
        this.unitAddr = unitAddr;
    }

    public String getUnitAddr() {
        return unitAddr;
    }

    public void setMapLongti(String mapLongti) {
        this.mapLongti = mapLongti;
    }

    public String getMapLongti() {
        return mapLongti;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getIdx() {
        return idx;
    }

    public void setMapLati(String mapLati) {
        this.mapLati = mapLati;
    }

    public String getMapLati() {
        return mapLati;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * Resets the eight address strings to "" but leaves userId and type as they were, so one
     * instance can be refilled for the same user and kind.
     */
    public void init(){
        this.mapAddr = "";
        this.person = "";
        this.area = "";
        this.phone = "";
        this.unitAddr = "";
        this.mapLongti = "";
        this.idx = "";
        this.mapLati = "";
    }

    /**
     * True when latitude, longitude or phone is null or "", e.g. an entry with both coordinates
     * but an empty phone counts as void; the other fields are not checked.
     */
    public boolean isVoidAddr(){
        if(TextUtils.isEmpty(mapLati) || TextUtils.isEmpty(mapLongti) || TextUtils.isEmpty(phone)){
            return true;
        }else {
            return false;
        }
    }
}
