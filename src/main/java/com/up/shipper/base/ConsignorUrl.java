/*
 * Holds the server endpoints the shipper app calls, as public static strings. The base address is
 * read once, at class initialization, from the preference file sp_paths_name under key SP_URL,
 * with a built-in fallback. Most fields are that address plus a path, concatenated in declaration
 * order. Because the strings are built once, reassigning HTTP_HEAD later leaves every derived
 * field unchanged.
 */
package com.up.shipper.base;

public class ConsignorUrl {
    /**
     * Must end in a slash, since each path below is appended with no separator. For example, a
     * head of X/ makes LOGIN equal to X/api/user/consignor/login.
     */
    public static String  HTTP_HEAD = com.blankj.utilcode.util.SPUtils.getInstance("sp_paths_name").getString("SP_URL", "http://203.0.113.10:9100/");//测试
    /**
     * A plain phone number, not built on HTTP_HEAD.
     */
    public static String  SERVICE_TEL = "4000000000";
    /**
     * Copied from HTTP_HEAD when the class loads, so it must stay declared after it; the first pay
     * endpoints below are built on this copy.
     */
    public static String  HTTP_PAY_HEAD_TEST = HTTP_HEAD;//测试
    /**
     * Sits under carowner rather than consignor, unlike the other user endpoints here.
     */
    public static String  GET_CODE = HTTP_HEAD+"api/user/carowner/sendsms"; //获取验证码

    public static String  LOGIN = HTTP_HEAD+"api/user/consignor/login";  //登录

    public static String  USER_INFO = HTTP_HEAD+"api/user/consignor/selectInfo";  //用户信息


    public static String  COUPON_GETALL = HTTP_HEAD+"api/coupon/getAll"; //可用优惠券
    /**
     * The three route fields share the api/collect/route/ prefix and differ only in the action:
     * find, delete or insert.
     */
    public static String  PATH_GET = HTTP_HEAD+"api/collect/route/find"; //获取常用路线
    public static String  PATH_DELETE = HTTP_HEAD+"api/collect/route/delete"; //删除常用路线
    public static String  PATH_ADD = HTTP_HEAD+"api/collect/route/insert"; //添加常用路线
    public static String  ORDER_GET = HTTP_HEAD+"api/order/newConsigFindByStatus"; //获取历史订单
    public static String  ORDER_GET_DETAIL = HTTP_HEAD+"api/order/showDetail"; //订单详情
    public static String  ORDER_EVAL = HTTP_HEAD+"api/order/eval/insert"; //评价订单
    public static String  DRIVER_NUM = HTTP_HEAD+"api/user/consignor/selectCarNumBylocation"; //当前区域有多少可用车辆
    public static String  DLIVERY_SEND = HTTP_HEAD+"api/order/createOrder"; //发送货物

    public static String  COUPON_GETUSING = HTTP_HEAD+"api/coupon/getUsing"; //获取可用优惠券数量
    public static String  CARTYPE_GET = HTTP_HEAD+"api/cartype/findCarByarea"; //可用车型


    public static String  ALIPAY_ORDER = HTTP_PAY_HEAD_TEST+"api/alipay/pay"; //支付宝请求
    public static String  WXPAY_ORDER = HTTP_PAY_HEAD_TEST+"api/wxpay/pay"; //微信支付请求

    public static String  ALIPAY_INVOICE = HTTP_PAY_HEAD_TEST+"api/invoice/invoicealipay"; //支付宝 发票金额支付
    public static String  WXPAY_INVOICE = HTTP_PAY_HEAD_TEST+"api/invoice/invoicewxpay"; //微信支付 发票邮寄费用支付

    /**
     * Built on HTTP_HEAD rather than the pay head, though both hold the same value at load.
     */
    public static String  CHECK_PAY_STATE = HTTP_HEAD+"api/alipay/queryPayStatus"; //支付状态检查

    public static String  TIP_ADD = HTTP_HEAD+"api/order/addTip"; //增加小费请求

    /**
     * Resolves to the same path as MY_DRIVER.
     */
    public static String  DRIVER_FIND = HTTP_HEAD+"api/collect/car/find"; //收藏司机列表
    public static String  ORDER_CANCLE = HTTP_HEAD+"api/orderCancel/confirm"; //取消订单

