/*
 * Declares the wallet endpoints as a Retrofit service: wallet and balance checks, coupon lists,
 * invoice orders and history, pay-password handling, phone change and top-up amounts. Each call
 * returns an RxJava Observable of BaseBean that sends its request when subscribed. GET entries go
 * into the query string via @QueryMap, and POST entries into a form body via @FieldMap under
 * @FormUrlEncoded.
 */
package com.cn.rennorix.netapi;

import com.cn.evsadex.bean.BalanceCheckBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.ChargeInfoBean;
import com.cn.evsadex.bean.CheckIdentityBean;
import com.cn.evsadex.bean.CouponBean;
import com.cn.evsadex.bean.InvoiceHistoryBean;
import com.cn.evsadex.bean.InvoiceInfo;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.bean.WalletBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getWallletInfo and balanceCheck take no arguments, so they send no caller parameters. The
 * coupon, invoice-order and invoice-history lists return a PageBean, with paging arguments passed
 * through the query map. The pay-password calls that only report success return a raw BaseBean,
 * while checkIdentity and resetPhone return a CheckIdentityBean payload.
 */
public interface WalletApi {

    //钱包信息
    @GET("consignor/wallet/info")
    Observable<BaseBean<WalletBean>> getWallletInfo();

    //余额可用性校验
    @GET("pay/balancepay/check")
    Observable<BaseBean<BalanceCheckBean>> balanceCheck();

    //获取优惠券列表
    @GET("coupon/available_list")
    Observable<BaseBean<PageBean<CouponBean>>> getCouponList(@QueryMap Map<String, Object> map);

    //可用优惠券
    @GET("coupon/enabled_list")
    Observable<BaseBean<PageBean<CouponBean>>> getUsableCouponList(@QueryMap Map<String, Object> map);

    //不可用优惠券
    @GET("coupon/unable_list")
    Observable<BaseBean<PageBean<CouponBean>>> getUnCouponList(@QueryMap Map<String, Object> map);

    //开票订单列表
    @GET("order/invoice_order_list")
    Observable<BaseBean<PageBean<OrderBean>>> getInvoiceOrderList(@QueryMap Map<String, Object> map);

    //开票信息
    @GET("order/invoice/info")
    Observable<BaseBean<InvoiceInfo>> getInvoiceInfo(@QueryMap Map<String, Object> map);

    //开票历史记录
    @GET("order/invoice/list")
    Observable<BaseBean<PageBean<InvoiceHistoryBean>>> getInvoiceHistory(@QueryMap Map<String, Object> map);

    //校验密码
    @FormUrlEncoded
    @POST("pay/password/verify")
    Observable<BaseBean> checkOldPassword(@FieldMap Map<String, Object> map);

    //修改密码
    @FormUrlEncoded
    @POST("pay/password/modify")
    Observable<BaseBean> modifyPayPaw(@FieldMap Map<String, Object> map);

    //校验身份
    @FormUrlEncoded
    @POST("pay/password/verify/smscode")
    Observable<BaseBean<CheckIdentityBean>> checkIdentity(@FieldMap Map<String, Object> map);

    //设置密码
    @FormUrlEncoded
    @POST("pay/password/reset")
    Observable<BaseBean> resetPayPaw(@FieldMap Map<String, Object> map);

    //修改手机--新手机获取验证码
    @FormUrlEncoded
    @POST(" consignor/account/phone")
    Observable<BaseBean<CheckIdentityBean>> resetPhone(@FieldMap Map<String, Object> map);

    //初始化密码
    @FormUrlEncoded
    @POST("pay/password/init")
    Observable<BaseBean> initPayPaw(@FieldMap Map<String, Object> map);

    //金额列表---余额充值
    @GET("recharge/get")
    Observable<BaseBean<ChargeInfoBean>> getChargeInfo(@QueryMap Map<String, Object> map);
}
