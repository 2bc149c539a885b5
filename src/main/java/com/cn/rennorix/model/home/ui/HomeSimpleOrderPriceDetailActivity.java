/*
 * Shows a read-only price breakdown for an order from the OrderCalculateBean passed in the intent
 * under KEY. It lists distance, start distance and exceeded distance, then base, start and excess
 * prices, each rounded up to two decimals. onCreate sets up the title bar, hides the coupon row
 * and then reads the intent. The title bar's right text opens the standard rates web page.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.OrderCalculateBean;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

import java.math.BigDecimal;

public class HomeSimpleOrderPriceDetailActivity extends LiveDataActivity {

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;     // 行程
    @BindView(R.id.tv_start_km)
    TextView tvStartKm;     // 起步公里
    @BindView(R.id.tv_over_kilometers)
    TextView tvOverKilometers; // 超过起步的公里
    @BindView(R.id.tv_base_order_price)
    TextView tvBaseOrderPrice;  // 基础运费
    @BindView(R.id.tv_start_km_price)
    TextView tvStartKmPrice;    // 起步价
    @BindView(R.id.tv_kilometers_price)
    TextView tvKilometersPrice; // 超过部分运费

    @BindView(R.id.btn_coupon)
    ConstraintLayout btnCoupon;     // 优惠券
    @BindView(R.id.layout_base_price)
    ConstraintLayout layoutBasePrice;   // 基础运费
    @BindView(R.id.tv_base_price_pay_status)
    CustomTextView tvBasePricePayStatus;    // 使用优惠券后的状态

    /**
     * Callers must put the OrderCalculateBean as a Parcelable extra under this key.
     */
    public static final String KEY = "OrderCalculateBean";
    private OrderCalculateBean orderCalculateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_order_price;
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model is used; all content comes from the intent extra.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Hidden before data loads, so the coupon row never shows on this screen.
        btnCoupon.setVisibility(View.GONE);
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() == null) {
            // Finishing and returning skips initView when there is no intent.
            finish();
            return;
        }
        orderCalculateBean = getIntent().getParcelableExtra(KEY);
        initView();
    }

    private void initTitleBar() {
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.price_detail));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitlebar.setRightOfTv(ResourcesUtils.getString(R.string.tariff_standard), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without opening the page when ClickUtils.check is true for this view id.
                if (ClickUtils.check(v.getId())) {
                    return;
                }
                JumpUtils.toDefauleWebAct(WebApi.STANDARD_RATES);
            }
        });
    }

    private void initView() {
        // Marks the base price row selected and hides its pay-status tag, since no coupon applies
        // here.
        layoutBasePrice.setSelected(true);
        tvBasePricePayStatus.setVisibility(View.GONE);
        // Each string resource is a format pattern filled with one distance value from the bean.
        tvMileage.setText(String.format(ResourcesUtils.getString(R.string.total_distance), orderCalculateBean.getDistance()));
        tvStartKm.setText(String.format(ResourcesUtils.getString(R.string.star_price), orderCalculateBean.getStartDistance()));
        tvOverKilometers.setText(String.format(ResourcesUtils.getString(R.string.out_of_star_price), orderCalculateBean.getExceedDistance()));

        // ROUND_CEILING rounds toward positive infinity: 12.341 shows as 12.35, 12.3 as 12.30, and
        // -1.235 as -1.23. The same rule applies to the two lines below.
        tvBaseOrderPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + orderCalculateBean.getCalcPrice().setScale(2, BigDecimal.ROUND_CEILING).toString());
        tvStartKmPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + orderCalculateBean.getStartPrice().setScale(2, BigDecimal.ROUND_CEILING).toString());
        tvKilometersPrice.setText(ResourcesUtils.getString(R.string.rmb_icon) + orderCalculateBean.getExceedPrice().setScale(2, BigDecimal.ROUND_CEILING).toString());
    }

}
