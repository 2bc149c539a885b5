/*
 * User profile bean that also keeps the signed-in user on the device. save turns the whole object
 * into JSON with Gson and stores it under the key SP_KEY_USER_INFO through StorageUtil, and get
 * reads that string back into a new User, so the stored copy changes only when save is called
 * again. getAuth turns the status and auth_type codes into a display label.
 */
package com.up.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cn.brisarex.base.BaseApplication;
import com.up.common.base.BaseBean;
import com.up.common.utils.StorageUtil;

public class User extends BaseBean {
    //唯一的token
    private String token;
    private String userid;
    /**
     * Exposed through getType and setType, but Gson names the JSON key after the field, so the
     * stored key is usetype.
     */
    private int usetype;
    private String tel;
    private String name;
    private String psw;
    private String cityid;
    private String car;
    private String cartype;
    private String carnumber;
    private String runing_licence;
    private String runing_licenceback;
    private String id_card;
    private String icon;
    private String identity_qualification;
    private String driving_licence;
    private int auth_type;
    private int status;//用户审核状态 1未认证 2认证审核中 3已认证 其他认证失败

    /**
     * status decides first and auth_type only counts when status is 3. For example status 3 with
     * auth_type 2 gives 已认证非机动车主, status 3 with auth_type 0 falls to the default 已认证货主, and status
     * 0 or 4 keeps 认证失败.
     */
    public String getAuth() {
        String auth = "认证失败";
        if (status == 1) {
            auth = "未认证，点击进入认证";
        } else if (status == 2) {
            auth = "认证审核中";
        } else if (status == 3) {
            switch (auth_type) {
                case 1:
                    auth = "已认证机动车主";
                    break;
                case 2:
                    auth = "已认证非机动车主";
                    break;
                default:
                    auth = "已认证货主";
                    break;
            }
        }
        return auth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public String getDriving_licence() {
        return driving_licence;
    }

    public void setDriving_licence(String driving_licence) {
        this.driving_licence = driving_licence;
    }

    public String getIdentity_qualification() {
        return identity_qualification;
    }

    public void setIdentity_qualification(String identity_qualification) {
        this.identity_qualification = identity_qualification;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getType() {
        return usetype;
    }

    public void setType(int type) {
        this.usetype = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getId() {
        return userid;
    }

    /**
     * The id is taken as an int but stored as text, e.g. 42 becomes "42"; getId returns null until
     * this runs or a stored copy sets it.
     */
    public void setId(int id) {
        this.userid = String.valueOf(id);
    }

    /**
     * 保存登陆后用户信息
     */
    public static void save(User user) {
        String userInfo = new Gson().toJson(user);
        // Overwrites any copy saved before.
        StorageUtil.put(BaseApplication.getInstance(), "SP_KEY_USER_INFO", userInfo);
    }

    /**
     * 获取登陆用户信息
     */
    public static User get() {
        String userInfo = StorageUtil.getString(BaseApplication.getInstance(), "SP_KEY_USER_INFO", "");
        if (TextUtils.isEmpty(userInfo)) {
            // Nothing saved yet gives null, so callers must check before use.
            return null;
        }
        return new Gson().fromJson(userInfo, User.class);
    }
}
