/*
 * Declares the payment endpoints as a Retrofit service: fee details for normal and prepaid orders,
 * payment orders by several channels and by balance, top-ups, tips and invoice payments. Every
 * method returns an RxJava Observable of BaseBean that sends its request only when subscribed. GET
 * parameters come from @QueryMap, and POST parameters go out as form fields through @FieldMap. The
 * payload type differs per channel: a string map, a String, a PayBean, or none for balance
 * payments.
 */
package com.cn.rennorix.netapi;

import com.cn.rennorix.bean.OrderPayDetailBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.PayBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The paths of orderYSAliPay and orderAliPay start with a slash, which Retrofit resolves against
 * the host root, dropping any path in the base URL. orderWeiXinPay uses the same unionpay path
 * without the slash and stays relative to the base URL. rechargeAliPay, rechargeWeiXinPayw and
 * rechargeUnionPay all post to one path, so they differ only in the fields the caller puts in the
 * map.
 */
public interface PayApi {

    //订单支付详情
    @GET("order/fee_info")
    Observable<BaseBean<OrderPayDetailBean>> requestOrderPayDetail(@QueryMap Map<String, Object> map);

    //预付优惠费用订单支付详情
    @GET("order/prepaid_fee_info")
    Observable<BaseBean<OrderPayDetailBean>> requestPrepaidOrderPayDetail(@QueryMap Map<String, Object> map);

    //创建支付宝订单std
    @FormUrlEncoded
    @POST("/pay/yspay/qr/create")
    Observable<BaseBean<HashMap<String, String>>> orderYSAliPay(@FieldMap Map<String, Object> map);

    //创建支付宝订单
    @FormUrlEncoded
    @POST("/pay/unionpay/create")
    Observable<BaseBean<HashMap<String, String>>> orderAliPay(@FieldMap Map<String, Object> map);

    //创建微信订单
    @FormUrlEncoded
    @POST("pay/unionpay/create")
    Observable<BaseBean<HashMap<String, String>>> orderWeiXinPay(@FieldMap Map<String, Object> map);

    //创建微信二维码订单
    @FormUrlEncoded
    @POST("pay/wxpay/qrcode")
    Observable<BaseBean<PayBean>> orderQrCodeWeiXinPay(@FieldMap Map<String, Object> map);

    //创建支付宝二维码订单
    @FormUrlEncoded
    @POST("pay/alipay/qrcode")
    Observable<BaseBean<PayBean>> orderQrCodeAliPay(@FieldMap Map<String, Object> map);

    //创建付款单（余额支付）
    @FormUrlEncoded
    @POST("pay/balancepay/create")
    Observable<BaseBean> orderBalancePay(@FieldMap Map<String, Object> map);

    //创建支付宝订单
    @FormUrlEncoded
    @POST("pay/unionpay/recharge/create")
    Observable<BaseBean<HashMap<String, String>>> rechargeAliPay(@FieldMap Map<String, Object> map);

    //创建微信订单
    @FormUrlEncoded
    @POST("pay/unionpay/recharge/create")
    Observable<BaseBean<HashMap<String, String>>> rechargeWeiXinPayw(@FieldMap Map<String, Object> map);

    //银联网页支付
    @FormUrlEncoded
    @POST("pay/unionpay/recharge/create")
    Observable<BaseBean<HashMap<String, String>>> rechargeUnionPay(@FieldMap Map<String, Object> map);

    //加小费余额支付
    @FormUrlEncoded
    @POST("pay/balancepay/create_tip")
    Observable<BaseBean> tipBalancePay(@FieldMap Map<String, Object> map);

    //加小费支付宝
    @FormUrlEncoded
    @POST("pay/alipay/create_tip")
    Observable<BaseBean<String>> tipAliPay(@FieldMap Map<String, Object> map);

    //加小费微信
    @FormUrlEncoded
    @POST("pay/wxpay/tiporder")
    Observable<BaseBean<HashMap<String, String>>> tipWeixinPay(@FieldMap Map<String, Object> map);

    //开票支付宝
    @FormUrlEncoded
    @POST("pay/alipay/create_invoice")
    Observable<BaseBean<String>> invoiceAliPay(@FieldMap Map<String, Object> map);

    //开票微信
    @FormUrlEncoded
    @POST("pay/wxpay/invoiceorder")
    Observable<BaseBean<HashMap<String, String>>> invoiceWeiXinPay(@FieldMap Map<String, Object> map);

    //开票余额
    @FormUrlEncoded
    @POST("pay/balancepay/create_invoice")
    Observable<BaseBean> invoiceBalancePay(@FieldMap Map<String, Object> map);

}
