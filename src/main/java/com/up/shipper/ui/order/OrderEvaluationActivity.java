/*
 * Collects an evaluation of a finished order's driver and submits it to the server. onCreate reads
 * the order number and driver id from the "Map" extra, then wires six toggleable tag buttons, a
 * star rating bar and the submit button. Tag state is kept in flags, parallel to evalutionButtons,
 * and only changeButton changes it. On submit, the selected tag texts and the typed advice are
 * joined into content. Input with emoji is rejected; otherwise a GET request sends it. On success,
 * SubmitSuccessActivity opens and this screen closes.
 */
package com.up.shipper.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.up.common.base.SerializableMap;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.FastTapUtils;
import com.up.common.utils.PhoneUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderModel;

import java.util.Map;

/**
 * 订单评价界面
 */
public class OrderEvaluationActivity extends ShipperFragmentActivity{

    private OrderEvaluationActivity activity;
    private ImageView backButton;
    /**
     * Slot 0 is never filled; buttons sit at indexes 1 to 6 so each index matches the number in
     * its view id.
     */
    private Button[] evalutionButtons = {null, null, null, null, null, null, null};
    /**
     * Parallel to evalutionButtons: 1 marks a selected tag, 0 an unselected one; slot 0 is unused.
     */
    private int[] flags = {0, 0, 0, 0, 0, 0, 0};
    private RatingBar ratingBar;
    private EditText adviceEdit;
    private Button submitButton;
    private String orderNo;
    private Integer driverId;
    /**
     * Set only by the rating listener, so it keeps its default 0 until the user changes the
     * rating.
     */
    private float star;
    /**
     * Rebuilt from scratch on every submit tap.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);

        activity = this;

        evalutionButtons[1] = findViewById(R.id.evaluationButton1);
        evalutionButtons[2] = findViewById(R.id.evaluationButton2);
        evalutionButtons[3] = findViewById(R.id.evaluationButton3);
        evalutionButtons[4] = findViewById(R.id.evaluationButton4);
        evalutionButtons[5] = findViewById(R.id.evaluationButton5);
        evalutionButtons[6] = findViewById(R.id.evaluationButton6);

        ratingBar = findViewById(R.id.ratingBar);

        adviceEdit = findViewById(R.id.adviceText);
        submitButton = findViewById(R.id.submitButton);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initOrderInformation();
        initEvalutionButtons();
        initRatingBar();
        initSubmitButton();
    }

    private void initOrderInformation(){

        // Expects the extras to hold a SerializableMap under "Map" whose "order" entry is an
        // OrderModel.
        SerializableMap serializableMap = (SerializableMap)this.getIntent().getExtras().get("Map");
        Map<String, Object> map = serializableMap.getMap();

        if(map != null) {

            OrderModel order = (OrderModel) map.get("order");

            orderNo = order.getOrderNo();
            driverId = order.getDriverId();
        }
        else
            finish();
    }

    private void initEvalutionButtons(){

        // Every button gets its own listener instance, but each one maps the clicked view's id
        // back to its index before toggling.
        for(int i = 1; i <= 6; i++){

            evalutionButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()){

                        case R.id.evaluationButton1 :
                            changeButton(1);
                            break;
                        case R.id.evaluationButton2 :
                            changeButton(2);
                            break;
                        case R.id.evaluationButton3 :
                            changeButton(3);
                            break;
                        case R.id.evaluationButton4 :
                            changeButton(4);
                            break;
                        case R.id.evaluationButton5 :
                            changeButton(5);
                            break;
                        case R.id.evaluationButton6 :
                            changeButton(6);
                            break;
                    }
                }
            });
        }
    }

    private void initRatingBar(){

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                star = rating;
            }
        });
    }

    private void initSubmitButton(){

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is built only when FastTapUtils.isFastClick returns true.
                if(FastTapUtils.isFastClick()) {

                    content = "";

                    // Selected tags are joined in index order, each followed by "，"; e.g. tags 2
                    // and 5 with texts A and B give "A，B，".
                    for(int i = 1; i <= 6; i++){

                        if(flags[i] == 1)
                            content = content + evalutionButtons[i].getText().toString() + "，";
                    }

                    // With no advice, the trailing separator is cut, so "A，B，" becomes "A，B". With
                    // advice X, the result is "A，B，X". With no tags and no advice, content stays
                    // "".
                    if(adviceEdit.getText().toString().equals("")) {
                        // 去掉末尾的分隔符
                        if(content.length() > 0)
                            content = content.substring(0, content.length()-1);
                    }
                    else
                        content = content + adviceEdit.getText().toString();

                    if(PhoneUtils.containsEmoji(content))
                        showToast("填写内容不能含有emoji！");
                    else {

                        // driverId, orderNo, content and star go as request parameters on a GET to
                        // the evaluation URL.
                        OkGo.<String>get(ConsignorUrl.ORDER_EVAL).tag(this)
                                .params("driverId", driverId)
                                .params("orderNo", orderNo)
                                .params("content", content)
                                .params("star", star)
                                .execute(new ShipperCallBack(activity) {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {

                                        // Finishing after starting the success screen keeps Back
                                        // from returning to the submitted form.
                                        gotoActivity(SubmitSuccessActivity.class, null);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);

                                        showToast("提交失败");
                                    }
                                });
                    }
                }
            }
        });
    }

    private void changeButton(int i){

        // Toggles one tag: unselected turns to blue stroke and blue text and becomes 1; selected
        // turns back to gray and becomes 0.
        switch (flags[i]){

            case 0 :
                evalutionButtons[i].setBackground(getDrawable(R.drawable.blue_stroke_rounded_rectangle));
                evalutionButtons[i].setTextColor(getResources().getColor(R.color.kydBlue));
                flags[i] = 1;
                break;
            case 1 :
                evalutionButtons[i].setBackground(getDrawable(R.drawable.gray_stroke_rounded_rectangle));
                evalutionButtons[i].setTextColor(getResources().getColor(R.color.kydGray));
                flags[i] = 0;
                break;
        }
    }
}
