/*
 * Lets the user build the list of route addresses and choose between an immediate and a scheduled
 * order. All of this state is held in the activity-scoped HomeActVM, so it outlives the fragment's
 * view. The address adapter is given HomeActVM's list object itself. A parallel list of row
 * indexes feeds the swap column and is rebuilt to the same length whenever the address LiveData
 * posts, after which both adapters redraw. Taps only call HomeActVM, and the screen changes only
 * through the two observers; a reservation value opens the time dialog.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.dialog.ui.BespeakTimeDialog;
import com.cn.rennorix.model.home.adapter.HomeAddressAdapter;
import com.cn.rennorix.model.home.adapter.HomeAddressSwapAdapter;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.home.viewmodel.HomeAddressFragmentVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.OrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 地址 Fragment: 起点、途经点、终点，实时/预约
 */
public class HomeAddressFragment extends LiveDataFragment<HomeAddressFragmentVM> {

    /**
     * The selected state of these two buttons shows the order type, and only the order-type
     * observer sets it.
     */
    @BindView(R.id.btn_real_time)
    TextView btnRealTime;
    @BindView(R.id.btn_reservation)
    TextView btnReservation;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.rv_swap)
    RecyclerView rvSwap;

    /**
     * Obtained in getViewModel; onInit and every handler rely on it being set.
     */
    private HomeActVM homeActVM;
    private HomeAddressAdapter addressAdapter;
    private HomeAddressSwapAdapter swapAdapter;
    // One entry per address row; only the count is read by the swap adapter.
    private List<Integer> swapList = new ArrayList<>();

    @Override
    protected HomeAddressFragmentVM getViewModel() {
        // The address list and the order type live in the activity-scoped HomeActVM.
        homeActVM = ViewModelProviders.of(getActivity()).get(HomeActVM.class);
        // This is the model returned to LiveDataFragment; homeActVM is only stored along the way.
        return ViewModelProviders.of(this).get(HomeAddressFragmentVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_address;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // initView must run before the observers, because their callbacks use both adapters and
        // observing may deliver a current value at once.
        initView();
        observeAddress();
        observeOrderType();
        // 默认实时
        if (homeActVM.getOrderTypeLiveData().getValue() == null) {
            // This runs only when no type has been posted yet, so a recreated view keeps the type
            // chosen before.
            homeActVM.selectCityRealTime();
        }
    }

    private void initView() {
        // The adapter holds HomeActVM's own list, which is edited in place and re-posted.
        addressAdapter = new HomeAddressAdapter(getContext(), R.layout.item_home_address, homeActVM.getAddressBeans());
        addressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When ClickUtils.check returns true for this view id, the tap is dropped.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // The bean is taken from the adapter's data at the tapped position and opened in
                // the address search.
                toSearch(addressAdapter.getDatas().get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        addressAdapter.setRemoveClickListerer(new HomeAddressAdapter.OnRemoveClickListerer() {
            @Override
            public void onRemoveClick(int position) {
                // No view is changed here; the rows are redrawn by the address observer.
                homeActVM.removeAddress(position);
            }
        });
        addressAdapter.setOnEditerClickListener(new HomeAddressAdapter.OnEditerClickListener() {
            @Override
            public void onEditorClick(BaseAddressBean bean, int position) {
                // 空地址先搜索，有地址则编辑联系人
                if (bean.isVoid()) {
                    toSearch(bean);
                } else {
                    JumpUtils.toUserInformationDialog(bean, true, HomeActVM.isAutoInputPhone, HomeActVM.resultCode);
                }
            }
        });
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        rvAddress.setNestedScrollingEnabled(false);
        rvAddress.setAdapter(addressAdapter);

        // swapList holds only row indexes rebuilt in observeAddress, not address data.
        swapAdapter = new HomeAddressSwapAdapter(getContext(), R.layout.item_home_address_swap, swapList);
        swapAdapter.setSwapClickListerer(new HomeAddressSwapAdapter.OnSwapClickListerer() {
            // Tapping the swap control at row 2 swaps addresses 1 and 2.
            @Override
            public void onSwapClick(int position) {
                // 与上一个地址交换
                homeActVM.swapData(position - 1, position);
            }
        });
        rvSwap.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSwap.setNestedScrollingEnabled(false);
        rvSwap.setAdapter(swapAdapter);
    }

    /**
     * Row taps and editor taps on an empty address both come here, with the same flag and request
     * code taken from HomeActVM.
     */
    private void toSearch(BaseAddressBean bean) {
        JumpUtils.toAddressSearchActivity(bean, true, true, HomeActVM.isAutoInputPhone, HomeActVM.resultCode);
    }

    @OnClick({R.id.btn_real_time, R.id.btn_reservation, R.id.btn_add_address})
    public void onViewClicked(View view) {
        // The ids come from the @OnClick list; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.btn_real_time:
                homeActVM.selectCityRealTime();
                break;
            case R.id.btn_reservation:
                homeActVM.selectCityReservation();
                break;
            case R.id.btn_add_address:
                homeActVM.addAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 监听地址
     */
    private void observeAddress() {
        homeActVM.getAddressLiveData().observe(this, new Observer<List<BaseAddressBean>>() {
            @Override
            public void onChanged(List<BaseAddressBean> addressBeans) {
                if (addressBeans == null) {
                    return;
                }
                // The list is refilled as 0 to n-1, so three addresses give [0, 1, 2] and both
                // lists show the same number of rows.
                swapList.clear();
                for (int i = 0; i < addressBeans.size(); i++) {
                    swapList.add(i);
                }
                // Full refreshes are used because the list is edited in place, so the adapter
                // cannot tell which rows changed.
                addressAdapter.notifyDataSetChanged();
                swapAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 监听订单类型 预约时选择时间（checkTime 未选时间时会重新发送预约类型）
     */
    private void observeOrderType() {
        homeActVM.getOrderTypeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                if (type == null) {
                    return;
                }
                boolean isReservation = OrderType.isReservation(type);
                // Exactly one of the two buttons is selected at any time.
                btnRealTime.setSelected(!isReservation);
                btnReservation.setSelected(isReservation);
                if (isReservation) {
                    // The dialog opens for every reservation value the observer receives,
                    // including a repeated one.
                    showTimeDialog();
                }
            }
        });
    }

    private void showTimeDialog() {
        // A new dialog is made each time, preset to the time stored in HomeActVM.
        BespeakTimeDialog dialog = new BespeakTimeDialog(getContext());
        dialog.setSelectTime(homeActVM.getSelectTime());
        dialog.setOnTimeSelect(new BespeakTimeDialog.OnTimeSelect() {
            @Override
            public void onTimeSelect(long time) {
                // Only the time is stored; the order type is left as it is.
                homeActVM.setSelectTime(time);
            }
        });
        dialog.show();
    }
}
