/*
 * Typed getters and setters over two SharedPreferences files accessed through SPUtils, each
 * pairing a private key with one value. The token, adcode, district, selected city, user info and
 * advert web link go to the auto-clean file. Location, the city list and its version, usual
 * addresses, the permission prompt, the registration adcode and the skin go to the other file.
 * Every getter except getUserInfo supplies a default, so a read before any write returns empty
 * text, a resource string or a fixed boolean.
 */
package com.cn.evsadex.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.cn.evsadex.R;
import com.cn.evsadex.bean.UserInfo;
import com.cn.evsadex.utils.ResourcesUtils;

public class SpKeyConfig {

    public static final String     SP_FILE_DEFAULT_NAME = "auto_clean_sp";    //默认文件名称,切换账号的时候会清除这里的内容
    public static final String     SP_NOT_AUTO_CLEAN_FILE = "not_clean_sp";    //切换账号的时候不会清除这里的内容

    /**
     * The key strings themselves are what is stored on disk. Changing one, such as SP_KEY_HOME_LNG
     * whose text is "SP_HOME_LNG", orphans data already saved under the old text.
     */
    private static final String SP_KEY_TOKEN = "SP_KEY_TOKEN";    //  token
    private static final String SP_KEY_ADCODE = "SP_KEY_ADCODE";    //  ADCODE
    private static final String SP_KEY_DISTRICT = "SP_KEY_DISTRICT";    //  DISTRICT

    private static final String SP_KEY_HOME_SELECT_CITY = "SP_KEY_HOME_SELECT_CITY";    //  首页选择的城市
    private static final String SP_KEY_HOME_LAT = "SP_KEY_HOME_LAT";    //首页经纬度
    private static final String SP_KEY_HOME_LNG = "SP_HOME_LNG";    //  首页经纬度
    private static final String SP_KEY_CITY_LIST = "SP_KEY_CITY_LIST";    //  城市列表
    private static final String SP_KEY_CITY_LIST_VERSION = "SP_KEY_CITY_LIST_VERSION";    //  城市列表版本号
    private static final String SP_KEY_USUAL_ADDRESS = "SP_USUAL_ADDRESS";    //  常用的地址
    private static final String SP_PERMISSION_PROMPT = "SP_PERMISSION_PROMPT";    //  显示权限开关

    private static final String SP_USER_INFO = "SP_USER_INFO";    //  用户信息
    private static final String SP_HOME_TO_WEB = "SP_HOME_TO_WEB";    //  广告图跳转web的链接地址

    private static final String SP_KE_HOME_REGISTER_ADCODE = "SP_KE_HOME_REGISTER_ADCODE";    //  注册的区域码
    private static final String APP_SKIN = "APP_SKIN";    //设置皮肤 f:普通模式 t:年轻模式

    /**
     * 保存与获取token
     */
    public static String getToken() {
        // Returns empty text when no token has been stored; ShipperConfig.addAccessToken appends
        // whatever this method returns.
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_KEY_TOKEN,"");
    }

    public static String getAdcode(){
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_KEY_ADCODE,"");
    }

    public static String getDistricde(){
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_KEY_DISTRICT,"");
    }

    public static void putToken(String value){
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_KEY_TOKEN,value);
    }

    public static void putAdcode(String value){
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_KEY_ADCODE,value);
    }

    public static void putDistrict(String value){
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_KEY_DISTRICT,value);
    }

    /**
     * 保存与获取首页选择的城市
     */
    public static String getHomeSelectCity() {

        // Falls back to the default_city string resource, resolved on each call, when no city has
        // been chosen.
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_KEY_HOME_SELECT_CITY,ResourcesUtils.getString(R.string.default_city));
    }

    public static void putHomeSelectCity(String value){
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_KEY_HOME_SELECT_CITY,value);
    }

    /**
     * 保存与获取首页的经纬度
     */
    public static void putHomeLat(String value){
        // Latitude and longitude are stored as separate strings. A reader must fetch both, and
        // either one may be empty if only the other was ever written.
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(SP_KEY_HOME_LAT,value);
    }

    public static void putHomeLng(String value){
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(SP_KEY_HOME_LNG,value);
    }

    public static String getHomeLat() {
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getString(SP_KEY_HOME_LAT,"");
    }

    public static String getHomeLng() {
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getString(SP_KEY_HOME_LNG,"");
    }

    /**
     * 切换账号不用清除的城市列表
     */
    public static void putCityList(String value){
        // The list is stored as one opaque string, and its version is held under a separate key,
        // so updating one without the other leaves them out of step.
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(SP_KEY_CITY_LIST,value);
    }

    public static String getCityList() {
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getString(SP_KEY_CITY_LIST, "");
    }

    /**
     * 存储城市列表的版本号
     */
    public static void putCityListVersion(String value){
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(SP_KEY_CITY_LIST_VERSION,value);
    }

    public static String getCityListVersion() {
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getString(SP_KEY_CITY_LIST_VERSION, "");
    }

    public static void putUsualAddress(String value){
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(SP_KEY_USUAL_ADDRESS,value);
    }

    public static String getUsualAddress() {
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getString(SP_KEY_USUAL_ADDRESS, "");
    }

    public static void putPermissionPrompt(boolean value){
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(SP_PERMISSION_PROMPT,value);
    }

    /**
     * Defaults to true, so the permission prompt counts as enabled until false is stored.
     */
    public static boolean getPermissionPrompt() {
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getBoolean(SP_PERMISSION_PROMPT,true);
    }
    /*-----------------------------------------------
     *               用户相关信息
     *-----------------------------------------------*/
    public static void putUserInfo(UserInfo info){
        // Stored as a fastjson JSON string so that getUserInfo can parse it back with
        // JSON.parseObject.
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_USER_INFO, JSON.toJSONString(info));
    }

    /**
     * Returns null when nothing is stored, so callers must check before use. Otherwise the JSON is
     * parsed into a new UserInfo on every call.
     */
    public static UserInfo getUserInfo() {
        String info = SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_USER_INFO);
        if(TextUtils.isEmpty(info)){
            return null;
        }else{
            return JSON.parseObject(info, UserInfo.class);
        }
    }

    /*-----------------------------------------------
     *               跳转去h5的连接
     *-----------------------------------------------*/
    public static void putHomeWebUrl(String value){
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SP_HOME_TO_WEB,value);
    }

    public static String getHomeWebUrl() {
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(SP_HOME_TO_WEB, "");
    }

    public static void putRegisterAdcode(String value){
        // The registration adcode lives in the persistent file, unlike the adcode from putAdcode,
        // so the two can differ after an account switch.
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(SP_KE_HOME_REGISTER_ADCODE,value);
    }

    public static String getRegisterAdcode() {
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getString(SP_KE_HOME_REGISTER_ADCODE, "");
    }



    public static void putSkin(boolean isGreen){
        SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).put(APP_SKIN,isGreen);
    }

    /**
     * Returns false until a value has been stored with putSkin.
     */
    public static boolean getSkin(){
        return SPUtils.getInstance(SP_NOT_AUTO_CLEAN_FILE).getBoolean(APP_SKIN,false);
    }

}
