package com.up.shipper.ui.order;

import android.os.Bundle;
import android.widget.TextView;

import com.up.common.base.SerializableMap;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderModel;

import java.util.Map;

/**
 * 开票申请 of a finished order. Expects a SerializableMap extra named "Map" that holds the
 * OrderModel under "order"; shows its number and the amount to invoice.
 */
public class InvoiceActivity extends ShipperFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("Map");
        Map<String, Object> map = serializableMap.getMap();
        OrderModel order = (OrderModel) map.get("order");
        TextView orderNo = findViewById(R.id.invoiceOrderNo);
        TextView amount = findViewById(R.id.invoiceAmount);
        orderNo.setText("订单编号：" + order.getOrderNo());
        amount.setText("开票金额：¥" + order.getTotalPrice());
    }
}
