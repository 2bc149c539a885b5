/*
 * Shows the cost breakdown of one order and lets the shipper pay it by WeChat Pay or Alipay.
 * onCreate takes the order number from the launching intent, registers a receiver for WeChat
 * payment results and requests the order details. Once the details arrive, showPrice fills in the
 * breakdown and the confirm button becomes usable. Tapping it opens a bottom sheet, where a pay
 * type must be picked before requestInvoicePay asks the server for payment data. A successful
 * payment, reported by either the WeChat broadcast or the Alipay listener, closes the sheet, opens
 * SubmitSuccessActivity and finishes this screen.
 */
package com.up.shipper.ui.orderprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.up.common.SpeechText;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderModel;
import com.up.shipper.pay.alipay;
import com.up.shipper.ui.order.SubmitSuccessActivity;
import com.up.shipper.wxapi.wxpay;

import java.math.BigDecimal;
import java.util.Locale;

public class ChargecomfirmActivity extends ShipperFragmentActivity {

    /**
     * Stays unclickable until the order details load successfully.
     */
    private TextView confirm_btn;
    /**
     * Null until the detail request succeeds. It is reset to null whenever that request fails or
     * its reply can't be parsed, and both the confirm click handler and requestInvoicePay read it.
     */
    private OrderModel order;
    private String orderNo;
    /**
     * The pay sheet most recently built by showPayDialog; both success paths dismiss it before
     * leaving the screen.
     */
    private CustomDialog payDialog;
    /**
     * -1 means no choice yet, 1 is WeChat Pay and 2 is Alipay, as set by the radio group in
     * showPayDialog and read by requestInvoicePay.
     */
    private Integer payType = -1;
    private IntentFilter intentFilter;
    /**
     * Registered in onCreate and unregistered in onDestroy, where it is then set to null so the
     * unregister call is skipped if reached again.
     */
    private BroadcastReceiver myBroadcastReceiver;

