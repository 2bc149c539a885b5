/*
 * Extends CodeModel, so the login answer carries code and msg along with the token and the
 * consignor's profile fields. Every field is a string read and written only through its getter and
 * setter; there is no logic.
 */
package com.up.shipper.model;

/**
 * Login answer and the consignor's stored profile. The profile form shows password, salt,
 * provinceId and cityId in its phone, address, company and job fields.
 */
public class LoginModel extends CodeModel {

    /**
     * Kept exactly as received; this class neither checks nor renews it.
     */
    private String token;
    private String id;
    private String name;
    /**
     * Per the class comment, the profile form shows this field and the next three in its phone,
     * address, company and job fields, so a field's name is not what the form shows.
     */
    private String password;
    private String salt;
    private String provinceId;
    private String cityId;
    private String icon;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
