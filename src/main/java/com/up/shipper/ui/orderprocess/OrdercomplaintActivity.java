/*
 * Lets the user file a complaint about an order: five toggle rows pick reasons, a text field adds
 * detail, and the confirm button posts them to the complaint endpoint. onCreate reads the order
 * number from the launching intent and wires the views only when it is present. The toggle rows
 * keep each choice in the view's own selected state, which Ordercomplain reads back when it builds
 * the request. A success response returns RESULT_OK to the caller and closes the screen.
 */
package com.up.shipper.ui.orderprocess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.PhoneUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.MypathModel;

public class OrdercomplaintActivity extends ShipperFragmentActivity {
    /**
     * Kept so the anonymous callback in Ordercomplain can hand this activity to ShipperCallBack
     * without qualifying this.
     */
    private ShipperFragmentActivity activity = this;
    private LinearLayout ly1, ly2, ly3, ly4, ly5, ly6;
    private ImageView back;
    private TextView comfirmbtn;
    private EditText reason;
    /**
     * Set once in onCreate from the "orderNo" extra and sent unchanged as the orderNo request
     * parameter.
     */
    private String orderNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_complaint);
        orderNo = getIntent().getStringExtra("orderNo");
        // Without an order number no view is bound and no listener is set, so the layout shows but
        // nothing responds to clicks.
        if (orderNo != null) {
            initView();
        }
    }

    private void initView() {
        ly1 = findViewById(R.id.ly1);
        ly2 = findViewById(R.id.ly2);
        ly3 = findViewById(R.id.ly3);
        ly4 = findViewById(R.id.ly4);
        ly5 = findViewById(R.id.ly5);

        back = findViewById(R.id.iv_back);
        comfirmbtn = findViewById(R.id.comfirm_btn);
        reason = findViewById(R.id.reason);

        // One listener serves the back button, the confirm button and the five reason rows, and
        // branches on the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.comfirm_btn:
                        Ordercomplain();
                        break;
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.ly1:
                        // A reason row only flips its selected state here; that state is the sole
                        // record of the choice and is read when the user confirms.
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);

                        }
                        break;
                    case R.id.ly2:
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);

                        }
                        break;
                    case R.id.ly3:
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);

                        }
                        break;
                    case R.id.ly4:
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);

                        }
                        break;
                    case R.id.ly5:
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);

                        }
                        break;
                    default:
                        break;
                }
            }
        };
        ly1.setOnClickListener(listener);
        ly2.setOnClickListener(listener);
        ly3.setOnClickListener(listener);
        ly4.setOnClickListener(listener);
        ly5.setOnClickListener(listener);
        back.setOnClickListener(listener);
        comfirmbtn.setOnClickListener(listener);
    }

    /**
     * Builds the reason text from the selected rows in fixed order, each label followed by a
     * space, then appends the free text. For example, rows 1 and 3 selected with text "late" give
     * label1, a space, label3, a space, then "late". At least one row must be selected; free text
     * alone is refused.
     */
    private void Ordercomplain() {
        boolean flag = false;
        String reasons = "";
        if (ly1.isSelected()) {
            reasons += "司机无故加价 ";
            flag = true;

        }
        if (ly2.isSelected()) {
            reasons += "司机无故爽约 ";
            flag = true;
        }
        if (ly3.isSelected()) {
            reasons += "人车信息不符 ";
            flag = true;
        }
        if (ly4.isSelected()) {
            reasons += "货物损坏或丢失 ";
            flag = true;

        }
        if (ly5.isSelected()) {
            reasons += "其他 ";
            flag = true;
        }

        // Emoji in the free text stops the submission with its own message.
        if (PhoneUtils.containsEmoji(reason.getText().toString())) {
            showToast("请勿包含emoji");
            return;
        }
        if (flag) {
            // The free text follows the trailing space of the last label and may be empty, leaving
            // just the labels.
            reasons += reason.getText();
        } else {
            showToast("至少选择一个原因！");
            return;
        }
        // Sends userId, orderNo and the combined reasons as form parameters, with the request
        // tagged by this activity.
        OkGo.<String>post(ConsignorUrl.COMPLAIN_ADD)
                .params("userId", getLoginUserId())
                .params("orderNo", orderNo)
                .params("reason", reasons)
                .tag(this)
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed as MypathModel just to read its code and msg fields.
                        String result = response.body().toString();
                        MypathModel resultReturn = JSON.parseObject(result, MypathModel.class);
                        // Only code "0" closes the screen. Any other code leaves it open and shows
                        // the server's message.
                        if (resultReturn.getCode().equals("0")) {
                            showToast("订单已投诉");
                            // The launching intent is reused as the result, so the caller gets its
                            // own extras back plus state "1".
                            Intent intent = getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "1");
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showToast(resultReturn.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // After the base class handling the failure is only logged, and the screen
                        // stays open with the selections intact.
                        super.onError(response);
                        Log.e("msg", "error");
                    }
                });
    }
}
