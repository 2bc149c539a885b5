/*
 * Shows the order number, payable amount, payer and settlement tag for the order in the host
 * activity's OrderDetailsActivityVM, and handles the copy and price-detail clicks. The view model
 * comes from the activity, so this fragment reads the same order-detail LiveData as its host
 * rather than loading the order itself. A null detail hides the content. Any other emission has
 * initData rewrite every field.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.order.viewModel.OrderDetailsActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;

/**
 * 功能: 订单数据页
 */
public class OrderDetailDataFragment extends LiveDataFragment<OrderDetailsActivityVM> {
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_payer)
    TextView tvOrderPayer;
    @BindView(R.id.tv_pay_type)
    CustomTextView tvPayType;
    @BindView(R.id.layout_content)
    ConstraintLayout layoutContent;

    @Override
    protected OrderDetailsActivityVM getViewModel() {
        // Keyed to getActivity(), so the fragment must be attached and receives the activity's
        // shared instance.
        return ViewModelProviders.of(getActivity()).get(OrderDetailsActivityVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The observer follows this fragment's lifecycle and is registered during onInit.
        observeOrderDetailInfo();
    }

    private void observeOrderDetailInfo() {
        mViewModel.getOrderDetailBeanLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(OrderDetailBean orderDetailBean) {
                if (orderDetailBean == null) {
                    // A null detail hides the whole content block instead of leaving earlier
                    // values on screen.
                    layoutContent.setVisibility(View.GONE);

                } else {
                    layoutContent.setVisibility(View.VISIBLE);
                    initData(orderDetailBean);
                }
            }
        });
    }

    private void initData(OrderDetailBean orderDetailBean) {
        tvOrderNumber.setText(orderDetailBean.getOrderId());
        // The amount is rounded toward positive infinity at two decimals before the currency sign
        // is put in front: 12.341 shows as 12.35, and 12.30 stays 12.30.
        tvOrderMoney.setText(ResourcesUtils.getString(R.string.rmb_icon) +
                orderDetailBean.getPayableMoney().setScale(2, BigDecimal.ROUND_CEILING));

        // Any pay type other than CONSIGNEE_PAY is shown as the consignor.
        tvOrderPayer.setText(ResourcesUtils.getString(orderDetailBean.getRealPayType() == OrderPayer.CONSIGNEE_PAY ? R.string.consignee : R.string.consignor));

        // The settlement tag is hidden for the wait_take, cancel and finish statuses. For any
        // other status it shows cleared in dark grey or not cleared in the star colour, depending
        // on isPayStatus.
        if ("wait_take".equals(orderDetailBean.getOrderStatus()) || "cancel".equals(orderDetailBean.getOrderStatus()) ||
                "finish".equals(orderDetailBean.getOrderStatus())) {
            tvPayType.setVisibility(View.GONE);

        } else {
            tvPayType.setVisibility(View.VISIBLE);


            if (orderDetailBean.isPayStatus()) {
                tvPayType.setText(ResourcesUtils.getString(R.string.cleared));

                tvPayType.setSolidColor(R.color.dark_grey);
            } else {
                tvPayType.setText(ResourcesUtils.getString(R.string.not_cleared));
                tvPayType.setSolidColor(R.color.star_color);

            }
        }
    }

    @OnClick({R.id.tv_order_number, R.id.btn_copy, R.id.tv_order_money, R.id.btn_price_detail, R.id.hide})
    public void onViewClicked(View view) {
        // The click is dropped whenever ClickUtils.check returns true for this view's id.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_order_money:
            case R.id.btn_price_detail:
               // The amount text and the price-detail button both open the pay screen for the view
               // model's order id.
               JumpUtils.toOrderPayActivity(mViewModel.getOrderId());

                break;
            case R.id.tv_order_number:
            case R.id.btn_copy:
                // The success toast appears only when copyToClip returns true.
                if (OtherUtils.copyToClip(mViewModel.getOrderId())) {
                    showToast(ResourcesUtils.getString(R.string.copy_order_no_success));
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail_data;
    }
}
