/*
 * Shows the fare breakdown of the OrderModel passed in the "order" extra, with every amount
 * rounded up to a whole number. The per-distance row appears only past 5 distance units, and its
 * amount is the total plus the coupon minus the start price. The tip and load rows are always
 * hidden, and the coupon row is hidden when the coupon is zero. Back finishes; the subtitle opens
 * the fee description page for the stored city name.
 */
package com.up.shipper.ui.delivery;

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

public class PricedetailActivity extends ShipperFragmentActivity {
    /**
     * Read from the "order" extra in onCreate; initView calls its getters with no null check, so
     * the extra must be present and its price, distance, coupon and tip fields set.
     */
    OrderModel order;
    private ImageView back;
    private TextView subtitle;
    // Bound by PricedetailActivity_ViewBinding.
    TextView price, distance, carType, priceStart, unitDistance, priceUnit;
    TextView couponPrice, priceCoupon, tipPrice, priceTip, loadPrice, priceLoad;
    LinearLayout lyStart, lyUnit, lyCoupon, lyTip, lyLoad;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_price_detail);
        order = (OrderModel) getIntent().getSerializableExtra("order");
        initView();
    }
    /**
     * Looks up its own local views instead of the bound fields of the same purpose, and fills the
     * layout from order.
     */
    private void initView() {
        back = findViewById(R.id.iv_back);
        subtitle = findViewById(R.id.sub_title);

        LinearLayout layout = findViewById(R.id.ly_start);
        LinearLayout ly_unit = findViewById(R.id.ly_unit);
        LinearLayout ly_coupon = findViewById(R.id.ly_coupon);
        LinearLayout ly_tip = findViewById(R.id.ly_tip);
        LinearLayout ly_load = findViewById(R.id.ly_load);
        ly_load.setVisibility(View.GONE);
        ly_tip.setVisibility(View.GONE);
        TextView start = findViewById(R.id.price_start);
        TextView unit = findViewById(R.id.price_unit);
        TextView coupon = findViewById(R.id.price_coupon);
        TextView tip = findViewById(R.id.price_tip);
        TextView load = findViewById(R.id.price_load);
        TextView coupon_price = findViewById(R.id.coupon_price);
        TextView tip_price = findViewById(R.id.tip_price);
        TextView loadPrice = findViewById(R.id.load_price);
        TextView car_type = findViewById(R.id.car_type);
        TextView price = findViewById(R.id.price);
        TextView distance = findViewById(R.id.distance);
        TextView unit_distance = findViewById(R.id.unit_distance);
        // compareTo ignores scale, so a coupon of 0.00 hides the row just as 0 does.
        if(order.getCouponPrice().compareTo(BigDecimal.ZERO)==0){
            ly_coupon.setVisibility(View.GONE);
        }

        // compareTo returns 1 only when the distance is strictly greater than 5, so a distance of
        // exactly 5 hides the per-distance row.
        if (order.getDistance().compareTo(new BigDecimal(5))==1){
            // Total 50, coupon 10 and start 20 give 50 + 10 − 20 = 40 for the distance portion;
            // adding the coupon back shows the charge before the discount. ROUND_UP turns 39.2
            // into 40.
            BigDecimal p=order.getTotalPrice().add(order.getCouponPrice()).subtract(order.getStartPrice()).setScale(0, BigDecimal.ROUND_UP);
            unit.setText(String.format(Locale.CHINESE,"%.0f",p));
            // The distance beyond the first 5, rounded up: 7.2 gives 2.2, shown as 3.
            unit_distance.setText(String.format(Locale.CHINESE,"%.0f",order.getDistance().subtract(new BigDecimal(5)).setScale(0,BigDecimal.ROUND_UP)));
        }else {
            ly_unit.setVisibility(View.GONE);
        }
        coupon_price.setText(order.getCouponPrice().setScale(0,BigDecimal.ROUND_UP).toString());
        tip_price.setText(order.getTip().setScale(0,BigDecimal.ROUND_UP).toString());
        car_type.setText(order.getCarName());
        price.setText(order.getTotalPrice().setScale(0,BigDecimal.ROUND_UP).toString());
        distance.setText(order.getDistance().setScale(0,BigDecimal.ROUND_UP).toString());
        tip.setText(order.getTip().setScale(0,BigDecimal.ROUND_UP).toString());
        // Shown with a minus sign because the coupon is taken off the fare.
        coupon.setText("-"+order.getCouponPrice().setScale(0,BigDecimal.ROUND_UP).toString());
        start.setText(order.getStartPrice().setScale(0,BigDecimal.ROUND_UP).toString());
        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        PricedetailActivity.this.finish();
                        break;
                    case R.id.sub_title:
                        // The stored city name goes in the areaName query parameter, with a fixed
                        // city name used when nothing is stored.
                        InsideWebView.newInstance(PricedetailActivity.this, ConsignorUrl.FEE_DESC+"?areaName="+StorageUtil.get(PricedetailActivity.this,
                                                                         "SP_LOCATION_CITY_NAME",
                                                                        "福州市"));

                        break;

                }
            }
        };
        back.setOnClickListener(handler);
        subtitle.setOnClickListener(handler);
    }
}
