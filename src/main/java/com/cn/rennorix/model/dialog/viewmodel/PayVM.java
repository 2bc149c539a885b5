/*
 * Backs a payment-choice dialog: initPayTypeList stores the PayChooseBean and publishes the pay
 * options for it, and toPay sends the user's pick to a request method chosen by the bean's data
 * type string and a PayType constant. initPayTypeList must run first, because getBalance,
 * balanceCanPay, toPay and toBalancePayAfterCheckPaw all read the stored bean without a null
 * check. A BALANCE_PAY choice takes two steps: checkPayPaw publishes a BalanceCheckBean, and the
 * actual balance payment only starts when toBalancePayAfterCheckPaw is then called with the
 * password. Results leave through the LiveData holders, external pay launches,
 * RxBusOfPayConfig.sendPaySuccess() for balance payments, and RxBus posts of recharge order ids.
 */
package com.cn.rennorix.model.dialog.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.alipay.AliPayUtil;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.InvoicePayOtherInfo;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.bean.PayTypeBean;
import com.cn.rennorix.config.RxBusOfPayConfig;
import com.cn.rennorix.model.dialog.ui.PayChooseDialog;
import com.cn.rennorix.netapi.PayApi;
import com.cn.rennorix.netapi.WalletApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.PayUtils;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BalanceCheckBean;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.WalletBean;
import com.cn.evsadex.config.PayType;
import com.cn.evsadex.network.ApiUtils;
import com.rxjava.rxlife.RxLife;
import com.up.shipper.wxapi.WXUtil;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every network method here has the same shape: build a request map from payChooseBean, call
 * ApiUtils.getTokenApi, apply RxUtil.rxSchedulerHelper, bind through RxLife to this view model,
 * and route errors to postError after BaseBeanCallBack's own handling.
 */
public class PayVM extends BaseViewModel {
    /**
     * Tag under which each recharge flow posts the server's rechargeOrderId on the default RxBus,
     * after it has launched the external payment.
     */
    public static final String RECCHARGE_ORDER_ID = "RECCHARGE_ORDER_ID";

    /**
     * Null until initPayTypeList is called; only that method assigns it, and every request method
     * reads the order id, price or other data from it.
     */
    private PayChooseBean payChooseBean;
    /**
     * Seeded with an empty ArrayList in the constructor, so getPayTypeList never returns null;
     * initPayTypeList clears and refills that same list instance rather than replacing it.
     */
    private MutableLiveData<List<PayTypeBean>> payTypeListLiveData;
    /**
     * Null until getBalance succeeds; balanceCanPay treats null as not enough money.
     */
    private MutableLiveData<BigDecimal> balanceLiveData;
    /**
     * Sole output of checkPayPaw; emitting here does not pay anything by itself.
     */
    private MutableLiveData<BalanceCheckBean> balanceCheckBeanLiveData;

