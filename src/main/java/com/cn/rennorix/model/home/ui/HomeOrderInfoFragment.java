/*
 * Drives the order-information panel of the order form. It shows which party pays, turns a
 * priority-driver switch into a server check for available drivers, copies a loaded order's
 * details into the shared extra-demand data, and sends taps to the login, driver-list and
 * extra-service screens. Shared order state (addresses, selected vehicle, pay party, extra demand,
 * my-driver flag) lives in homeActVM, which is scoped to the activity, while the driver check runs
 * through the fragment's own mViewModel. A check result comes back through
 * getHasCollectDriverLiveData, and each programmatic setChecked(false) re-enters onCheckChange,
 * which clears the my-driver flag.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.home.viewmodel.HomeOrderInfoActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.ExtraDemandBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.bean.VehicleBean;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

/**
 * 下单
 */
public class HomeOrderInfoFragment extends LiveDataFragment<HomeOrderInfoActivityVM> {

    /**
     * The checked state asks for the order's own driver. It is forced off when a check fails, when
     * the user is logged out, when the driver query returns false, and when the fragment is
     * hidden.
     */
    @BindView(R.id.priority_driver_switch)
    SwitchCompat priorityDriverSwitch;
    @BindView(R.id.btn_consignor_pay)
    LinearLayout btnConsignorPay;
    @BindView(R.id.btn_consignee_pay)
    LinearLayout btnConsigneePay;
    @BindView(R.id.btn_collector_driver)
    TextView btnCollectorDriver;
    /**
     * Assigned only inside getViewModel, so that call must come before any other method here reads
     * it.
     */
    private HomeActVM homeActVM;

    @Override
    protected HomeOrderInfoActivityVM getViewModel() {
        // Activity scope, so this instance is shared with anything else in the same activity that
        // asks for HomeActVM.
        homeActVM = ViewModelProviders.of(getActivity()).get(HomeActVM.class);
        return ViewModelProviders.of(this).get(HomeOrderInfoActivityVM.class);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        observePayParty();
        observeHasDriver();
        observeOrderDetail();
        observeSelectVerhicle();
        // Defaults the pay party to 2, which observePayParty renders as the consignor button being
        // selected.
        homeActVM.updatePayParty(2);

        // Re-creates the label's current text with an underline span. Any later setText with plain
        // text would drop the underline.
        btnCollectorDriver.setText(new SpanUtils().append(btnCollectorDriver.getText().toString())
                .setUnderline()
                .create());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching off here fires the checked listener. onCheckChange then sees an unchecked
        // switch and clears the my-driver flag in both of its branches.
        if (hidden) {
            priorityDriverSwitch.setChecked(false);
        }
    }