    public static String  CAR_SHOW = HTTP_HEAD+"api/order/showCar"; //显示周边车辆

    public static String  DEAL_RECORD = HTTP_HEAD+"api/userbill/getbilllist"; //交易记录

    public static String  ADD_DRIVER = HTTP_HEAD+"api/collect/car/insert"; //收藏司机
    public static String  MY_DRIVER = HTTP_HEAD+"api/collect/car/find"; //我的司机列表

    public static String  COMPLAIN_ADD = HTTP_HEAD+"api/orderComplain/insert"; //订单投诉


    public static String  WX_PUBLIC = "";   //微信公众号跳转连接

    /**
     * A fixed address not derived from HTTP_HEAD, so the stored SP_URL does not affect it.
     */
    public static String WEB_ADDRESS = "http://m.shipper.example"; //官网


    public static String POINT_CHANGE_COUPON = HTTP_HEAD+"api/user/consignor/pointExchangeCoupon"; //米粒兑换优惠券
    public static String PROMOTION_GET = HTTP_HEAD+"api/param/advert/findValidAdvertByType"; //首页广告活动获取
    public static String CHECK_UPDATE = HTTP_HEAD+"api/version/release"; //版本升级检查
    /**
     * The same endpoint path as USER_INFO.
     */
    public static String SELECT_INFO = HTTP_HEAD+"api/user/consignor/selectInfo"; //个人信息查看
    public static String PERFECT_INFO = HTTP_HEAD+"api/user/consignor/perfectUserInfo"; //个人信息上传
    public static String DELETE_DRIVER = HTTP_HEAD+"api/collect/car/delete"; //移除收藏司机
    /**
     * Page paths such as this one, USER_AGREEMENT and HELP_QUESTION carry no api/ prefix.
     */
    public static String FEE_DESC = HTTP_HEAD+"standardCharge"; //运费说明
    public static String COMMIT_CODE = HTTP_HEAD+"api/user/consignor/invitationCode"; //提交邀请码
    /**
     * Ends at code= so the invitation code is appended directly; a code ABC gives HTTP_HEAD
     * followed by consignorInvite?code=ABC.
     */
    public static String SHARE_BASE_URL = HTTP_HEAD+"consignorInvite?code="; //邀请网址，后接邀请码

    public static String SHOW_PEOPLE = HTTP_HEAD+"api/user/consignor/showPeopleNum"; //邀请数量展示
    public static String GET_CONSIGNMENT_PRICE = HTTP_HEAD+"api/user/consignor/priceCalculation"; //根据路线返回价格信息
    public static String CREAT_ORDER = HTTP_HEAD+"api/order/createOrderByPayFirst"; // 创建订单
    /**
     * These newer pay endpoints are built on HTTP_HEAD directly rather than on HTTP_PAY_HEAD_TEST.
     */
    public static String NEW_WX_PAY = HTTP_HEAD+"api/newwxpay/pay"; // 微信支付
    public static String NEW_ALI_PAY = HTTP_HEAD+"api/newAlipay/pay"; // 支付宝支付


    public static String NEW_CAR_PAY = HTTP_HEAD+"api/order/loadingPay"; // 到车支付接口

    public static String USER_AGREEMENT = HTTP_HEAD+"userAgreement";    //用户协议
    public static String HELP_QUESTION = HTTP_HEAD+"consignorHelp"; //帮助中心

    public static String CONSIGHOR_PAY = HTTP_HEAD+"api/order/consignorPay"; //发货人一键支付
    public static String RECEIVER_PAY = HTTP_HEAD+"api/order/receiverpay"; //收货人一键支付


    /**
     * Tip payments use the same newAlipay and newwxpay prefixes as NEW_ALI_PAY and NEW_WX_PAY,
     * with a tipPay action.
     */
    public static String TIP_PAY_ALI = HTTP_HEAD+"api/newAlipay/tipPay"; //追加小费支付宝
    public static String TIP_PAY_WEIXIN = HTTP_HEAD+"api/newwxpay/tipPay"; //追加小费微信



}