    /**
     * 主函数
     *
     * @param saveInstance
     */
    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_charge_confirm);
        orderNo = getIntent().getStringExtra("orderNo");

        intentFilter = new IntentFilter();
        // Only broadcasts with this action reach MyBroadcastReceiver, which treats them as WeChat
        // payment results.
        intentFilter.addAction("com.up.shipper.wxapi.WXPayEntryActivity.pay");
        myBroadcastReceiver = new MyBroadcastReceiver();//初始化，等下把广播注册上
        registerReceiver(myBroadcastReceiver, intentFilter);

        // initView runs first so that confirm_btn is assigned before the detail callback enables
        // it.
        initView();
        initOrder();
    }

    /**
     * 单击事件
     */
    private void initView() {
        confirm_btn =  findViewById(R.id.confirm_btn);
        // Enabled again only in the success branch of the detail request.
        confirm_btn.setClickable(false);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单未加载成功时不弹出支付
                if (order != null) {
                    showPayDialog();
                }
            }
        });
    }

    /**
     * 广播处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
    }

    /**
     * 微信支付结果广播
     *
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "code" extra of 0 means the WeChat payment succeeded; any other value only shows a
            // failure toast and leaves the pay sheet open.
            int code = intent.getExtras().getInt("code");
            if(code == 0){
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                gotoActivity(SubmitSuccessActivity.class, null);
                finish();
            }else {
                showToast("支付失败");
            }
        }
    }

    /**
     * 显示价格
     */
    private void showPrice() {
        // Looks up the breakdown views on each call. It is called only from the detail success
        // path, after order is parsed and calTotalPrice has run.
        TextView start_price=findViewById(R.id.start_price);
        TextView car_type=findViewById(R.id.car_type);
        TextView unit_price=findViewById(R.id.unit_price);
        TextView coupon=findViewById(R.id.coupon);
        TextView tip=findViewById(R.id.tip);

        TextView coupon_price=findViewById(R.id.coupon_price);
        TextView tip_price=findViewById(R.id.tip_price);

        TextView road_price=findViewById(R.id.road_price);
        TextView stop_price=findViewById(R.id.stop_price);
        TextView load_price=findViewById(R.id.load_price);
        TextView price=findViewById(R.id.price);
        TextView distance=findViewById(R.id.distance);
        TextView extraprice=findViewById(R.id.tv_extraexpense);
        ImageView back=findViewById(R.id.iv_back);

        LinearLayout ly_coupon=findViewById(R.id.ly_couponexpense);
        LinearLayout ly_tip=findViewById(R.id.ly_tipexpense);
        LinearLayout ly_road=findViewById(R.id.ly_roudexpense);
        LinearLayout ly_load=findViewById(R.id.ly_loadexpense);
        LinearLayout ly_stop=findViewById(R.id.ly_stopexpense);

        // compareTo is used instead of equals so that values such as 0.00 count as zero whatever
        // their scale. The extra-expense heading is hidden only when the road, stop and carry
        // expenses are all zero.
        if(order.getRoadExpense().compareTo(BigDecimal.ZERO)==0&&order.getStopExpense().compareTo(BigDecimal.ZERO)==0&&order.getCarryExpense().compareTo(BigDecimal.ZERO)==0){
            extraprice.setVisibility(View.GONE);
        }else{
            extraprice.setVisibility(View.VISIBLE);
        }
        // Each optional row follows the same rule: it is hidden when its amount is zero, and
        // otherwise filled in and shown.
        if(order.getCouponPrice().compareTo(BigDecimal.ZERO)==0){
            ly_coupon.setVisibility(View.GONE);
        }else {
            // setScale(0,0) uses rounding mode 0, ROUND_UP, which rounds away from zero. A coupon
            // of 12.3 therefore becomes 13, and "%.0f" prints it with no decimals.
            coupon.setText(String.format(Locale.CHINESE,"%.0f",order.getCouponPrice().setScale(0,0)));
            coupon_price.setText(String.format(Locale.CHINESE,"%.0f",order.getCouponPrice().setScale(0,0)));
            ly_coupon.setVisibility(View.VISIBLE);
        }
        if(order.getTip().compareTo(BigDecimal.ZERO)==0){
            ly_tip.setVisibility(View.GONE);
        }else {
            tip.setText(String.format(Locale.CHINESE,"%.0f",order.getTip().setScale(0,0)));
            tip_price.setText(String.format(Locale.CHINESE,"%.0f",order.getTip().setScale(0,0)));
            ly_tip.setVisibility(View.VISIBLE);
        }
        if(order.getRoadExpense().compareTo(BigDecimal.ZERO)==0){
            ly_road.setVisibility(View.GONE);
        }else {
            road_price.setText(String.format(Locale.CHINESE,"%.0f",order.getRoadExpense().setScale(0,0)));
            ly_road.setVisibility(View.VISIBLE);
        }
        if(order.getStopExpense().compareTo(BigDecimal.ZERO)==0){
            ly_stop.setVisibility(View.GONE);
        }else {
            stop_price.setText(String.format(Locale.CHINESE,"%.0f",order.getStopExpense().setScale(0,0)));
            ly_stop.setVisibility(View.VISIBLE);
        }
        if(order.getCarryExpense().compareTo(BigDecimal.ZERO)==0){
            ly_load.setVisibility(View.GONE);
        }else {
            load_price.setText(String.format(Locale.CHINESE,"%.0f",order.getCarryExpense().setScale(0,0)));
            ly_load.setVisibility(View.VISIBLE);
        }

        // 起步价
        start_price.setText(String.format(Locale.CHINESE,"%.0f",order.getStartPrice().setScale(0,0)));
        // 车型
        car_type.setText(order.getCarName());
        // 单价
        BigDecimal p=order.getPrice().setScale(0,0).subtract(order.getStartPrice().setScale(0, 0));
        // The unit figure is the rounded price minus the rounded start price. For a price of 45.2
        // (rounded to 46) and a start price of 30, it shows 16.
        unit_price.setText(String.format(Locale.CHINESE,"%.0f",p));
        // 总价格
        price.setText(String.format(Locale.CHINESE,"%.0f",order.getTotalPrice().setScale(0,0)));
        //里程公里
        distance.setText(String.format(Locale.CHINESE,"%.0f",order.getDistance().subtract(new BigDecimal(5)).setScale(0,0)));
        // The back arrow gets its listener only here, so it does nothing until the order details
        // have loaded.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void initOrder() {
        // Fetches the order by the orderNo from the launching intent; tag(this) marks the request
        // in OkGo as belonging to this activity.
        PostRequest request = OkGo.post(ConsignorUrl.ORDER_GET_DETAIL);
        request.tag(this);
        request.params("orderNo", orderNo);
        request.execute(new ShipperCallBack(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String jsonStr = response.body();
                try {
                    JSONObject result = JSON.parseObject(jsonStr);
                    // A non-zero "code" leaves order null, so confirm taps do nothing.
                    if (result.getInteger("code") != 0) {
                        order = null;
                        showToast("未知错误");
                    } else {
                        order = JSON.parseObject(result.getString("order"), OrderModel.class);
                        // calTotalPrice must run before showPrice, because the breakdown prints
                        // getTotalPrice.
                        order.calTotalPrice();
                        showPrice();
                        // Enabled only after the breakdown is drawn, so a tap finds order set.
                        confirm_btn.setClickable(true);
                        // For pay type 5, a spoken prompt tells the shipper the goods are loaded
                        // and the freight should be paid.
                        if(order.getPayType()==5){
                            SpeechText speechText = new SpeechText(getApplicationContext());
                            speechText.notifyNewMessage(
                                    "已装车，请及时支付运费"
                            );
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing "code" or "order" field, is handled
                    // the same way as a server error.
                    order = null;
                    showToast("未知错误");
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                order = null;
                showToast("未知错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 支付界面展示
     */
    private void showPayDialog() {
        // Reset on each opening, so a choice from an earlier, dismissed sheet is not reused; the
        // sheet view is also inflated fresh each time.
        payType = -1;
        View payView = LayoutInflater.from(this).inflate(R.layout.fragment_order_pay, null);
        TextView view = payView.findViewById(R.id.balanceText);
        RadioGroup payTypeGroup = payView.findViewById(R.id.payTypeGroup);
        Button payButton = payView.findViewById(R.id.payButton);
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId==R.id.wxButton){
                    payType=1;
                }else if(checkedId==R.id.alipayButton){
                    payType=2;
                }
            }
        });
        // Until a pay type is picked, the pay button only shows a warning.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType==-1){
                    showToast("请选择支付类型");
                }else {
                    requestInvoicePay();
                }
            }
        });
        // Shown as a full-width sheet at the bottom of the screen, which closes on an outside
        // touch.
        payDialog = new CustomDialog.Builder(this)
                .style(R.style.Dialog)
                .view(payView)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .gravity(Gravity.BOTTOM)
                .cancelTouchout(true)
                .build();
        payDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.pay_background));
        payDialog.show();
    }

    /**
     * 发起支付
     */
    private void requestInvoicePay(){
        String url;
        // Any other pay type returns without sending a request.
        switch (payType){
            case 1:
                url = ConsignorUrl.WXPAY_ORDER;
                break;
            case 2:
                url = ConsignorUrl.ALIPAY_ORDER;
                break;
            default:
                return;
        }
        // The total is recomputed right before sending, so total_fee reflects the current order
        // fields; the order number is sent as the trade number.
        order.calTotalPrice();
        PostRequest request = OkGo.post(url);
        request.tag(this);
        request.params("total_fee", order.getTotalPrice().doubleValue());
        request.params("user_id", getLoginUserId());
        request.params("out_trade_no", orderNo);
        request.execute(new ShipperCallBack(this){
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    String result = response.body();
                    JSONObject object = JSON.parseObject(result);

                    if (object.getInteger("code")==0) {
                        if (payType == 1) {
                            // WeChat Pay receives the whole response body. Its outcome comes back
                            // later through MyBroadcastReceiver, not through this callback.
                            new wxpay(ChargecomfirmActivity.this,result).WXPay();
                        }
                        if (payType == 2){
                            // Alipay receives only the "msg" field. On success the listener leaves
                            // the screen the same way the WeChat broadcast does; on failure
                            // nothing changes.
                            new alipay(ChargecomfirmActivity.this,object.getString("msg"))
                                    .setPayListener(new alipay.PayRes() {
                                        @Override
                                        public void res(boolean success) {
                                            if (success){
                                                payDialog.dismiss();
                                                gotoActivity(SubmitSuccessActivity.class,null);
                                                finish();
                                            }
                                        }
                                    })
                                    .start();

                        }
                    } else {
                        // For non-zero codes, the server's "msg" text is shown as the error.
                        showToast(object.getString("msg"));
                    }
                    }catch( Exception e ){
                        showToast("支付失败");
                    }
                }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast("支付失败");
            }
        });
    }
}