    /**
     * Runs on every checked change, whether the user or code caused it. Only the
     * checked-and-logged-in path sends a query. The flag is set true only later, in
     * observeHasDriver.
     */
    @OnCheckedChanged(R.id.priority_driver_switch)
    public void onCheckChange() {
        // Logged-out users go to login and the switch is forced off. That setChecked(false)
        // re-enters this method through the listener, which then only clears the flag.
        if (SpKeyConfig.getUserInfo() != null) {
            if (priorityDriverSwitch.isChecked()) {
                // Index 0 is taken as the start address, so this needs at least one entry in the
                // address list.
                BaseAddressBean starAddressBean = homeActVM.getAddressBeans().get(0);
                VehicleBean selectVehicle = homeActVM.getSelectVehicle();
                // The vehicle is checked before the start address, so only one toast shows. The
                // failing case unchecks the switch, which clears the flag through re-entry.
                if (selectVehicle == null) {
                    showToast(ResourcesUtils.getString(R.string.place_select_vehicle));
                    priorityDriverSwitch.setChecked(false);
                } else if (starAddressBean.isVoid()) {
                    showToast(ResourcesUtils.getString(R.string.place_select_star_place));
                    priorityDriverSwitch.setChecked(false);
                } else {
                    // Result arrives asynchronously on getHasCollectDriverLiveData. Nothing is set
                    // here.
                    mViewModel.requestHasDriver(selectVehicle.getCartypeId(), starAddressBean.getAdcode(), starAddressBean.getLat().toString(), starAddressBean.getLng().toString());
                }
            } else {
                homeActVM.setHasMyDriver(false);
            }
        } else {
            if (priorityDriverSwitch.isChecked()) {
                JumpUtils.toCelerityLoginActivity();
                priorityDriverSwitch.setChecked(false);
            }
            // Cleared whether or not the switch was checked, so a logged-out user never keeps the
            // flag.
            homeActVM.setHasMyDriver(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-runs the driver query when the screen comes back with the switch still on, for
        // example after returning from another activity. Unlike onCheckChange, it skips silently
        // with no toast when the vehicle or start address is missing, and it does not check login.
        if (priorityDriverSwitch.isChecked()) {
            BaseAddressBean starAddressBean = homeActVM.getAddressBeans().get(0);
            VehicleBean selectVehicle = homeActVM.getSelectVehicle();
            if (selectVehicle != null && !starAddressBean.isVoid()) {
                mViewModel.requestHasDriver(selectVehicle.getCartypeId(), starAddressBean.getAdcode(), starAddressBean.getLat().toString(), starAddressBean.getLng().toString());
            }
        }
    }

    /**
     * 付款方式
     */
    private void observePayParty() {
        homeActVM.getPayPartyLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only 2 selects the consignor button. Any other value, such as 1 from the
                // consignee button, selects the consignee.
                if (integer == 2) {     // 发货方付款
                    btnConsignorPay.setSelected(true);
                    btnConsigneePay.setSelected(false);
                } else {
                    btnConsignorPay.setSelected(false);
                    btnConsigneePay.setSelected(true);
                }
            }
        });
    }

    private void observeHasDriver() {
        mViewModel.getHasCollectDriverLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // 有优选司机
                if (aBoolean != null && aBoolean && priorityDriverSwitch.isChecked()) {
                    homeActVM.setHasMyDriver(true);
                } else {
                    priorityDriverSwitch.setChecked(false);
                }
            }
        });
    }

    /**
     * The two pay buttons only update the shared pay party, and observePayParty then updates their
     * selected state.
     */
    @OnClick({R.id.btn_consignor_pay, R.id.btn_consignee_pay, R.id.btn_collector_driver, R.id.btn_other_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_consignor_pay:
                homeActVM.updatePayParty(2);
                break;
            case R.id.btn_consignee_pay:
                homeActVM.updatePayParty(1);
                break;
            case R.id.btn_collector_driver:
                // Returns without navigating when ClickUtils.check is true for this view id.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                if (SpKeyConfig.getUserInfo() == null) {
                    JumpUtils.toCelerityLoginActivity();
                    return;
                }
                // With an empty address list both stay "", so the driver screen receives ("", "").
                String lng = "", lat = "";
                List<BaseAddressBean> addressBeans = homeActVM.getAddressBeans();
                if (addressBeans.size() != 0) {
                    lat = addressBeans.get(0).getLat().toString();
                    lng = addressBeans.get(0).getLng().toString();
                }
                JumpUtils.toCollectDriverActivity(lat, lng);
                break;
            case R.id.btn_other_service:
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // Passes the shared extra-demand bean that observeOrderDetail fills, so edits from
                // a loaded order carry over.
                JumpUtils.toExtraDemandActivity(homeActVM.getExtraDemandBean());
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void observeOrderDetail() {
        // When an order detail is posted, its pay type replaces the pay party. Its text fields are
        // written into the existing extra-demand bean in place rather than into a new one.
        homeActVM.getOrderDetailBeanLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(OrderDetailBean orderDetailBean) {
                if (orderDetailBean != null) {
                    homeActVM.updatePayParty(orderDetailBean.getRealPayType());

                    ExtraDemandBean extraDemandBean = homeActVM.getExtraDemandBean();
                    extraDemandBean.setOtherService(orderDetailBean.getOtherService());
                    extraDemandBean.setGoodsGategory(orderDetailBean.getGoodsGategory());
                    extraDemandBean.setRemark(orderDetailBean.getRemark());

                    // hasReceipt is true only when the other-service text contains the
                    // other_service_3 string. When the text is null or empty, hasReceipt keeps its
                    // previous value.
                    if (!TextUtils.isEmpty(orderDetailBean.getOtherService())) {
                        extraDemandBean.setHasReceipt(orderDetailBean.getOtherService().indexOf(ResourcesUtils.getString(R.string.other_service_3)) != -1);
                    }

                    // The goods picture is copied only while the static isChangeOrder flag is set.
                    // Otherwise any picture already in the bean is kept.
                    if (RxBusTagConfig.isChangeOrder) {
                        extraDemandBean.setOrderImg(orderDetailBean.getGoodsPic());
                    }
                }
            }
        });
    }

    /**
     * 切换车型，重新查询司机
     */
    private void observeSelectVerhicle() {
        // On a vehicle change, repeats onCheckChange's checks and query for a logged-in user with
        // the switch on. It reads the vehicle from getSelectVehicle, not from the emitted value.
        homeActVM.getVehicleLiveData().observe(this, new Observer<VehicleBean>() {
            @Override
            public void onChanged(VehicleBean vehicleBean) {
                if (SpKeyConfig.getUserInfo() != null) {
                    if (priorityDriverSwitch.isChecked()) {
                        BaseAddressBean starAddressBean = homeActVM.getAddressBeans().get(0);
                        VehicleBean selectVehicle = homeActVM.getSelectVehicle();
                        if (selectVehicle == null) {
                            showToast(ResourcesUtils.getString(R.string.place_select_vehicle));
                            priorityDriverSwitch.setChecked(false);
                        } else if (starAddressBean.isVoid()) {
                            showToast(ResourcesUtils.getString(R.string.place_select_star_place));
                            priorityDriverSwitch.setChecked(false);
                        } else {
                            mViewModel.requestHasDriver(selectVehicle.getCartypeId(), starAddressBean.getAdcode(), starAddressBean.getLat().toString(), starAddressBean.getLng().toString());
                        }
                    }
                }
            }
        });
    }

}
