/*
 * Shows a vehicle fee description for the user's stored location city. onCreate binds the views,
 * then initData reads the saved city name and, for either of two supported cities, picks an advert
 * type and requests the matching promotion. The first entry of the returned advert list supplies
 * the text and the image, and any other city gets a fixed notice with no request.
 */
package com.up.shipper.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.StorageUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.MainActivity;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.PromotionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeeDescActivity extends ShipperFragmentActivity {
    private final static String SP_LOCATION_CITY_NAME = "SP_LOCATION_CITY_NAME";
    private Context ctx;
    private String cityName;
    private String advertType;
    private MainActivity activity;
    private ImageView feeDescBackImg,feeDescImg;
    private TextView feeDescTxt0;
    private List<PromotionModel> notices=new ArrayList<PromotionModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_description);
        // The base context is used only for the stored-preference read in initData.
        ctx = this.getBaseContext();
        // initView must run before initData, since initData may write to feeDescTxt0 straight
        // away.
        initView();
        initData();
    }

    private void initView() {
        feeDescBackImg = findViewById(R.id.feeDescBackImg);
        feeDescImg=findViewById(R.id.feeDescImg);
        feeDescTxt0=findViewById(R.id.feeDescTxt0);
        feeDescBackImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FeeDescActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Defaults to an empty string, so an unset city falls through to the fixed notice.
        cityName= StorageUtil.getString(ctx, SP_LOCATION_CITY_NAME, "");
        if(cityName.equals("福州市")){
            advertType="16";
            setFeeDescImg();
        }else if(cityName.equals("杭州市")){
            advertType="17";
            setFeeDescImg();
        }else{
            feeDescTxt0.setText("本地区暂无车型费用说明");
        }
    }

    private void setFeeDescImg() {

        // The request is tagged with this activity, and the callback runs once the response
        // arrives, so the text and image are filled in asynchronously.
        OkGo.<String>get(ConsignorUrl.PROMOTION_GET)
                .tag(this)
                .params("advertType",advertType)
                .execute(new ShipperCallBack(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String tmpresponse;
                            tmpresponse=response.body().toString();
                            JSONObject jsonresponse=new JSONObject(tmpresponse);
                            String authresult=jsonresponse.getString("advert");
                            // The "advert" field holds a JSON array string that fastjson maps to
                            // PromotionModel items. An empty array makes get(0) throw, which lands
                            // in the catch and is only logged, leaving the views unchanged.
                            notices= com.alibaba.fastjson.JSONObject.parseArray(authresult,PromotionModel.class);
                            feeDescTxt0.setText(notices.get(0).getContent());
                            // Skipping the memory cache makes Glide load the icon again rather
                            // than reuse a copy held in memory.
                            GlideApp.with(feeDescImg).load(notices.get(0).getIcon()).skipMemoryCache(true).into(feeDescImg);
                        }catch (Exception e){
                            Log.e("111","Error!");
                        }
                    }
                });
    }


}
