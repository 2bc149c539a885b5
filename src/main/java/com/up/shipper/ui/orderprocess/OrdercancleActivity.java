/*
 * Lets the shipper cancel an order after choosing one to three of six fixed reasons, plus optional
 * free text. initView wires a single click listener to the six reason tiles, the back arrow and
 * the confirm button. Selections are tracked through each tile's selected state and the selectNum
 * counter. On confirm, Ordercancle joins the selected reasons and the typed text into one string
 * and posts it with the user id and order number. On a "0" result code it returns RESULT_OK to the
 * caller with a "state" extra of "1" and finishes.
 */
package com.up.shipper.ui.orderprocess;

import android.app.ProgressDialog;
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
import com.up.common.utils.FastTapUtils;
import com.up.common.utils.PhoneUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.MypathModel;

public class OrdercancleActivity extends ShipperFragmentActivity {
    private ImageView back;
    private TextView comfirmbtn;
    private EditText reason;
    private LinearLayout ly1, ly2, ly3, ly4, ly5, ly6;
    /**
     * Number of tiles currently selected, kept between 0 and 3 by the toggle logic in initView.
     */
    private int selectNum = 0;
    private String orderNo;

    /**
     * The activity itself, passed to the request callback.
     */
    private ShipperFragmentActivity activity = this;
    private ProgressDialog progressDialog;

    /**
     * 主函数
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_cancel);
        // Can't be dismissed by an outside touch, so it stays up until the code below closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
    }

    /**
     *
     * 各点击区域展示
     */
    private void initView() {
        ly1 = findViewById(R.id.ly1);
        ly2 = findViewById(R.id.ly2);
        ly3 = findViewById(R.id.ly3);
        ly4 = findViewById(R.id.ly4);
        ly5 = findViewById(R.id.ly5);
        ly6 = findViewById(R.id.ly6);
        back = findViewById(R.id.iv_back);
        comfirmbtn = findViewById(R.id.comfirm_btn);
        reason = findViewById(R.id.reason);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.comfirm_btn: //连点控制
                        // Submission goes ahead only when isFastClick returns true. The progress
                        // dialog is shown first, and Ordercancle closes it in each of its
                        // branches.
                        if (FastTapUtils.isFastClick()) {
                            progressDialog.show();
                            Ordercancle();
                        }
                        break;
                    case R.id.ly1:
                        // A tile can be selected only while fewer than three are selected, but it
                        // can always be deselected. With ly1 to ly3 selected (selectNum 3),
                        // tapping ly4 does nothing, while tapping ly2 clears it and drops the
                        // count to 2.
                        if (selectNum < 3 && !v.isSelected()) {
                            v.setSelected(true);
                            selectNum++;
                        } else if (v.isSelected()) {
                            v.setSelected(false);
                            selectNum--;
                        }
                        break;
                    case R.id.ly2:
                        if (selectNum < 3 && !v.isSelected()) {
                            v.setSelected(true);
                            selectNum++;
                        } else if (v.isSelected()) {
                            v.setSelected(false);
                            selectNum--;
                        }
                        break;
                    case R.id.ly3:
                        if (selectNum < 3 && !v.isSelected()) {
                            v.setSelected(true);
                            selectNum++;
                        } else if (v.isSelected()) {
                            v.setSelected(false);
                            selectNum--;
                        }
                        break;
                    case R.id.ly4:
                        if (selectNum < 3 && !v.isSelected()) {
                            v.setSelected(true);
                            selectNum++;
                        } else if (v.isSelected()) {
                            v.setSelected(false);
                            selectNum--;
                        }
                        break;
                    case R.id.ly5:
                        if (selectNum < 3 && !v.isSelected()) {
                            v.setSelected(true);
                            selectNum++;
                        } else if (v.isSelected()) {
                            v.setSelected(false);
                            selectNum--;
                        }
                        break;
                    case R.id.ly6:
                        if (selectNum < 3 && !v.isSelected()) {
                            v.setSelected(true);
                            selectNum++;
                        } else if (v.isSelected()) {
                            v.setSelected(false);
                            selectNum--;
                        }

                        break;
                }
            }
        };
        ly1.setOnClickListener(listener);
        ly2.setOnClickListener(listener);
        ly3.setOnClickListener(listener);
        ly4.setOnClickListener(listener);
        ly5.setOnClickListener(listener);
        ly6.setOnClickListener(listener);
        back.setOnClickListener(listener);
        comfirmbtn.setOnClickListener(listener);
    }

    /**
     * 订单取消
     */
    private void Ordercancle() {
        String s = "";
        // Records whether any tile is selected; typed text alone is not enough to cancel.
        boolean flag=false;
        // Reasons are appended in tile order, each followed by a space. With ly2 and ly6 selected
        // and "x" typed, the reason sent is "司机态度恶劣 其他 x".
        if (ly1.isSelected()){
            s += "联系不上司机";
            s+=" ";
            flag=true;
        }
        if (ly2.isSelected()){
            s += "司机态度恶劣";
            s+=" ";
            flag=true;
        }
        if (ly3.isSelected()){
            s += "司机乱叫价";
            s+=" ";
            flag=true;
        }
        if (ly4.isSelected()){
            s += "司机无法及时赶到";
            s+=" ";
            flag=true;
        }
        if (ly5.isSelected()){
            s += "司机一个人无法搬运货物";
            s+=" ";
            flag=true;
        }
        if (ly6.isSelected()){
            s += "其他";
            s+=" ";
            flag=true;
        }
        // The emoji check runs before the selection check, so text containing emoji is rejected
        // even when no tile is selected.
        if (PhoneUtils.containsEmoji(reason.getText().toString())) {
            showToast("请勿包含emoji");
            progressDialog.dismiss();
            return;
        }
        if (flag){
            s+=reason.getText();
        PostRequest request=OkGo.post(ConsignorUrl.ORDER_CANCLE);
        request.params("userId",getLoginUserId());
        request.params("orderNo",orderNo);
        request.params("reason",s);
        request.tag(this);
        request.execute(new ShipperCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                String result=response.body().toString();
                MypathModel resultReturn= JSON.parseObject(result,MypathModel.class);
                // The result code is compared as a string.
                if(resultReturn.getCode().equals("0")){
                    // The launching intent is reused as the result intent, carrying "state" set to
                    // "1" for the caller.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("state","1");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    progressDialog.dismiss();
                    finish();
                }else {
                    progressDialog.dismiss();
                    showToast(resultReturn.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network errors are only logged and the dialog closed; no message is shown and
                // the screen stays open.
                super.onError(response);
                progressDialog.dismiss();
                Log.e("msg","error");
            }
        });}
        else {
            progressDialog.dismiss();
            showToast("至少选择一个原因！");
        }
    }

}
