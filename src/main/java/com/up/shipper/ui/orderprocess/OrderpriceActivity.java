/*
 * Shows the price breakdown of one order passed in the intent: start price, the surcharge beyond
 * the first 5 distance units, coupon, tip, carrying fee, vehicle name, distance and total. Every
 * amount is rounded up to a whole number with BigDecimal.ROUND_UP before display. The coupon, tip
 * and carrying-fee rows are hidden when their amount is zero. The back button closes the screen,
 * and the subtitle opens a fee description page in InsideWebView for the stored city.
 */
package com.up.shipper.ui.orderprocess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.StorageUtil;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderModel;
import com.up.shipper.ui.InsideWebView;

import java.math.BigDecimal;
import java.util.Locale;

public class OrderpriceActivity extends ShipperFragmentActivity {

    private ImageView back;
    private OrderModel orderModel;
    private TextView subtitle;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_price_detail);
        // initView dereferences this model and its amount getters without null checks, so the
        // launcher must pass an OrderModel under "order" with those values set.
        orderModel = (OrderModel) getIntent().getSerializableExtra("order");
        initView();
    }

    private void initView() {
        back = findViewById(R.id.iv_back);
        subtitle = findViewById(R.id.sub_title);
        LinearLayout layout = findViewById(R.id.ly_start);
        LinearLayout ly_unit = findViewById(R.id.ly_unit);
        LinearLayout ly_coupon = findViewById(R.id.ly_coupon);
        LinearLayout ly_tip = findViewById(R.id.ly_tip);
        LinearLayout ly_load = findViewById(R.id.ly_load);
        TextView start = findViewById(R.id.price_start);
        TextView unit = findViewById(R.id.price_unit);
        TextView coupon = findViewById(R.id.price_coupon);
        TextView tip = findViewById(R.id.price_tip);
        TextView load = findViewById(R.id.price_load);
        TextView coupon_price = findViewById(R.id.coupon_price);
        TextView tip_price = findViewById(R.id.tip_price);
        TextView load_price = findViewById(R.id.load_price);
        TextView car_type = findViewById(R.id.car_type);
        TextView price = findViewById(R.id.price);
        TextView distance = findViewById(R.id.distance);
        TextView unit_distance = findViewById(R.id.unit_distance);
        // compareTo returning 1 means strictly greater, so a distance of exactly 5 hides the
        // surcharge row. Example: price 48.3 and start 30.1 round up to 49 and 31, showing 18;
        // distance 7.2 leaves 2.2 extra, shown as 3.
        if (orderModel.getDistance().compareTo(new BigDecimal(5)) == 1) {
            // Both operands are rounded before subtracting, so the figure is a gap between whole
            // numbers and matches the rounded start price shown in its own row.
            BigDecimal difference = orderModel.getPrice().setScale(0, BigDecimal.ROUND_UP)
                    .subtract(orderModel.getStartPrice().setScale(0, BigDecimal.ROUND_UP));
            // The difference already has scale 0, so %.0f only formats it and does no further
            // rounding.
            unit.setText(String.format(Locale.CHINESE, "%.0f"
                    , difference));
            unit_distance.setText(String.format(Locale.CHINESE, "%.0f"
                    , orderModel.getDistance().subtract(new BigDecimal(5)).setScale(0, BigDecimal.ROUND_UP)));
        } else {
            ly_unit.setVisibility(View.GONE);
        }
        // compareTo ignores scale, so 0.00 also counts as zero and hides the row.
        if (orderModel.getCouponPrice().compareTo(BigDecimal.ZERO) == 0) {
            ly_coupon.setVisibility(View.GONE);
        } else {
            ly_coupon.setVisibility(View.VISIBLE);
            // The coupon is shown negated in the breakdown line and as a plain amount in
            // coupon_price; ROUND_UP rounds away from zero, so 4.2 shows as 5.
            coupon.setText("-" + orderModel.getCouponPrice().setScale(0, BigDecimal.ROUND_UP).toString());
            coupon_price.setText(orderModel.getCouponPrice().setScale(0, BigDecimal.ROUND_UP).toString());
        }

        if (orderModel.getTip().compareTo(BigDecimal.ZERO) == 0) {
            ly_tip.setVisibility(View.GONE);
        } else {
            ly_tip.setVisibility(View.VISIBLE);
            tip.setText(orderModel.getTip().setScale(0, BigDecimal.ROUND_UP).toString());
            tip_price.setText(orderModel.getTip().setScale(0, BigDecimal.ROUND_UP).toString());
        }

        if (orderModel.getCarryExpense().compareTo(BigDecimal.ZERO) == 0) {
            ly_load.setVisibility(View.GONE);
        } else {
            ly_load.setVisibility(View.VISIBLE);
            load.setText(orderModel.getCarryExpense().setScale(0, BigDecimal.ROUND_UP).toString());
            load_price.setText(orderModel.getCarryExpense().setScale(0, BigDecimal.ROUND_UP).toString());
        }
        // The total comes from getTotalPrice, not from the getPrice value used for the surcharge
        // difference.
        car_type.setText(orderModel.getCarName().toString());
        price.setText(orderModel.getTotalPrice().setScale(0, BigDecimal.ROUND_UP).toString());
        distance.setText(orderModel.getDistance().setScale(0, BigDecimal.ROUND_UP).toString());
        start.setText(orderModel.getStartPrice().setScale(0, BigDecimal.ROUND_UP).toString());

        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.sub_title:
                        // The city name comes from storage under SP_LOCATION_CITY_NAME, with a
                        // fixed default when none is stored, and is appended to the fee page
                        // address as the areaName query parameter.
                        InsideWebView.newInstance( OrderpriceActivity.this, ConsignorUrl.FEE_DESC + "?areaName=" + StorageUtil.get(
                                OrderpriceActivity.this, "SP_LOCATION_CITY_NAME", "福州市"));
                        break;
                    default:
                        break;
                }
            }
        };
        back.setOnClickListener(handler);
        subtitle.setOnClickListener(handler);
    }
}
