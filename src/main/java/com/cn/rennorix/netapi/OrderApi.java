/*
 * Declares the order-related HTTP endpoints as a Retrofit service interface. They cover order
 * detail and status, the paged order lists, cancellation and its reasons, evaluation, tips, driver
 * info and location, coupons and unread checks. Each method returns an RxJava Observable of
 * BaseBean wrapping the payload type, so the request runs only when a caller subscribes. GET
 * methods turn their map entries into query parameters through @QueryMap. POST methods marked
 * @FormUrlEncoded send the entries as a form body through @FieldMap, and Retrofit rejects
 * @FieldMap without that marker. Methods with no parameter send no caller arguments at all.
 */
package com.cn.rennorix.netapi;

import com.cn.rennorix.bean.CancelReasonBean;
import com.cn.rennorix.bean.DriverInfoDetailBean;
import com.cn.rennorix.bean.EvaluationDetailBean;
import com.cn.rennorix.bean.FeedBackBean;
import com.cn.rennorix.bean.OrderOutTimeBean;
import com.cn.rennorix.bean.OrderStatusBean;
import com.cn.rennorix.bean.PrepaidStatueBean;
import com.cn.rennorix.bean.UnReadActivity;
import com.cn.rennorix.bean.UnReadNotification;
import com.cn.rennorix.bean.UserNotFinishBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CalcCouponBean;
import com.cn.evsadex.bean.DriverLocBean;
import com.cn.evsadex.bean.HasOverTimeBean;
import com.cn.evsadex.bean.OptimalCouponBean;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.bean.PageBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OrderApi {

    //订单信息
    @GET("order/info")
    Observable<BaseBean<OrderDetailBean>> getOrderDetail(@QueryMap Map<String, Object> map);

    //获取优惠券
    @GET("coupon/v2/optimal")
    Observable<BaseBean<OptimalCouponBean>> getOptimalCoupon(@QueryMap Map<String, Object> map);

    //订单信息
    @FormUrlEncoded
    @POST("order/prepaid_info")
    Observable<BaseBean<PrepaidStatueBean>> getPrepaidStatue(@FieldMap Map<String, Object> map);

    //取消订单
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<BaseBean> cancelOrder(@FieldMap Map<String, Object> map);

    //查询配置的取消原因
    @GET("order/cancel_reason_new")
    Observable<BaseBean<ArrayList<CancelReasonBean>>> requestCancelReasonList();

    //设置取消原因
    @FormUrlEncoded
    @POST("order/cancel_reason")
    Observable<BaseBean> setCancelReason(@FieldMap Map<String, Object> map);

    //司机评价订单
    @FormUrlEncoded
    @POST("v4/order/evaluate")
    Observable<BaseBean> evaluateDriver(@FieldMap Map<String, Object> map);

    //推送周边司机
    @FormUrlEncoded
    @POST("order/push_to_driver")
    Observable<BaseBean> pushNearbyDriver(@FieldMap Map<String, Object> map);

    //加小费
    @FormUrlEncoded
    @POST("order/tip")
    Observable<BaseBean> addTip(@FieldMap Map<String, Object> map);

    //查看司机信息
    @FormUrlEncoded
    @POST("take_order/driver/info")
    Observable<BaseBean<DriverInfoDetailBean>> getDriverInfoDetail(@FieldMap Map<String, Object> map);

    //进行中订单列表
    @GET("order/uncompleted")
    Observable<BaseBean<PageBean<OrderBean>>> getOngoingOrder(@QueryMap Map<String, Object> map);

    //已完成订单列表
    @GET("order/completed")
    Observable<BaseBean<PageBean<OrderBean>>> getCompletedOrder(@QueryMap Map<String, Object> map);

    //已取消订单列表
    @GET("order/cancel")
    Observable<BaseBean<PageBean<OrderBean>>> getCancelOrder(@QueryMap Map<String, Object> map);

    //未评价订单列表
    @GET("order/unEvaluate")
    Observable<BaseBean<PageBean<OrderBean>>> getUnEvaluateOrder(@QueryMap Map<String, Object> map);

    //评价详情
    @GET("order/evaluate/info")
    Observable<BaseBean<EvaluationDetailBean>> getEvaluationDetail(@QueryMap Map<String, Object> map);

    //反馈详情
    @GET("order/feedback/info")
    Observable<BaseBean<FeedBackBean>> getFeedBack(@QueryMap Map<String, Object> map);

    //得到司机位置
    @GET("coordinate/info")
    Observable<BaseBean<DriverLocBean>> getDriverLoc(@QueryMap Map<String, Object> map);

    //是否有超时订单
    @GET("order/has_overtime")
    Observable<BaseBean<HasOverTimeBean>> hasOverTimeOrder();


    //待支付订单
    @GET("order/unpay_list")
    Observable<BaseBean<ArrayList<OrderBean>>> getUnPayOrder();

    //订单等待计时
    @GET("order/waiting_timer")
    Observable<BaseBean<OrderOutTimeBean>> getOrderOutTime(@QueryMap Map<String, Object> map);

    //是否是常驻司机
    @POST("consignor/mydriver/exists")
    @FormUrlEncoded
    Observable<BaseBean<Boolean>> isMyDriver(@FieldMap Map<String, Object> map);

    //是否有新活动
    @GET("v4/activity/link/has_new_activity")
    Observable<BaseBean<UnReadActivity>> requestHasNewActivity(@QueryMap Map<String, Object> map);

    //未完成订单
    @GET("order/process_count")
    Observable<BaseBean<UserNotFinishBean>> requestNotFinish();

    //查看订单状态
    @GET("order/status")
    Observable<BaseBean<OrderStatusBean>> requestOrderStatus(@QueryMap Map<String, Object> map);

    //不接单费用
    @GET("order/unaccept_fee")
    Observable<BaseBean<String>> unAcceptFee(@QueryMap Map<String, Object> map);

    //获取优惠券立省金额
    @FormUrlEncoded
    @POST("coupon/order_price")
    Observable<BaseBean<CalcCouponBean>> requestCouponPrice(@FieldMap Map<String, Object> map);

    //是否有未读消息
    @POST("notification/has_new_notification")
    Observable<BaseBean<UnReadNotification>> requestHasNewMsg();
}
