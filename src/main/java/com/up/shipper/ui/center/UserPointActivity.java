/*
 * Shows the user's point balance passed in by the caller and lets them redeem it for one of two
 * coupons costing 998 or 1498 points. One shared click listener serves the screen's buttons and
 * the confirmation dialog's buttons. A coupon button checks the balance in changeCoupon, which
 * records the cost and coupon type in fields and opens the dialog; confirming sends a GET to the
 * exchange endpoint, and on success the balance is reduced locally by the recorded cost. Leaving
 * by the back image or the back key returns the current balance as a string under result code 99.
 */
package com.up.shipper.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;

/**
 * 我的积分界面
 */
public class UserPointActivity extends ShipperFragmentActivity {

    private TextView userPointValue,noPointTxt,needPointValue1,needPointValue2,couponChange1
            ,couponChange2,couponChangeConfirmTxt;
    private ImageView userPointBackImg;
    /**
     * Current balance; starts from the pointValue extra and drops by needPoint after each
     * successful exchange.
     */
    private int userPoint;
    private String pointValue;

    //优惠券兑换弹框
    CustomDialog dialog1;
    CustomDialog.Builder builder1;
    View.OnClickListener listener;

    /**
     * needPoint and couponType are set together by changeCoupon and read by the confirm branch and
     * its success callback, so they always describe the coupon last chosen.
     */
    private int needPoint;
    private ShipperFragmentActivity activity = this;
    private String couponType1 = "1";
    private String couponType2 = "2";
    /**
     * Stays 0 until a coupon is chosen; the confirm button only appears after changeCoupon has
     * replaced it with 1 or 2.
     */
    private String couponType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        pointValue = getIntent().getStringExtra("pointValue");
        // The caller must pass pointValue as a decimal integer string; a missing or non-numeric
        // extra makes Integer.valueOf throw here.
        userPoint = Integer.valueOf(pointValue);
        userPointBackImg = findViewById(R.id.userPointBackImg);
        userPointValue = findViewById(R.id.userPointValue);
        noPointTxt = findViewById(R.id.noPointTxt);
        needPointValue1 = findViewById(R.id.needPointValue1);
        needPointValue2 = findViewById(R.id.needPointValue2);
        couponChange1 = findViewById(R.id.couponChange1);
        couponChange2 = findViewById(R.id.couponChange2);

        // noPointTxt stays visible only for a zero balance, and the success callback shows it
        // again when an exchange brings the balance to zero.
        if(userPoint != 0){//如果积分不为0，那么隐藏noPointTxt
            noPointTxt.setVisibility(View.INVISIBLE);
        }
        userPointValue.setText(Integer.toString(userPoint));//设置所拥有积分
        /**
         * 点击事件
         */
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.userPointBackImg://返回

                        Intent intent = new Intent();
                        intent.putExtra("pointValue", Integer.toString(userPoint));
                        // The caller reads the updated balance from the pointValue extra under
                        // result code 99; the back-key path sends the same result.
                        setResult(99,intent);
                        finish();
                        break;

                    case R.id.couponChange1://兑换第一种优惠券
                        changeCoupon(998,couponType1);
                        break;

                    case R.id.couponChange2://兑换第二种优惠券
                        changeCoupon(1498,couponType2);
                        break;

                    case R.id.changeCancle://不要兑换
                        dialog1.dismiss();
                        break;

                    case R.id.changePointCancel://暂时不用（取消按钮）
                        dialog1.dismiss();
                        break;

                    case R.id.changeUrge://立即兑换
                        // The dialog closes before the request is sent, so the outcome is reported
                        // only by toast or log.
                        dialog1.dismiss();
                        //请求服务器兑换
                        GetRequest<String> getPoint = OkGo.<String>get(ConsignorUrl.POINT_CHANGE_COUPON).tag(this);
                        getPoint.params("userId", getLoginUserId(), new boolean[0])
                                .params("exchangeType", couponType, new boolean[0])
                                .execute(new ShipperCallBack(activity) {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        try {
                                            //更新框里的积分
                                            userPoint = userPoint - needPoint;
                                            userPointValue.setText(Integer.toString(userPoint));
                                            showToast("兑换成功");
                                            if(userPoint == 0){
                                                noPointTxt.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            Log.e("EdriverNum", "获取司机数量出错");
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        Log.e("EdriverNum", "获取司机数量失败");
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        };
        userPointBackImg.setOnClickListener(listener);
        couponChange1.setOnClickListener(listener);
        couponChange2.setOnClickListener(listener);

    }


    //兑换优惠券点击事件
    private void changeCoupon(int needpoint,String coupontype) {
        // Example: 1000 points is enough for the 998 coupon but not for the 1498 one, which only
        // shows a toast and leaves needPoint and couponType unchanged.
        if(userPoint < needpoint){//积分不足
            showToast("积分不足");
        }else{
            needPoint = needpoint;//所需积分
            couponType = coupontype;//优惠券类型
            showExchangeCouponDialog();//显示选择积分弹框
        }
    }


    //显示选择弹框（取消按钮，兑换按钮）
    private void showExchangeCouponDialog(){
        // CustomDialog 自定义对话框，便于扩展使用。view为自己的布局，设置addViewOnclick点击事件
        builder1 = new CustomDialog.Builder(this);
        // Outside touches do not close this dialog, so it ends only through one of the three
        // buttons wired to the shared listener.
        dialog1 = builder1
                .cancelTouchout(false)
                .view(R.layout.window_point_change_coupon)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.changePointCancel,listener)
                .addViewOnclick(R.id.changeUrge,listener)
                .addViewOnclick(R.id.changeCancle,listener)
                .build();
        dialog1.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key returns the balance the same way the back image does; other keys fall
        // through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("pointValue", Integer.toString(userPoint));
            setResult(99,intent);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
