/*
 * Shared settings for the shipper app: date patterns with ready-made formatters, a numeric
 * pattern, platform ids, and helpers for building web URLs and labelling account state. The URL
 * helpers append query parameters by string concatenation, choosing "?" or "&" by whether the URL
 * already contains a question mark. addAccessToken takes the token from SpKeyConfig. The popup
 * time is kept in SpKeyConfig's default file, alongside the token.
 */
package com.cn.evsadex.config;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Set;

public class ShipperConfig {
    public static final String     TIME_FORMAT = "yyyy/MM/dd HH:mm";    //时间格式
    public static final String     TIME_FORMAT_1 = "MM-dd HH:mm";    //时间格式 07-26 12:00
    public static final String     TIME_FORMAT_2 = "HH:mm";    //时间格式 12:00
    public static final String     TIME_FORMAT_3 = "yyyy/MM/dd";    //时间格式 年/月/日


    /**
     * Each formatter is one static instance built from its pattern with the default locale. HH is
     * a 24-hour clock, so 1 pm prints as 13:00.
     */
    public static final SimpleDateFormat DEFAULT_FORMAT= new SimpleDateFormat(TIME_FORMAT);
    public static final SimpleDateFormat DEFAULT_FORMAT_1= new SimpleDateFormat(TIME_FORMAT_1);
    public static final SimpleDateFormat DEFAULT_FORMAT_2= new SimpleDateFormat(TIME_FORMAT_2);
    public static final SimpleDateFormat DEFAULT_FORMAT_3= new SimpleDateFormat(TIME_FORMAT_3);

    //货主app type
    public static final int     APP_TYPE= 2;
    /**
     * Accepts an optional sign, one or more digits, and an optional fraction with at least one
     * digit after the dot: "-3.5" and "+12" match, but ".5" and "3." do not.
     */
    public static final String  REGEX_FLOAT  = "^[\\-\\+]?[0-9]+(\\.[0-9]+)?$";  //浮点正则表达式

    //微信登录
    public static final String  WX_APP_ID    = "YOUR_WX_APP_ID";
    public static final String  WX_APPSECRE  = "YOUR_WX_APP_SECRET";

    //腾讯WEB配置
    public static final String  TENCENT_APP_ID    = "YOUR_TENCENT_APP_ID";

    //高德检索方式
    public static final int     MAP_SERACH_MODE = 2;//检索方式2：预输入（涉及当前结果以下提示）
    public static final int     MAX_ADDRESS_NUM = 10;  //常用地址最大数

    //当前app版本存储的key ，当版本更新和那些app类型版本换才会清除的key
    public static final String defaultVersionKey = "new_version";


    /**
     * 页面与起始地址同协议、同主机、同端口时为true：网页桥只答起始页面所在站点
     */
    public static boolean isSameOrigin(String pageUrl, String startUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(startUrl)) {
            return false;
        }
        Uri start = Uri.parse(startUrl);
        Uri page = Uri.parse(pageUrl);
        return start.getScheme() != null && start.getHost() != null
                && start.getScheme().equalsIgnoreCase(page.getScheme())
                && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getPort() == page.getPort();
    }

    /**
     * 在url中添加当前使用的token（已包含access_token时不处理）
     */
    public static String addAccessToken(String url) {
        if(TextUtils.isEmpty(url)){
            return url;
        }
        // An occurrence of "access_token" anywhere in the string, including the path, leaves the
        // URL untouched, so the token is never added twice.
        if(url.indexOf("access_token")!=-1){
            return url;
        }
        if(url.indexOf("?")==-1){
            url+="?access_token="+ SpKeyConfig.getToken();
        }else{
            url+="&access_token="+SpKeyConfig.getToken();
        }
        return url;
    }

    /**
     * 添加参数
     * @param url 地址
     * @param key key
     * @param value value
     * @return 添加后的地址
     */
    public static String addUrlKey(String url, String key, String value){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        if(url.indexOf("?")==-1){
            url+="?"+key+"="+value;
        }else{
            url+="&"+key+"="+value;
        }
        return url;
    }

    /**
     * 添加参数
     * @param url 地址
     * @param keyValue map
     * @return 添加后的地址
     */
    public static String addUrlKey(String url, Map<String,String> keyValue){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        // Pairs are added in the map's iteration order through the single-pair overload. The first
        // pair gets "?" if the URL had none, and the rest get "&". An empty map returns the URL
        // unchanged.
        Set<Map.Entry<String,String>> links = keyValue.entrySet();
        for (Map.Entry<String, String> link : links) {
            url = addUrlKey(url,link.getKey(),link.getValue());
        }
        return url;
    }

    /**
     * Turns a server account state code into display text. "ban", "cancel" and "frozen" have their
     * own labels, while null, empty, "normal" and any unknown code fall back to the normal label.
     */
    public static String praseAccountStatue(String statue){
        if(TextUtils.isEmpty(statue)){
            return "正常";
        }
        switch (statue){
            case "normal":
               return "正常";
            case "ban":
                return "封号";
            case "cancel":
                return "注销";
            case "frozen":
                return "冻结";
        }
        return "正常";
    }

    //弹窗时间的存储key
    private static String popuTime = "POPU_TIME";
    public static void putPopuTime(String time){
        SPUtils spUtils = SPUtils.getInstance(SpKeyConfig.SP_FILE_DEFAULT_NAME);
        spUtils.put(popuTime,time);
    }

    public static String getPopuTime(){
        return SPUtils.getInstance(SpKeyConfig.SP_FILE_DEFAULT_NAME).getString(popuTime,"");
    }
}
