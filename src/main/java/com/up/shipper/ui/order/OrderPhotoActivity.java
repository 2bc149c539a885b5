/*
 * Shows the photos attached to one order in two grids, fetched from the order-detail endpoint.
 * onCreate reads orderNo from the "Map" extra and then posts it. parseData fills the list fields
 * from the response, and onFinish binds them to the grids whichever way the request ended.
 * Delivery photos go to loadImageGrid, and middle and receive photos go to backImageGrid only when
 * some addWork entry has addId 4; tapping a photo opens BigPhotoActivity with its URL.
 */
package com.up.shipper.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.common.base.SerializableMap;
import com.up.shipper.base.ConsignorUrl;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPhotoActivity extends ShipperFragmentActivity {

    private String orderNo;
    /**
     * Middle photos followed by receive photos; stays empty unless an addWork entry has addId 4.
     */
    private List<OrderDetailModel> middleList = new ArrayList<>();
    private List<OrderDetailModel> receiveList = new ArrayList<>();
    private List<OrderDetailModel> delivList = new ArrayList<>();

    private GridView backImageGrid;
    private GridView loadImageGrid;

    private int menuType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_photo);

        ImageView backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backImageGrid = findViewById(R.id.backImageGrid);
        loadImageGrid = findViewById(R.id.loadImageGrid);

        // orderNo must be read before requestData, which sends it.
        getOrderNo();
        requestData();
    }

    private void getOrderNo() {

        // Expects a SerializableMap under "Map" carrying orderNo; a missing extras bundle or key
        // throws here, before the null check below.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("Map");

        Map<String, Object> map = serializableMap.getMap();
        if (map != null) {
            this.orderNo = (String) map.get("orderNo");
        } else {
            finish();
        }
    }

    private void requestData() {

        OkGo.<String>post(ConsignorUrl.ORDER_GET_DETAIL).tag(this)
                .params("orderNo", orderNo)
                .execute(new ShipperCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parseData(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Runs after success or error, so both grids get adapters either way;
                        // after an error they show the lists as they already were.
                        loadImageGrid.setAdapter(new PhotoAdapter(delivList, getLayoutInflater()));
                        backImageGrid.setAdapter(new PhotoAdapter(middleList, getLayoutInflater()));

                    }
                });
    }

    /**
     * Reads further only when code is 0. Any other code, or a throw anywhere in the parse, shows a
     * toast, and lists assigned before the throw keep their new contents.
     */
    private void parseData(String jsonStr) {
        try {
            JSONObject object = JSON.parseObject(jsonStr);
            int code = object.getInteger("code");
            if (code == 0) {
                JSONArray addWork = object.getJSONArray("addWork");
                boolean isHaveBack = false;
                // Stops at the first entry with addId 4; a single match is enough to show the
                // middle and receive photos.
                for (int i = 0; i < addWork.size(); i++) {
                    JSONObject addObj = addWork.getJSONObject(i);
                    int addId = addObj.getInteger("addId");
                    if (addId == 4) {
                        isHaveBack = true;
                        break;
                    }
                }
                String delivStr = object.getString("delivAdd");
                delivList = JSON.parseArray(delivStr, OrderDetailModel.class);
                // parseArray yields null when the key is absent, so the list is replaced with an
                // empty one to keep getCount's size() call working.
                if (delivList == null) {
                    delivList = new ArrayList<>();
                }

                if (isHaveBack) {
                    String middleStr = object.getString("middleAdd");
                    middleList = JSON.parseArray(middleStr, OrderDetailModel.class);
                    if (middleList == null) {
                        middleList = new ArrayList<>();
                    }
                    String receiveStr = object.getString("receiveAdd");
                    receiveList = JSON.parseArray(receiveStr, OrderDetailModel.class);
                    // A null receiveList makes this addAll throw into the catch, leaving
                    // middleList with only the middle photos.
                    middleList.addAll(receiveList);
                }

            } else {
                showToast("未知错误");
            }
        } catch (Exception e) {
            showToast("未知错误");
        }
    }

    /**
     * Grid adapter over a fixed list; each cell loads its picture with Glide and opens it full
     * size on tap.
     */
    private class PhotoAdapter extends BaseAdapter {

        List<OrderDetailModel> list;
        LayoutInflater inflater;

        private PhotoAdapter(List<OrderDetailModel> list, LayoutInflater inflater) {
            this.list = list;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.photo_item, null);
            ImageView imageView = view.findViewById(R.id.photoImageView);

            final OrderDetailModel orderDetailModel = list.get(position);
            GlideApp.with(imageView)
                    .load(orderDetailModel.getPicture())
                    .into(imageView);
            // Captured as final for the click listener, which passes the picture value as the url
            // extra.
            final String url = orderDetailModel.getPicture();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderPhotoActivity.this, BigPhotoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
