/*
 * Shows a summary of a delivery order passed in through the intent and posts it to the server once
 * the user confirms. onCreate reads the DeliveryModule and OrderModel extras and parses the stop
 * list out of the address JSON. Only after that does initView build the views, and a single shared
 * click listener drives every button and toggle. Child screens for extra services (request 0),
 * remarks (request 1) and the user's own drivers (request 2) return their choices through
 * onActivityResult into fields such as addService, backMoney, remark and checkMycar. sendJson
 * later posts those fields together with the delivery data, and a successful post opens the
 * release screen and closes this one.
 */
package com.up.shipper.ui.delivery;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.common.utils.AppUtils;
import com.up.shipper.R;
import com.up.shipper.base.ActivityCollector;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.DeliveryModule;
import com.up.shipper.model.MypathModel;
import com.up.shipper.model.OrderModel;
import com.up.shipper.ui.center.UserDriverActivity;
import com.up.shipper.ui.orderprocess.OrderreleaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ComfirmorderActivity extends ShipperFragmentActivity {

    private ImageView back;
    private LinearLayout paytype1, paytype2;
    private LinearLayout lycontact, lydriver;
    private TextView comfirm_btn, remark_msg, time, cartype, price, extraservice_msg;

    private ListView PathList;
    private LinearLayout ly1, ly2;
    private CustomDialog.Builder builder;
    private CustomDialog dialog;
    private DeliveryModule delivery;
    private OrderModel orderModel;
    private Timer timer;
    private ShipperFragmentActivity activity = this;
    /**
     * remark and msg hold the last values returned by the remark screen and are handed back to it
     * when it reopens; addService and backMoney come from the extra-service screen; all of these
     * stay null until the matching child screen returns RESULT_OK.
     */
    private String remark = null, msg = null, finalremark = null, driverPhone = null, addService = null, backMoney = null;
    /**
     * 5 matches paytype1, which initView preselects, and 6 matches paytype2; deselecting an option
     * does not reset this value, so the confirm check relies on the views' selected state instead.
     */
    private int payType = 5;
    //    取件地址
    private List<MypathModel> mData = new ArrayList<>();
    private ListviewHeight listviewHeight = new ListviewHeight();
    /**
     * Sent as the checkMycar parameter: 1 once the user has chosen their own drivers and at least
     * one exists, otherwise 0.
     */
    private int checkMycar = 0;


    JSONObject root;


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_delivery_confirm);
        delivery = getIntent().getParcelableExtra("res");
        orderModel = (OrderModel) getIntent().getSerializableExtra("order");
        // The address must be valid JSON: new JSONObject throws JSONException for anything else,
        // and then initView is never run, so no listeners are attached.
        String s = delivery.getAddress();
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject != null) {
                    // The same string is parsed again with fastjson; its own address field holds
                    // the nested array of stops, and that array becomes mData for the list
                    // adapter.
                    DeliveryModule BaseModule = JSON.parseObject(s, DeliveryModule.class);
                    mData = JSON.parseArray(BaseModule.getAddress(), MypathModel.class);
                    // initView builds the adapter from mData, so it has to run after the parse
                    // above.
                    initView();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {


        ly1 = findViewById(R.id.ly1);
        ly2 = findViewById(R.id.ly2);
        back = findViewById(R.id.iv_back);
        remark_msg = findViewById(R.id.remark_msg);
        comfirm_btn = findViewById(R.id.comfirm_btn);
        paytype1 = findViewById(R.id.paytype1);
        paytype2 = findViewById(R.id.paytype2);
        lydriver = findViewById(R.id.ly_driver);
        lycontact = findViewById(R.id.ly_contact);
        PathList = findViewById(R.id.lv);
        time = findViewById(R.id.time);
        cartype = findViewById(R.id.cartype);
        price = findViewById(R.id.price);
        extraservice_msg = findViewById(R.id.extraservice_msg);
        TextView pricedetail = findViewById(R.id.tv_price_detail);
        time.setText(delivery.getReqPickupDate());
        cartype.setText(delivery.getCarType());
        // The shown price is the price minus the coupon amount, using BigDecimal subtraction; e.g.
        // price 35.5 with coupon 5 displays 30.5.
        price.setText("" + new BigDecimal(delivery.getPrice()).subtract(new BigDecimal(delivery.getCouponPrice())));
        ly1.setOnClickListener(listener);
        ly2.setOnClickListener(listener);
        back.setOnClickListener(listener);
        comfirm_btn.setOnClickListener(listener);
        paytype1.setOnClickListener(listener);
        paytype2.setOnClickListener(listener);
        lydriver.setOnClickListener(listener);
        lycontact.setOnClickListener(listener);
        pricedetail.setOnClickListener(listener);
        // Preselecting the first pay type and the agreement toggle lets a fresh screen pass both
        // confirm checks without a tap, consistent with payType's default of 5.
        paytype1.setSelected(true);
        lycontact.setSelected(true);
        LayoutInflater inflater = getLayoutInflater();
        AddAdapter adapter = new AddAdapter(inflater, mData);
        PathList.setAdapter(adapter);
        // Runs after setAdapter so the helper has the adapter's rows to size the list by.
        listviewHeight.setListViewHeightBasedOnChildren(PathList);//调用listview高度自适应函数

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the remark screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            Bundle bundle = data.getExtras();

            if (bundle != null) {
                String rem = bundle.getString("remark");
                msg = bundle.getString("msg");
                // When both parts are non-empty they are joined with a comma, e.g. msg "fragile"
                // and remark "keep upright" show as "fragile,keep upright"; otherwise they are
                // concatenated as they are, so an empty part leaves just the other.
                if (rem != null && msg != null && !msg.equals("") && !rem.equals("")) {
                    remark_msg.setText(msg + "," + rem);
                } else {
                    remark_msg.setText(msg + rem);
                }

                // The text shown in remark_msg, not this field, is what sendJson posts as the
                // remark.
                remark = rem;
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();

            String add = null;
            if (bundle != null) {
                add = bundle.getString("service");
                backMoney = bundle.getString("backmoney");
                extraservice_msg.setText(bundle.getString("extraservice"));
            }

            Log.e("addservice", add);
            addService = add;
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                try {
                    int num = bundle.getInt("driverNum");
                    if (num <= 0) {
                        lydriver.setSelected(false);
                        checkMycar = 0;
                    } else {
                        lydriver.setSelected(true);
                        checkMycar = 1;
                    }
                } catch (Exception e) {
                    lydriver.setSelected(false);
                    checkMycar = 0;
                }

            }
        }

    }

    /**
     * Maps the tapped view to a payType code, paytype1 to 5 and paytype2 to 6; any other id leaves
     * payType unchanged.
     */
    private void setPaytype(View v) throws JSONException {


        switch (v.getId()) {

            case R.id.paytype1:
                payType = 5;
                break;
            case R.id.paytype2:
                payType = 6;
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back, so only its OK button closes it.
     */
    private void warnAgreementNotAccepted() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("还未同意《示例平台货主协议》")
                .setPositiveButton("确定", null)
                .setCancelable(false)
                .show();
    }

    private void warnNoPayType() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("还未选择付款方式")
                .setPositiveButton("确定", null)
                .setCancelable(false)
                .show();
    }

    /**
     * 提交订单
     */
    private void sendJson() {

        // The posted remark is remark_msg's combined text. addService and backMoney are sent as
        // they stand, even if the extra-service screen never returned.
        Log.e("address", delivery.getAddress());
        OkGo.<String>post(ConsignorUrl.DLIVERY_SEND)
                .tag(this)
                .params("consignorId", getLoginUserId())                    //发货人的Id
                .params("remark", remark_msg.getText().toString())//发货人备注信息
                .params("payType", payType)//付款方式
                .params("sendType", delivery.getSendType())
                .params("addService", addService)//增值服务
                .params("address", delivery.getAddress())//多点取送地址json信息
                .params("carModel", delivery.getCarModel())
                .params("distance", delivery.getDistance())//距离
                .params("price", delivery.getPrice())//价格
                .params("consignorPhone", delivery.getConsignorPhone())//发货人电话
                .params("consignorName", delivery.getConsignorName())//发货人名称
                .params("receiverName", delivery.getReceiverName())//收货人名称
                .params("receiverPhone", delivery.getReceiverPhone())//收货人电话
                .params("area", delivery.getArea())
                .params("reqPickupDate", delivery.getReqPickupDate())//要求提货日期
                .params("backMoney", backMoney)//回单
                .params("couponId", delivery.getCouponId())//优惠劵Id
                .params("couponPrice", delivery.getCouponPrice())//优惠劵金额
                .params("checkMycar", checkMycar)
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        // The reply is read into MypathModel for its code, msg and orderNo, and a
                        // code of "0" means the order was created.
                        MypathModel resultReturn = JSON.parseObject(result, MypathModel.class);
                        if (resultReturn.getCode().equals("0")) {
                            Intent i = new Intent(ComfirmorderActivity.this, OrderreleaseActivity.class);
                            Log.e("orderNo", resultReturn.getOrderNo());
                            i.putExtra("orderNo", resultReturn.getOrderNo());
                            startActivity(i);
                            // Finishing DeliveryActivity1 through ActivityCollector and then this
                            // screen leaves neither of them on the back stack behind the release
                            // screen.
                            ActivityCollector.getInstance().finishActivity(DeliveryActivity1.class);
                            finish();
                        } else {
                            showToast(resultReturn.getMsg());
                        }
                        // Re-enables the button that the confirm click disabled, whatever the
                        // server code was, so the user can retry.
                        comfirm_btn.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<String> response) {

                        super.onError(response);
                        Log.e("comfirmbtn", response.getException().toString());
                        // The error path re-enables the button as well, so a failed request does
                        // not lock the screen.
                        comfirm_btn.setEnabled(true);
                    }
                });

    }

    /**
     * Shown when the user has no saved cars. Both buttons are routed into the shared listener,
     * where yes opens the driver screen and no clears the driver toggle.
     */
    private void showDialog() {
        builder = new CustomDialog.Builder(this);
        dialog = builder.cancelTouchout(false)
                .view(R.layout.order_drivernone_window)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .width(WindowManager.LayoutParams.FILL_PARENT).style(R.style.Dialog)
                .addViewOnclick(R.id.no_btn, listener)
                .addViewOnclick(R.id.yes_btn, listener)
                .build();
        dialog.show();
    }

    /**
     * 判断是否有车辆
     */
    private void checkDrivernum() {
        // The driver toggle is already selected when this runs. A "[]" collectCars value means no
        // saved cars and raises the dialog, and any other value sets checkMycar to 1. A non-"0"
        // code or a network error leaves the toggle selected with checkMycar unchanged.
        OkGo.<String>post(ConsignorUrl.DRIVER_FIND)
                .params("userId", getLoginUserId())                    //发货人的Id
                .tag(this)
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        MypathModel resultReturn = JSON.parseObject(result, MypathModel.class);
                        if (resultReturn.getCode().equals("0")) {
                            if (resultReturn.getCollectCars().equals("[]")) {
                                showDialog();
                            } else {
                                checkMycar = 1;
                            }
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {

                        super.onError(response);
                        Log.e("msg", "error");

                    }
                });
    }

    /**
     * One listener serves every view on the screen and both dialog buttons, and it dispatches by
     * view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly1:
                    Intent intent1 = new Intent(ComfirmorderActivity.this, ExtraserviceActivity.class);
                    intent1.putExtra("addService", addService);
                    startActivityForResult(intent1, 0);
                    break;

                case R.id.ly2:
                    Intent intent = new Intent(ComfirmorderActivity.this, RemarkmsgActivity.class);
                    intent.putExtra("remark", remark);
                    intent.putExtra("msg", msg);
                    startActivityForResult(intent, 1);
                    break;

                case R.id.comfirm_btn:
                    // The checks run in order: first that a pay type is selected, then that the
                    // agreement toggle is on.
                    if (!paytype1.isSelected() && !paytype2.isSelected()) {
                        warnNoPayType();
                    } else if (!lycontact.isSelected()) {
                        warnAgreementNotAccepted();
                    } else {

                        if (!lydriver.isSelected()) {
                            driverPhone = "";
                        }
                        // Disabled before posting so that repeated taps cannot submit twice while
                        // the request is in flight; both sendJson callbacks turn it back on.
                        comfirm_btn.setEnabled(false);
                        sendJson();


                    }
                    break;

                case R.id.iv_back:
                    finish();
                    break;

                case R.id.tv_price_detail:
                    Intent i = new Intent(ComfirmorderActivity.this, PricedetailActivity.class);
                    i.putExtra("order", orderModel);
                    startActivity(i);
                    break;

                // Tapping the selected option clears it and leaves no pay type selected. Selecting
                // one clears the other, so at most one is ever selected.
                case R.id.paytype1:
                    if (v.isSelected()) {
                        v.setSelected(false);
                    } else {
                        v.setSelected(true);
                        paytype2.setSelected(false);
                        try {
                            setPaytype(v);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.paytype2:
                    if (v.isSelected()) {
                        v.setSelected(false);
                    } else {
                        v.setSelected(true);
                        paytype1.setSelected(false);
                        try {
                            setPaytype(v);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.ly_contact:
                    if (v.isSelected()) {
                        v.setSelected(false);
                    } else {
                        v.setSelected(true);
                    }
                    break;
                case R.id.ly_driver:
                    // Connectivity is checked first because selecting the toggle triggers a server
                    // lookup; deselecting only resets checkMycar locally.
                    if (AppUtils.isNetworkAvailable(ComfirmorderActivity.this)) {
                        if (v.isSelected()) {

                            v.setSelected(false);
                            checkMycar = 0;
                        } else {

                            v.setSelected(true);
                            checkDrivernum();

                        }
                    } else {
                        showToast("没有网络连接");
                    }
                    break;

                // Opens the driver screen with tapFlag "1" under request code 2, and its driver
                // count comes back through onActivityResult.
                case R.id.yes_btn:
                    dialog.dismiss();
                    Intent intent4 = new Intent(ComfirmorderActivity.this, UserDriverActivity.class);
                    intent4.putExtra("tapFlag", "1");
                    startActivityForResult(intent4, 2);
                    break;
                case R.id.no_btn:
                    lydriver.setSelected(false);
                    dialog.dismiss();
                    break;
            }
        }
    };
}
