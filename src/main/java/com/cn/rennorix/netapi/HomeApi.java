/*
 * Declares Retrofit endpoints for the consignor home area: orders, addresses, common routes,
 * favourite and blacklisted drivers, vehicle types and prices, adverts and activities, messages,
 * coupons, avatar upload and region registration. Every method returns an RxJava Observable of a
 * BaseBean carrying its payload type; a bare BaseBean means only the status is read. Body writes
 * take a RequestBody built by the caller, form writes pair @FormUrlEncoded with @FieldMap, and
 * reads pass their filters through @QueryMap.
 */
package com.cn.rennorix.netapi;

import com.cn.rennorix.bean.AddDriverBean;
import com.cn.rennorix.bean.HasRegisterCode;
import com.cn.rennorix.bean.HomeAdvertBean;
import com.cn.rennorix.bean.IndexAdvertBean;
import com.cn.rennorix.bean.MenuBondsVisibility;
import com.cn.rennorix.bean.MessageBean;
import com.cn.rennorix.bean.MessageGroupBean;
import com.cn.rennorix.bean.NewAdvertBean;
import com.cn.rennorix.bean.OrderCalculateBean;
import com.cn.rennorix.bean.PopuActivityBean;
import com.cn.rennorix.bean.UnUseCoupon;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.CreateOrderBean;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.bean.GoodsCategoryBean;
import com.cn.evsadex.bean.HeadUploadBean;
import com.cn.evsadex.bean.MyDriverBean;
import com.cn.evsadex.bean.NewPeopleActBean;
import com.cn.evsadex.bean.PageBean;
import com.cn.evsadex.bean.RemarkHistoryBean;
import com.cn.evsadex.bean.VehicleBean;
import com.cn.evsadex.bean.VehicleDetailBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Paths resolve against the Retrofit base URL, but the leading slash in requestVehicleList's path
 * makes it resolve from the host root, dropping any path prefix in the base URL.
 * requestCalculatePrice is overloaded on one path: the map version sends a GET with query
 * parameters, the RequestBody version a POST. headUpload sends the avatar as one multipart part
 * built by the caller.
 */
public interface HomeApi {

    /**
     * 创建订单
     */
    @POST("order/create")
    Observable<BaseBean<CreateOrderBean>> createOrder(@Body RequestBody body);

    /**
     * 按位置类型获取广告
     */
    @GET("advert/findByLocationType")
    Observable<BaseBean<NewAdvertBean>> getNewAdvert(@QueryMap Map<String, Object> params);

    /**
     * 获取默认地址
     */
    @GET("consignor/address/default")
    Observable<BaseBean<DefaultAddressBean>> getDefaultAddress();

    /**
     * 获取用户所有地址列表
     */
    @GET("consignor/address/list")
    Observable<BaseBean<PageBean<DefaultAddressBean>>> getDefaultAddressList(@QueryMap Map<String, Object> params);

    /**
     *新增地址
     */
    @POST("consignor/address/add")
    Observable<BaseBean> addDefaultAddress(@Body RequestBody body);

    /**
     *修改地址
     */
    @POST("consignor/address/modify")
    Observable<BaseBean> modifyDefaultAddress(@Body RequestBody body);

    /**
     *删除地址
     */
    @POST("consignor/address/remove")
    @FormUrlEncoded
    Observable<BaseBean> remvoeDefaultAddress(@FieldMap Map<String, Object> params);

    /**
     * 获取货品分类
     */
    @GET("order/goods_list")
    Observable<BaseBean<ArrayList<GoodsCategoryBean>>> getGoodsList();

    /**
     * 获取车型详情
     */
    @GET("city_cartype/detail")
    Observable<BaseBean<VehicleDetailBean>> getVehicleDetail(@QueryMap Map<String, Object> params);

    /**
     * 常用路线新增
     */
    @POST("consignor/direction/add")
    Observable<BaseBean> addMyPath(@Body RequestBody body);

    /**
     * 常用路线修改
     */
    @POST("consignor/direction/modify")
    Observable<BaseBean> modifyMyPath(@Body RequestBody body);

    /**
     * 常用路线删除
     */
    @POST("consignor/direction/remove")
    @FormUrlEncoded
    Observable<BaseBean> removeMyPath(@FieldMap Map<String, Object> params);

    /**
     * 常用路线列表
     */
    @GET("consignor/direction/list")
    Observable<BaseBean<PageBean<ArrayList<BaseAddressBean>>>> getMyPath(@QueryMap Map<String, Object> params);