    public PayVM(@NonNull Application application) {

        // No field has an initializer, so each null check passes and every holder is created
        // exactly once here.
        super(application);
        if (payTypeListLiveData == null) {
            payTypeListLiveData = new MutableLiveData<>();
            payTypeListLiveData.setValue(new ArrayList<>());
        }
        if (balanceLiveData == null) {
            balanceLiveData = new MutableLiveData<>();
        }

        if (balanceCheckBeanLiveData == null) {
            balanceCheckBeanLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<PayTypeBean>> getPayTypeListLiveData() {

        return payTypeListLiveData;
    }

    public MutableLiveData<BigDecimal> getBalanceLiveData() {

        return balanceLiveData;
    }

    public MutableLiveData<BalanceCheckBean> getBalanceCheckBeanLiveData() {

        return balanceCheckBeanLiveData;
    }

    public List<PayTypeBean> getPayTypeList() {

        // Returns the live list held by the LiveData, so edits made through it reach observers
        // only after a later setValue.
        return payTypeListLiveData.getValue();
    }

    public PayChooseBean getPayChooseBean() {

        return payChooseBean;
    }


    /**
     * 根据支付数据类型生成可选支付方式列表
     */
    public void initPayTypeList(PayChooseBean payChooseBean) {

        // Options are rebuilt from scratch on each call: three base entries (BALANCE, WEIXIN,
        // ALI), whose boolean flag is true for all of them when isCommonUse() is true and,
        // otherwise, true only for BALANCE.
        this.payChooseBean = payChooseBean;

        List<PayTypeBean> payTypeList = getPayTypeList();
        payTypeList.clear();
        if (!payChooseBean.isCommonUse()) {
            payTypeList.add(new PayTypeBean(PayType.BALANCE_PAY, true));
            payTypeList.add(new PayTypeBean(PayType.WEIXIN_PAY, false));
            payTypeList.add(new PayTypeBean(PayType.ALI_PAY, false));
        } else {
            payTypeList.add(new PayTypeBean(PayType.BALANCE_PAY, true));
            payTypeList.add(new PayTypeBean(PayType.WEIXIN_PAY, true));
            payTypeList.add(new PayTypeBean(PayType.ALI_PAY, true));
        }

        // Switching on a String throws NullPointerException if getPayDataType() is null; a type
        // matching no case keeps the three base entries.
        switch (payChooseBean.getPayDataType()) {
            case "recharge_pay":
                // Drops the BALANCE entry at index 0, e.g. common use gives [WEIXIN, ALI];
                // getBalance and toBalancePayAfterCheckPaw also skip recharge. UNION_PAY is never
                // added to this list even though toRecharge handles it.
                payTypeList.remove(0);
                break;
            case "order_pay":
                if (!payChooseBean.isCommonUse()) {
                    payTypeList.add(new PayTypeBean(PayType.FRIENG_PAY, false));
                } else {
                    payTypeList.add(new PayTypeBean(PayType.FRIENG_PAY, true));
                }
                // An orderPay of 1 removes the FRIENG entry just appended, e.g. common use with
                // orderPay 1 goes [BALANCE, WEIXIN, ALI, FRIENG] -> [BALANCE, WEIXIN, ALI].
                if(payChooseBean.getOrderPay() == 1){
                    payTypeList.remove(payTypeList.size() - 1);
                }
                break;

            case "invoice_pay":
                break;

            case "tip_pay":
                break;
        }

        // Re-setting the same list object is what notifies observers; setValue must be called on
        // the main thread.
        payTypeListLiveData.setValue(payTypeList);
    }


    /**
     * Fetches the wallet balance into balanceLiveData; a recharge_pay bean returns early, so the
     * balance stays as it was, null if never loaded.
     */
    public void getBalance() {

        if (payChooseBean.getPayDataType().equals("recharge_pay")) {
            return;
        }
        ApiUtils.getTokenApi(WalletApi.class)
                .getWallletInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<WalletBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<WalletBean> bean) {

                        // Only the balance is kept from WalletBean; a failed call leaves the
                        // previous value in place.
                        balanceLiveData.setValue(bean.getData().getBalance());
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 余额是否足够支付
     *
     * @return
     */
    public boolean balanceCanPay() {

        // BigDecimal.compareTo ignores scale, so a balance of 50.0 against a price of 50.00
        // compares as 0 and can pay, while 49.99 gives -1 and cannot.
        BigDecimal value = balanceLiveData.getValue();
        return value != null && value.compareTo(payChooseBean.getPayPrice()) >= 0;
    }


    /**
     * 校验支付密码
     */
    private void checkPayPaw() {

        // First step of every balance payment: shows loading and asks the server for a
        // BalanceCheckBean; the payment request itself is made later by toBalancePayAfterCheckPaw.
        showLoading();
        ApiUtils.getTokenApi(WalletApi.class)
                .balanceCheck()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<BalanceCheckBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<BalanceCheckBean> bean) {

                        closeLoading();
                        // The success path closes the loading indicator before publishing the
                        // result.
                        balanceCheckBeanLiveData.setValue(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    public void toPay(AppCompatActivity rxAppCompatActivity, int payType) {

        // Dispatch on the data type; an unrecognised type does nothing and a null type throws
        // NullPointerException, as in initPayTypeList.
        switch (payChooseBean.getPayDataType()) {
            case "tip_pay":
                toTipPay(rxAppCompatActivity, payType);
                break;
            case "invoice_pay":
                toInvoicePay(rxAppCompatActivity, payType);
                break;
            case "order_pay":
                toOrderPay(rxAppCompatActivity, payType);
                break;
            case "recharge_pay":
                toRecharge(rxAppCompatActivity, payType);
                break;
        }
    }

    /**
     * 订单支付
     *
     * @param rxAppCompatActivity
     * @param payType
     */
    private void toOrderPay(AppCompatActivity rxAppCompatActivity, int payType) {

        // WEIXIN and ALI start a server request, FRIENG only opens the QR-code screen with the
        // bean, and BALANCE goes to the password check; any other constant is ignored.
        switch (payType) {
            case PayType.WEIXIN_PAY:
                orderPayOfWeiXin(rxAppCompatActivity);
                break;

            case PayType.ALI_PAY:
                orderPayOfAli(rxAppCompatActivity);
                break;

            case PayType.FRIENG_PAY:
                JumpUtils.toQrCodePayAct(payChooseBean);
                break;
            case PayType.BALANCE_PAY:
                checkPayPaw();
                break;
        }
    }

    /**
     * 佣金支付
     *
     * @param rxAppCompatActivity
     * @param payType
     */
    private void toTipPay(AppCompatActivity rxAppCompatActivity, int payType) {

        // Tip payments accept only WEIXIN, ALI and BALANCE; FRIENG_PAY or UNION_PAY fall through
        // and do nothing.
        switch (payType) {
            case PayType.WEIXIN_PAY:
                tipPayOfWeiXin();
                break;

            case PayType.ALI_PAY:
                tipPayOfAli(rxAppCompatActivity);
                break;

            case PayType.BALANCE_PAY:
                checkPayPaw();
                break;
        }
    }

    /**
     * 发票支付
     *
     * @param rxAppCompatActivity
     * @param payType
     */
    private void toInvoicePay(AppCompatActivity rxAppCompatActivity, int payType) {

        // Same three choices as tip payments; any other pay type does nothing.
        switch (payType) {
            case PayType.WEIXIN_PAY:
                invoicePayOfWeiXin();
                break;

            case PayType.ALI_PAY:
                invoicePayOfAli(rxAppCompatActivity);
                break;

            case PayType.BALANCE_PAY:
                checkPayPaw();
                break;
        }
    }

    /**
     * 充值
     *
     * @param rxAppCompatActivity
     * @param payType
     */
    private void toRecharge(AppCompatActivity rxAppCompatActivity, int payType) {

        // Only WEIXIN, ALI and UNION make a request; the BALANCE and FRIENG cases are empty,
        // matching the list built for recharge_pay.
        switch (payType) {
            case PayType.WEIXIN_PAY:
                rechargePayOfWeiXin(rxAppCompatActivity);
                break;

            case PayType.ALI_PAY:
                rechargePayOfALi(rxAppCompatActivity);
                break;

            case PayType.BALANCE_PAY:
                break;

            case PayType.FRIENG_PAY:
                break;
            case PayType.UNION_PAY:
                rechargePayOfUnion(rxAppCompatActivity);
                break;
        }
    }

    /**
     * 密码校验后调用这里
     *
     * @param payPassword
     */
    public void toBalancePayAfterCheckPaw(String payPassword) {

        // Relies on the same payChooseBean that started the flow in toPay; recharge_pay has no
        // balance path and does nothing here.
        switch (payChooseBean.getPayDataType()) {
            case "tip_pay":
                tipPayOfBalance(payPassword);
                break;
            case "invoice_pay":
                invoicePayOfBalance(payPassword);
                break;
            case "order_pay":
                orderPayOfBalance(payPassword);
                break;
            case "recharge_pay":
                break;
        }
    }


    //****************************************
    //************     订单支付      ***********
    //****************************************

    /**
     * 订单 微信支付
     *
     * @param activity
     */
    private void orderPayOfWeiXin(Activity activity) {

        // Sends the bean's coupon id and orderPay with the APP_TO_WXMINI channel; the reply's
        // respStr is itself a JSON string.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", payChooseBean.getOrderId());
        map.put("couponId", payChooseBean.getCouponId());
        map.put("orderPay", payChooseBean.getOrderPay());
        map.put("channel", "APP_TO_WXMINI");
        ApiUtils.getTokenApi(PayApi.class)
                .orderWeiXinPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HashMap<String, String>>>() {

                    @Override
                    protected void onSuccess(BaseBean<HashMap<String, String>> bean) {

                        closeLoading();
                        // The respStr value is parsed with fastjson and only its appPayRequest
                        // string is handed to PayUtils.payWX.
                        PayUtils.payWX(activity, JSON.parseObject(bean.getData().get("respStr")).getString("appPayRequest"));
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 订单 支付宝支付
     *
     * @param activity
     */
    private void orderPayOfAli(AppCompatActivity activity) {

        showLoading();
        // Stores the order id in PayChooseDialog's static field before the request, so it is set
        // even if the request later fails.
        PayChooseDialog.orderId = payChooseBean.getOrderId();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", payChooseBean.getOrderId());
        // Unlike the WeiXin order path, the coupon fields go out as empty strings, so a coupon
        // chosen in the bean is not sent on this path.
        map.put("couponId", "");
        map.put("cashCouponId", "");
        map.put("orderPay", payChooseBean.getOrderPay());
        map.put("channel", "APP_TO_ALIMINI");
        ApiUtils.getTokenApi(PayApi.class)
                .orderYSAliPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HashMap<String, String>>>() {

                    @Override
                    protected void onSuccess(BaseBean<HashMap<String, String>> bean) {

                        closeLoading();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The server's codeurl is URL-encoded with URLEncoder's single-argument
                        // form (platform default charset) and placed in the qrcode parameter of an
                        // alipays: URI.
                        String data =
                                "alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(bean.getData().get("codeurl"));
                        Uri uri = null;
                        try {
                            uri = Uri.parse(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // NEW_TASK is added before the view intent is started, and the URI is
                        // handed to whichever app resolves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 订单 余额支付
     *
     * @param payPassword
     */
    private void orderPayOfBalance(String payPassword) {

        // Balance order payment reuses the same order fields as the WeiXin path plus the password
        // obtained after checkPayPaw.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", payChooseBean.getOrderId());
        map.put("couponId", payChooseBean.getCouponId());
        map.put("payPassword", payPassword);
        map.put("orderPay", payChooseBean.getOrderPay());
        ApiUtils.getTokenApi(PayApi.class)
                .orderBalancePay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean bean) {

                        closeLoading();
                        // Success only broadcasts through RxBusOfPayConfig; no LiveData here
                        // changes, and the wallet balance is not re-fetched.
                        RxBusOfPayConfig.sendPaySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    //****************************************
    //************        佣金支付      ********
    //****************************************

    /**
     * 佣金支付宝支付
     *
     * @param activity
     */
    private void tipPayOfAli(AppCompatActivity activity) {

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", payChooseBean.getOrderId());
        // The BigDecimal price is sent as a float, so 12.34 travels as the nearest float value,
        // not as an exact decimal.
        map.put("money", payChooseBean.getPayPrice().floatValue());
        ApiUtils.getTokenApi(PayApi.class)
                .tipAliPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<String>>() {

                    @Override
                    protected void onSuccess(BaseBean<String> bean) {

                        closeLoading();

                        // Tip payments pass the server's string straight to AliPayUtil.aliPay,
                        // with no URI building as in the order path.
                        AliPayUtil.aliPay(activity, bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 佣金微信支付
     */
    private void tipPayOfWeiXin() {

        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", payChooseBean.getOrderId());
        // Same request body as tipPayOfAli; only the API method and the launcher differ.
        map.put("money", payChooseBean.getPayPrice().floatValue());
        ApiUtils.getTokenApi(PayApi.class)
                .tipWeixinPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HashMap<String, String>>>() {

                    @Override
                    protected void onSuccess(BaseBean<HashMap<String, String>> bean) {

                        closeLoading();
                        // WXUtil.wxPay receives the application context and the whole reply map,
                        // not a field extracted from it.
                        WXUtil.wxPay(ShipperApplication.application, bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 佣金余额支付
     *
     * @param payPassword
     */
    private void tipPayOfBalance(String payPassword) {

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", payChooseBean.getOrderId());
        map.put("money", payChooseBean.getPayPrice().floatValue());
        map.put("payPassword", payPassword);

        ApiUtils.getTokenApi(PayApi.class)
                .tipBalancePay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean bean) {

                        closeLoading();
                        RxBusOfPayConfig.sendPaySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    //****************************************
    //************        发票支付      ********
    //****************************************

    /**
     * 发票余额支付
     */
    private void invoicePayOfBalance(String payPassword) {

        showLoading();
        // otherData must be a JSON object that fastjson can map to InvoicePayOtherInfo; the three
        // invoice methods build the same map from it, and this one alone adds the password.
        InvoicePayOtherInfo invoicePayOtherInfo = JSON.parseObject(payChooseBean.getOtherData(), InvoicePayOtherInfo.class);
        Map<String, Object> map = new HashMap<>();
        // The bean's order id goes under the plural key orderIds.
        map.put("orderIds", payChooseBean.getOrderId());
        map.put("companyType", invoicePayOtherInfo.getCompanyType());
        map.put("companyName", invoicePayOtherInfo.getCompanyName());
        map.put("taxNo", invoicePayOtherInfo.getTaxNo());
        map.put("content", invoicePayOtherInfo.getContent());
        map.put("receiver", invoicePayOtherInfo.getReceiver());
        map.put("email", invoicePayOtherInfo.getEmail());
        map.put("payPassword", payPassword);
        ApiUtils.getTokenApi(PayApi.class)
                .invoiceBalancePay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean bean) {

                        closeLoading();
                        RxBusOfPayConfig.sendPaySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 发票支付宝支付
     *
     * @param activity
     */
    private void invoicePayOfAli(AppCompatActivity activity) {

        showLoading();
        // Same invoice map as the balance path, without payPassword.
        InvoicePayOtherInfo invoicePayOtherInfo = JSON.parseObject(payChooseBean.getOtherData(), InvoicePayOtherInfo.class);
        Map<String, Object> map = new HashMap<>();
        map.put("orderIds", payChooseBean.getOrderId());
        map.put("companyType", invoicePayOtherInfo.getCompanyType());
        map.put("companyName", invoicePayOtherInfo.getCompanyName());
        map.put("taxNo", invoicePayOtherInfo.getTaxNo());
        map.put("content", invoicePayOtherInfo.getContent());
        map.put("receiver", invoicePayOtherInfo.getReceiver());
        map.put("email", invoicePayOtherInfo.getEmail());
        ApiUtils.getTokenApi(PayApi.class)
                .invoiceAliPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<String>>() {

                    @Override
                    protected void onSuccess(BaseBean<String> bean) {

                        closeLoading();

                        // As with tip payments, the returned string goes directly to
                        // AliPayUtil.aliPay.
                        AliPayUtil.aliPay(activity, bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    /**
     * 发票微信支付
     */
    private void invoicePayOfWeiXin() {

        showLoading();
        // Same invoice map again; the WeiXin reply is a map, handed whole to WXUtil.wxPay below.
        InvoicePayOtherInfo invoicePayOtherInfo = JSON.parseObject(payChooseBean.getOtherData(), InvoicePayOtherInfo.class);
        Map<String, Object> map = new HashMap<>();
        map.put("orderIds", payChooseBean.getOrderId());
        map.put("companyType", invoicePayOtherInfo.getCompanyType());
        map.put("companyName", invoicePayOtherInfo.getCompanyName());
        map.put("taxNo", invoicePayOtherInfo.getTaxNo());
        map.put("content", invoicePayOtherInfo.getContent());
        map.put("receiver", invoicePayOtherInfo.getReceiver());
        map.put("email", invoicePayOtherInfo.getEmail());
        ApiUtils.getTokenApi(PayApi.class)
                .invoiceWeiXinPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HashMap<String, String>>>() {

                    @Override
                    protected void onSuccess(BaseBean<HashMap<String, String>> bean) {

                        closeLoading();
                        WXUtil.wxPay(ShipperApplication.application, bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }

    //****************************************
    //************        充值      ********
    //****************************************

    /**
     * 充值  支付宝支付
     *
     * @param activity
     */
    private void rechargePayOfALi(AppCompatActivity activity) {

        showLoading();
        Map<String, Object> map = new HashMap<>();
        // For recharges, the bean's order id is sent under the key activityCouponId, with the
        // APP_TO_ALIMINI channel.
        map.put("activityCouponId", payChooseBean.getOrderId());
        map.put("channel", "APP_TO_ALIMINI");
        ApiUtils.getTokenApi(PayApi.class)
                .rechargeAliPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HashMap<String, String>>>() {
                    @Override
                    protected void onSuccess(BaseBean<HashMap<String, String>> bean) {

                        closeLoading();
                        //调起支付
                        PayUtils.payAliPayMiniPro(activity, JSON.parseObject(bean.getData().get("respStr")).getString("appPayRequest"));
                        //发送充值订单号
                        RxBus.getDefault().post(RECCHARGE_ORDER_ID, bean.getData().get("rechargeOrderId"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }

    private void rechargePayOfUnion(AppCompatActivity activity) {
        // Union recharge follows the ALI and WEIXIN recharge shape: channel APP_TO_UNION, launch
        // via PayUtils.payCloudQuickPay with respStr's appPayRequest, then post rechargeOrderId
        // under RECCHARGE_ORDER_ID.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("activityCouponId", payChooseBean.getOrderId());
        map.put("channel", "APP_TO_UNION");
        ApiUtils.getTokenApi(PayApi.class)
                .rechargeUnionPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HashMap<String, String>>>() {
                    @Override
                    protected void onSuccess(BaseBean<HashMap<String, String>> bean) {

                        closeLoading();
                        //调起支付
                        PayUtils.payCloudQuickPay(activity, JSON.parseObject(bean.getData().get("respStr")).getString("appPayRequest"));
                        //发送充值订单号
                        RxBus.getDefault().post(RECCHARGE_ORDER_ID, bean.getData().get("rechargeOrderId"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }


    /**
     * 充值 微信支付
     *
     * @param activity
     */
    private void rechargePayOfWeiXin(Activity activity) {
        // WeiXin recharge differs from the ALI one only in channel APP_TO_WXMINI, the API method
        // and the PayUtils.payWX launcher.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("activityCouponId", payChooseBean.getOrderId());
        map.put("channel", "APP_TO_WXMINI");
        ApiUtils.getTokenApi(PayApi.class)
                .rechargeWeiXinPayw(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<HashMap<String, String>>>() {

                    @Override
                    protected void onSuccess(BaseBean<HashMap<String, String>> bean) {

                        closeLoading();
                        //调起支付
                        PayUtils.payWX(activity, JSON.parseObject(bean.getData().get("respStr")).getString("appPayRequest"));
                        //发送充值订单号
                        RxBus.getDefault().post(RECCHARGE_ORDER_ID, bean.getData().get("rechargeOrderId"));
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        postError(e);
                    }
                });
    }
}
