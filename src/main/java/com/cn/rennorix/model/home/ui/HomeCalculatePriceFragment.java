/*
 * Shows the estimated fare for the order being built on the home screen and gates the send-order
 * button on that estimate. Vehicle changes and login events lead to requestCalculate, which
 * validates the addresses and vehicle held by the activity-scoped HomeActVM, builds a
 * PathPriceRequestBean and asks the fragment's own view model to calculate. The result arrives
 * through observeCalculate, which redraws the price views and copies the result back into
 * HomeActVM. Paying-party changes only redraw from the last result, and the send button chooses
 * between sending directly and confirming first.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.OrderCalculateBean;
import com.cn.rennorix.bean.requestbean.PathPriceRequestBean;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.home.viewmodel.HomeCalculatePriceFragmentVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.VehicleBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:    HomeCalculatePriceFragment
 * @PackageName:  com.cn.rennorix.model.home.ui
 * @Description:  费用计算
 */
public class HomeCalculatePriceFragment extends LiveDataFragment<HomeCalculatePriceFragmentVM> {

    /**
     * Bound by HomeCalculatePriceFragment_ViewBinding; these fields are nulled again on unbind.
     */
    @BindView(R.id.tv_deduction_price)
    TextView tvDeductionPrice;
    @BindView(R.id.tv_basic_cost)
    TextView tvBasicCost;
    @BindView(R.id.btn_send_order)
    CustomTextView btnSendOrder;
    @BindView(R.id.btn_price_detail)
    ImageView btnPriceDetail;
    @BindView(R.id.tv_calculate)
    TextView tvCalculate;
    @BindView(R.id.label)
    TextView label;
    private HomeActVM homeActVM;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_calcue_price;
    }

    @Override
    protected HomeCalculatePriceFragmentVM getViewModel() {
        // homeActVM is assigned only here, so every observer and click handler that reads it needs
        // this call to have run first. It is scoped to the activity, while the returned view model
        // is scoped to this fragment.
        homeActVM = new ViewModelProvider(getActivity()).get(HomeActVM.class);
        return new ViewModelProvider(this).get(HomeCalculatePriceFragmentVM.class);
    }

    @Override
    protected void onInit(Bundle arguments) {
        super.onInit(arguments);
        observeSelectVehicle();
        observeCalculate();
        observePayingParty();
        registerLogin();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @OnClick({R.id.tv_basic_cost, R.id.btn_send_order, R.id.btn_price_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_price_detail:
            case R.id.tv_basic_cost:
                // Both the price text and the detail icon open the price detail screen with the
                // last calculation result.
                JumpUtils.toSimplePriceAct(mViewModel.getOrderCalculateBean());
                break;
            case R.id.btn_send_order:
                // Without a stored user the login screen opens instead; the LOGIN_SUCCESS event
                // handled in registerLogin then recalculates the price.
                if (SpKeyConfig.getUserInfo() == null) {
                    JumpUtils.toCelerityLoginActivity();
                } else {
                    if (!homeActVM.checkAddressNotNull() || !homeActVM.checkTime()) {
                        break;
                    }
                    // When the paying party is 2 and the result's orderPay is 1, the order goes
                    // out without a confirmation dialog; this is the case in which the button
                    // reads "next step".
                    if (homeActVM.getPayingParty() == 2 && mViewModel.getOrderCalculateBean().getOrderPay() == 1) {
                        homeActVM.sendOrder();
                        break;
                    }

                    initPromptDialog().setValue(R.string.confirm_send_order).setLeft(R.string.confirm_send).setRight(R
                            .string.cancel).setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeActVM.sendOrder();
                        }
                    }).show();

                }

                break;
        }
    }


    private void observeSelectVehicle() {
        homeActVM.getVehicleLiveData().observe(this, new Observer<VehicleBean>() {
            @Override
            public void onChanged(VehicleBean vehicleBean) {
                requestCalculate();
            }
        });
    }

    private void requestCalculate() {
        // The button is disabled before validation and is enabled again only when a non-null
        // result reaches observeCalculate, so it cannot be pressed while a price is missing or
        // pending.
        btnSendOrder.setEnabled(false);
        if (!homeActVM.checkAddress() || homeActVM.getSelectVehicle() == null || TextUtils.isEmpty(homeActVM
                .getAdcode())) {
            mViewModel.reSetOrderCalculate();
            return;
        }
        // tvCalculate stays visible until observeCalculate hides it on either a result or a null.
        tvCalculate.setVisibility(View.VISIBLE);
        mViewModel.calculatePrice(getPathPriceBean());
    }

    private PathPriceRequestBean getPathPriceBean() {
        PathPriceRequestBean requestBean = new PathPriceRequestBean();
        requestBean.setAdcode(homeActVM.getAdcode());
        requestBean.setCityCartypeId(homeActVM.getSelectVehicle().getCityCartypeId());
        requestBean.setDirections(getAllBaseAddress());
        // Example: a clock value of 1000 plus a random part of 0 to 999 gives an id between 1000
        // and 1999.
        requestBean.setId(System.currentTimeMillis() + (int) (Math.random() * 1000));
        return requestBean;
    }

    /**
     * Builds the route from the non-void addresses, in order, cloning each one before its waypoint
     * fields are set.
     */
    private List<BaseAddressBean> getAllBaseAddress() {
        List<BaseAddressBean> list = new ArrayList<>();
        for (int i = 0; i < homeActVM.getAddressBeans().size(); i++) {
            BaseAddressBean clone = homeActVM.getAddressBeans().get(i);
            if (!clone.isVoid()) {
                BaseAddressBean baseAddressBean = (BaseAddressBean) clone.clone();
                list.add(baseAddressBean);
                // The waypoint number is the position in the filtered list, so for addresses [A,
                // void, B] A gets 0 and B gets 1.
                list.get(list.size() - 1).setWaypointsNo(list.size() - 1);
            }
        }
        // Only the last kept address is marked as the route end.
        list.get(list.size() - 1).setWaypointsType(PlaceType.PATH_END);
        return list;
    }

    private void observeCalculate() {
        mViewModel.getOrderCalculateBeanLiveData().observe(this, new Observer<OrderCalculateBean>() {
            @Override
            public void onChanged(OrderCalculateBean orderCalculateBean) {
                // A null result clears every price view, disables both clickable views and also
                // clears the copy held by HomeActVM.
                if (orderCalculateBean == null) {
                    btnSendOrder.setEnabled(false);
                    tvBasicCost.setEnabled(false);
                    tvDeductionPrice.setText("");
                    tvCalculate.setVisibility(View.GONE);
                    label.setVisibility(View.GONE);
                    btnPriceDetail.setVisibility(View.GONE);
                    tvBasicCost.setText("--.--");
                    homeActVM.setOrderCalculateBean(null);
                    return;
                }
                if (orderCalculateBean.getOrderPay() == 1 && homeActVM.getPayingParty() == 2) {
                    btnSendOrder.setText(ResourcesUtils.getString(R.string.next_step));
                } else {
                    btnSendOrder.setText(ResourcesUtils.getString(R.string.confirm_release_order));
                }
                btnSendOrder.setEnabled(true);
                tvBasicCost.setEnabled(true);
                tvCalculate.setVisibility(View.GONE);
                label.setVisibility(View.VISIBLE);
                btnPriceDetail.setVisibility(View.VISIBLE);
                initPriceView();
                // Sharing the result through HomeActVM lets other parts of the home screen read
                // the current price.
                homeActVM.setOrderCalculateBean(orderCalculateBean);
            }
        });
    }

    /**
     * Reads the result from the view model rather than from a parameter, so it can also be called
     * on paying-party changes.
     */
    private void initPriceView() {
        OrderCalculateBean bean = mViewModel.getOrderCalculateBean();
        if (bean == null) return;
        // With paying party 1, or a discounted price equal to the calculated one, only the
        // calculated price is shown and the deduction line is hidden.
        if (homeActVM.getPayingParty() == 1 || bean.getDiscountPrice().compareTo(bean.getCalcPrice()) == 0) {
            // ROUND_DOWN truncates to two decimals, so 12.349 is shown as "12.34".
            tvBasicCost.setText(bean.getCalcPrice().setScale(2, BigDecimal.ROUND_DOWN).toString());
            tvDeductionPrice.setText("");
            tvDeductionPrice.setVisibility(View.GONE);
        } else {
            tvBasicCost.setText(bean.getDiscountPrice().setScale(2, BigDecimal.ROUND_DOWN).toString());
            // A logged-out user sees the new-user label with the coupon amount; a logged-in user
            // sees the deduction amount followed by the original price, struck through, in
            // brackets.
            if (SpKeyConfig.getUserInfo() == null) {
                tvDeductionPrice.setText(new SpanUtils().append(ResourcesUtils.getString(R.string.new_people))
                        .append(ResourcesUtils.getString(R.string
                                .rmb_icon) + bean.getTotalCouponMoney().setScale(2, BigDecimal.ROUND_DOWN).toString())
                        .setForegroundColor(ResourcesUtils.getColor(R.color.main_3)).create());
            } else {
                tvDeductionPrice.setText(new SpanUtils().append(ResourcesUtils.getString(R.string.deduction))
                        .append(ResourcesUtils.getString(R.string
                                .rmb_icon) + bean.getTotalCouponMoney().setScale(2, BigDecimal.ROUND_DOWN).toString())
                        .setForegroundColor(ResourcesUtils.getColor(R.color.main_3))
                        .append("（" + ResourcesUtils.getString(R.string
                                .rmb_icon)).append(bean.getCalcPrice().setScale(2, BigDecimal.ROUND_DOWN).toString())
                        .setStrikethrough().append("）").create());
            }
            tvDeductionPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A paying-party change only redraws the price text and the send button label and does not
     * request a new calculation.
     */
    private void observePayingParty() {
        homeActVM.getPayPartyLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                initPriceView();
                OrderCalculateBean bean = mViewModel.getOrderCalculateBean();
                if (bean != null) {
                    // Uses the same label rule as observeCalculate so the button text follows the
                    // new paying party.
                    btnSendOrder.setText(ResourcesUtils.getString(bean.getOrderPay() == 1 && homeActVM
                            .getPayingParty() == 2 ? R.string.next_step : R.string.confirm_release_order));
                }
            }
        });
    }

    private void registerLogin() {
        // RxLife.asOnMain ties the subscription to this fragment's lifecycle and delivers events
        // on the main thread.
        RxBus.getDefault().register("LOGIN_SUCCESS", Boolean.class).as(RxLife.asOnMain(this)).subscribe(new
                DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean s) {
                        // A login changes whether getUserInfo is null, which initPriceView uses to
                        // choose the deduction text, so the price is requested again.
                        requestCalculate();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });

    }


}