    /**
     * 获取新人悬浮窗活动信息
     */
    @GET("ad/new_people/info")
    Observable<BaseBean<NewPeopleActBean>> getNewPeopleAct(@QueryMap Map<String, Object> params);


    /**
     * 获取历史备注
     */
    @GET("history/list")
    Observable<BaseBean<ArrayList<RemarkHistoryBean>>> getRemarkHistory();

    /**
     * 获取车型列表
     */
    @GET("/v4/city_cartype/list")
    Observable<BaseBean<ArrayList<VehicleBean>>> requestVehicleList(@QueryMap Map<String,Object> params);

    /**
     * 我的里面的所有广告板块列表
     */
    @GET("v4/activity/link/list")
    Observable<BaseBean<ArrayList<HomeAdvertBean>>> requestAdvertList(@QueryMap Map<String,Object> params);


    /**
     * 获取用户历史绑定司机列表
     */
    @GET("consignor/mydriver/list")
    Observable<BaseBean<PageBean<MyDriverBean>>> requestMyDriver(@QueryMap Map<String,Object> params);

    /**
     * 添加常用司机
     */
    @FormUrlEncoded
    @POST("consignor/mydriver/add")
    Observable<BaseBean<AddDriverBean>> addMyDriver(@FieldMap Map<String,Object> params);

    /**
     * 移除常用司机
     */
    @FormUrlEncoded
    @POST("consignor/mydriver/remove")
    Observable<BaseBean> removeMyDriver(@FieldMap Map<String,Object> params);


    /**
     * 我的常用司机黑名单列表查询
     */
    @GET("consignor/mydriver/blacklist/list")
    Observable<BaseBean<ArrayList<MyDriverBean>>> requestBlacklistDriver();



    /**
     * 查询是否有合适的司机
     */
    @GET("order/has_suitable_driver")
    Observable<BaseBean<Boolean>> requestHasDriver(@QueryMap Map<String,Object> params);

    /**
     * 从黑名单移除司机
     */
    @FormUrlEncoded
    @POST("consignor/mydriver/blacklist/remove")
    Observable<BaseBean> removeBlacklistDriver(@FieldMap Map<String,Object> params);


    /**
     * 计算金额
     */
    @GET("v4/city_cartype/price")
    Observable<BaseBean<OrderCalculateBean>> requestCalculatePrice(@QueryMap Map<String,Object> params);
    /**
     * 计算金额
     */
    @POST("v4/city_cartype/price")
    Observable<BaseBean<OrderCalculateBean>> requestCalculatePrice(@Body RequestBody body);
    /**
     * 获取app沉浸广告
     */
    @GET("launch/config/findLaunch")
    Observable<BaseBean<IndexAdvertBean>> getIndexAdvert();

    /**
     * 获取消息类型
     */
    @POST("notification/groups")
    Observable<BaseBean<MessageGroupBean>> getMessageGroup();
    /**
     * 获取消息
     */
    @POST("notification/list")
    Observable<BaseBean<PageBean<MessageBean>>> requestMessage(@Body RequestBody body);


    /**
     * 判断是否展示邀请奖励按钮
     */
    @GET("activity/referral/bonus/isShowBonus")
    Observable<BaseBean<MenuBondsVisibility>> hasInviteCourtesy();

    /**
     * 获取未使用电子券的数量
     */
    @POST("coupon/unused_quantity")
    Observable<BaseBean<UnUseCoupon>> getUnUseCoupon();

    /**
     * 上传头像
     */
    @POST("consignor/file/avatar")
    @Multipart
    Observable<BaseBean<HeadUploadBean>> headUpload(@Part MultipartBody.Part part);


    /**
     * 是否有注册地址
     */
    @GET("consignor/account/has_regadcode")
    Observable<BaseBean<HasRegisterCode>> hasRegAdcode();



    /**
     * 注册地址
     */
    @POST("consignor/account/reg_adcode")
    @FormUrlEncoded
    Observable<BaseBean> registerAdcode(@FieldMap Map<String,Object> params);


    /**
     * 创建预付订单
     */
    @POST(" order/create/prepaid_order")
    Observable<BaseBean<CreateOrderBean>> createPrepaidOrder(@Body RequestBody body);


    /**
     * 获取弹窗活动信息
     */
    @GET("v4/activity/link/popup")
    Observable<BaseBean<PopuActivityBean>> getPopuActivity(@QueryMap Map<String,Object> params);

}
