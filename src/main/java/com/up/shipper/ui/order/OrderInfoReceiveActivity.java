/*
 * Shows a read-only summary of one order: sender and receiver unit, address, phone and name, plus
 * a time and state line. getOrder reads the OrderModel from the "Map" extra, findView looks up the
 * text views, and initView fills them. The order matters: initView dereferences order, so getOrder
 * must run first.
 */
package com.up.shipper.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.common.base.SerializableMap;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderModel;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 收方订单
 */

public class OrderInfoReceiveActivity extends ShipperFragmentActivity {

    private OrderInfoReceiveActivity activity;

    private ImageView backButton;
    private TextView startUnitText, startAddrText, startPhoneText, startNameText, endUnitText,
            endAddrText, endPhoneText, endNameText, timeText, stateText;

    /**
     * Filled by getOrder from the intent extras; initView reads every displayed value from it.
     */
    private OrderModel order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_information_receive);

        activity = this;

        getOrder();
        findView();
        initView();
    }

    private void getOrder() {

        SerializableMap serializableMap = (SerializableMap)this.getIntent().getExtras().get("Map");
        Map<String, Object> map = serializableMap.getMap();

        if(map != null)
            order = (OrderModel)map.get("order");
        else
            finish();
    }

    private void findView() {

        backButton = findViewById(R.id.backButton);

        startUnitText = findViewById(R.id.startUnitText);
        startAddrText = findViewById(R.id.startAddrText);
        startPhoneText = findViewById(R.id.startPhoneText);
        startNameText = findViewById(R.id.startNameText);

        endUnitText = findViewById(R.id.endUnitText);
        endAddrText = findViewById(R.id.endAddrText);
        endPhoneText = findViewById(R.id.endPhoneText);
        endNameText = findViewById(R.id.endNameText);

        timeText = findViewById(R.id.timeText);
        stateText = findViewById(R.id.stateText);
    }

    private void initView() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // The unit name falls back to the address when it is null or empty; the receiver side
        // below uses the same rule.
        if(order.getDelivUnit() != null && !order.getDelivUnit().equals(""))
            startUnitText.setText(order.getDelivUnit());
        else
            startUnitText.setText(order.getDelivAddr());

        startAddrText.setText(order.getDelivAddr());
        startPhoneText.setText(order.getConsignorPhone());
        startNameText.setText(order.getConsignorName());

        if(order.getReceiveUnit() != null && !order.getReceiveUnit().equals(""))
            endUnitText.setText(order.getReceiveUnit());
        else
            endUnitText.setText(order.getReceiveAddr());

        endAddrText.setText(order.getReceiveAddr());
        endPhoneText.setText(order.getReceiverPhone());
        endNameText.setText(order.getReceiverName());

        // The pattern gives 24-hour time with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        // Status 2 shows the pickup time with the in-transit label; any other status shows the
        // arrival time with the arrived label.
        if(order.getOrderStatus() == 2) {

            timeText.setText(sdf.format(order.getPickupDate()));
            stateText.setText("运输中");
        }
        else {

            timeText.setText(sdf.format(order.getArriveDate()));
            stateText.setText("已到达");
        }
    }
}
