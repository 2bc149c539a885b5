/*
 * Holds a login response, made of an access token string and the isNew flag, each with a getter
 * and setter.
 */
package com.cn.evsadex.bean;

public class LoginBean {

    /**
     * access_token : YOUR_ACCESS_TOKEN
     * isNew : true
     */

    private String access_token;
    private boolean isNew;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Named setNew to pair with isNew(), so bean-style tools see one boolean property rather than
     * a separate isNew property.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
