/*
 * Declares Retrofit calls for sign-in by three routes, logout, token refresh, user info, app
 * config and a shortParam/resolveToWeb lookup; every sign-in and refresh call returns a LoginBean.
 * Form posts pair @FormUrlEncoded with @FieldMap.
 */
package com.cn.rennorix.netapi;

import com.cn.rennorix.bean.AppConfigBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.LoginBean;
import com.cn.evsadex.bean.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginApi {

    /**
     * 登录
     */
    @POST("authentication/openLogin")
    @FormUrlEncoded
    Observable<BaseBean<LoginBean>> loginOpen(@FieldMap Map<String,Object> params);

    /**
     * 登出
     */
    @GET("logout")
    Observable<BaseBean> logout();

    /**
     * 一键登录
     */
    @POST("authentication/jverification")
    @FormUrlEncoded
    Observable<BaseBean<LoginBean>> jverification(@FieldMap Map<String,Object> params);

    /**
     * 短信登录
     */
    @POST("authentication/mobile")
    @FormUrlEncoded
    Observable<BaseBean<LoginBean>> loginSms(@FieldMap Map<String,Object> params);



    /**
     * 获取用户基本信息
     */
    @GET("consignor/account/info")
    Observable<BaseBean<UserInfo>> getUserInfo();
    /**
     * 刷新token
     */
    @POST("refresh_token")
    @FormUrlEncoded
    Observable<BaseBean<LoginBean>> refreshToken(@FieldMap Map<String,Object> params);
    /**
     * 获取app基本配置
     */
    @GET("app/config/info")
    Observable<BaseBean<AppConfigBean>> getAppConfig();

    /**
     * 获取微信token
     */
    @POST()
    @FormUrlEncoded
    Observable<String> getWXToken(@Url String url, @FieldMap Map<String,Object> params);


    /**
     * 模糊路由
     */
    @POST("shortParam/resolveToWeb")
    @FormUrlEncoded
    Observable<BaseBean<String>> resolveToWeb(@FieldMap Map<String,Object> params);
}
