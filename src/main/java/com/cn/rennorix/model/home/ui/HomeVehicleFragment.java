/*
 * Shows the vehicles available for the chosen address as a horizontally paged list linked to a tab
 * strip, and reports the selected vehicle to the activity-scoped HomeActVM. The fragment's own
 * view model holds the vehicle list and the request state. Address changes from HomeActVM trigger
 * a request only when the adcode differs from the last requested one. Each new list rebuilds the
 * tab titles, refreshes the adapter and selects the first item, or the car from a pending order
 * detail. While the list is empty the fragment switches between a loading view and a no-vehicle or
 * error view.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.dialog.ui.VehicleChoiceDialog;
import com.cn.rennorix.model.home.adapter.HomeTabAdapter;
import com.cn.rennorix.model.home.adapter.VehicleAdapter;
import com.cn.rennorix.model.home.viewmodel.HomeActVM;
import com.cn.rennorix.model.home.viewmodel.HomeVehicleFragmentVM;
import com.cn.rennorix.utils.RecycleViewHelper;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.VehicleBean;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 首页 车辆 Fragment
 */
public class HomeVehicleFragment extends LiveDataFragment<HomeVehicleFragmentVM> {

    @BindView(R.id.vehicle_tab)
    MagicIndicator vehicleTab;
    @BindView(R.id.btn_to_left)
    ImageView btnToLeft;
    @BindView(R.id.btn_to_right)
    ImageView btnToRight;
    @BindView(R.id.rv_vehicle)
    RecyclerView rvVehicle;
    @BindView(R.id.layout_no_vehicle)
    LinearLayout layoutNoVehicle;
    @BindView(R.id.search_vehicle)
    LinearLayout searchVehicle;
    @BindView(R.id.loading_img)
    ImageView loadingImg;
    @BindView(R.id.rv_error)
    TextView rvError;

    private CommonNavigator commonNavigator;
    private HomeActVM homeActVM;
    private LinearLayoutManager vehicleManager;
    private List<String> tabTitles = new ArrayList<>();
    private int selectPosition; // 选中的车辆 position

    @Override
    protected HomeVehicleFragmentVM getViewModel() {
        // Assigned as a side effect of building the fragment's own view model; HomeActVM comes
        // from the activity's store, so its state and LiveData are shared with the activity, and
        // the rest of the fragment uses it without a null check.
        homeActVM = ViewModelProviders.of(getActivity()).get(HomeActVM.class);
        return ViewModelProviders.of(this).get(HomeVehicleFragmentVM.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_vehicle;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        initView();
        observeVehicleList();
        observeAddressList();
    }
    private void initView() {
        // The adapter is built over the list returned by getVehicleList(); initPageData only
        // notifies it, so the rows shown are whatever that list holds at the time.
        VehicleAdapter adapter = new VehicleAdapter(getContext(), R.layout.item_vehicle, mViewModel.getVehicleList());
        rvVehicle.setAdapter(adapter);
        vehicleManager = new LinearLayoutManager(getContext());
        vehicleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVehicle.setLayoutManager(vehicleManager);
        rvVehicle.setNestedScrollingEnabled(false);
        // PagerSnapHelper settles each fling on a single item; elsewhere
        // findFirstVisibleItemPosition is treated as the vehicle currently shown.
        new PagerSnapHelper().attachToRecyclerView(rvVehicle);
        // 初始化车辆 tab
        commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, tabs keep their own width and the strip scrolls instead of
        // squeezing every tab to fit.
        commonNavigator.setAdjustMode(false);
        // The adapter receives the tabTitles list itself, which initPageData refills in place
        // before calling notifyDataSetChanged on the navigator.
        commonNavigator.setAdapter(new HomeTabAdapter(tabTitles, rvVehicle));
        vehicleTab.setNavigator(commonNavigator);
        //RecycleView 联动 MagicIndicator
        RecycleViewHelper.bind(vehicleTab, rvVehicle, new RecycleViewHelper.OnSelectItemListener() {
            @Override
            public void onSelectItem(int position) {
                // selectPosition is kept for the all-vehicles dialog; the index must be valid for
                // the view model's list, or get throws.
                selectPosition = position;
                homeActVM.selectVehicle(mViewModel.getVehicleList().get(position));
            }
        });
    }

    /**
     * A null list returns without touching the UI, so old titles remain; an empty list clears the
     * titles and refreshes the tabs and list without selecting anything.
     */
    private void initPageData(List<VehicleBean> vehicleList) {
        if (vehicleList == null) {
            return;
        }
        tabTitles.clear();
        for (int i = 0; i < vehicleList.size(); i++) {
            tabTitles.add(vehicleList.get(i).getCarName());
        }
        // 刷新 Tab 数据
        commonNavigator.notifyDataSetChanged();
        // 刷新 RecycleView 数据
        rvVehicle.getAdapter().notifyDataSetChanged();
        // 在确保有车辆的情况下 选择默认第一个
        if (rvVehicle.getAdapter().getItemCount() > 0) {
            // For index 0 the selection is reported directly when the list is already at 0 or
            // nothing is laid out; otherwise it arrives through the scroll listener.
            checkSmoothScrollToPosition(0);
            vehicleTab.onPageSelected(0);
        }
    }
    @OnClick({R.id.btn_to_left, R.id.btn_to_right, R.id.layout_no_vehicle, R.id.btn_all_vehicle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 全部车辆
            case R.id.btn_all_vehicle:
                // When ClickUtils.check returns true for this id the tap is ignored, so the dialog
                // is not opened.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                showVehicleDialog();
                break;
            case R.id.btn_to_left:
                if (vehicleManager != null) {
                    // For example, with item 3 shown it scrolls to 2; at item 0, left is -1 and
                    // nothing happens.
                    int left = vehicleManager.findFirstVisibleItemPosition() - 1;
                    if (left >= 0 && rvVehicle.getAdapter().getItemCount() > 0) {
                        rvVehicle.smoothScrollToPosition(left);
                    }
                }
                break;
            case R.id.btn_to_right:
                if (vehicleManager != null) {
                    // The upper bound uses the view model's list size: with 4 vehicles and item 3
                    // shown, right is 4 and is rejected.
                    int right = vehicleManager.findFirstVisibleItemPosition() + 1;
                    if (right >= 0 && right < mViewModel.getVehicleList().size() && rvVehicle.getAdapter().getItemCount() > 0) {
                        rvVehicle.smoothScrollToPosition(right);
                    }
                }
                break;
            case R.id.layout_no_vehicle:
                //  未获取到车辆
                if (mViewModel.isRequestError()) {
                    // 网络请求错误 重新请求网络
                    // 刷新动画
                    initLoadVehicle();
                    // The activity's selection is cleared before the request with the activity's
                    // current adcode; the result comes back through observeVehicleList. A tap
                    // after an empty but successful result does nothing.
                    homeActVM.selectVehicle(null);
                    mViewModel.requestVehicleList(homeActVM.getAdcode());
                }
                break;
            default:
                break;
        }
    }
    // 显示全部车辆对话框
    private void showVehicleDialog() {
        // The dialog gets the full list and the current selectPosition, and its choice goes
        // through checkSmoothScrollToPosition, the same path the default selection takes.
        VehicleChoiceDialog dialog = new VehicleChoiceDialog(getContext());
        dialog.setAllVehicleBean(mViewModel.getVehicleList());
        dialog.setSelectPosition(selectPosition);
        dialog.setOnSelectVehicleListener(new VehicleChoiceDialog.OnSelectVehicleListener() {
            @Override
            public void onSelectVehicle(int position) {
                checkSmoothScrollToPosition(position);
            }
        });
        dialog.show();
    }
    // 滚动到指定位置 已在该位置时直接选中
    private void checkSmoothScrollToPosition(int position) {
        // findFirstVisibleItemPosition returns -1 when no item is laid out.
        int index = ((LinearLayoutManager) rvVehicle.getLayoutManager()).findFirstVisibleItemPosition();
        // 已经在该位置或 index == -1 时滚动不会回调 所以直接选中
        if (index == position || index < 0) {
            // Otherwise the selection is reported by the RecycleViewHelper listener once the
            // scroll lands; the scroll below is issued in both cases.
            homeActVM.selectVehicle(mViewModel.getVehicleList().get(position));
        }
        rvVehicle.smoothScrollToPosition(position);
    }

    /**
     * 监听车辆变化
     */
    private void observeVehicleList() {
        mViewModel.getVehicleListLiveData().observe(this, new Observer<List<VehicleBean>>() {
            @Override
            public void onChanged(List<VehicleBean> vehicleList) {
                // Tabs and adapter are refreshed first, so the visibility choice below only
                // decides which overlay covers them.
                initPageData(vehicleList);
                // 没有车辆的情况下显示 多次切换相同城市是通过 vehicleList 的数量来隐藏 没有车辆布局
                if (vehicleList == null || vehicleList.size() == 0) {
                    // 还未请求成功 所以显示正在加载页面
                    if (mViewModel.isInit()) {
                        // isInit means no result has arrived yet, so the loading view stays.
                        initLoadVehicle();
                    } else {
                        //加载完成但无车的页面
                        searchVehicle.setVisibility(View.GONE);
                        layoutNoVehicle.setVisibility(View.VISIBLE);
                        // 显示错误的文本UI
                        if(mViewModel.isRequestError()){
                            // The text tells a failed request apart from a successful but empty
                            // one; only the failed case lets a tap on layoutNoVehicle retry.
                            rvError.setText(ResourcesUtils.getString(R.string.home_error_vehicle));
                        }else {
                            rvError.setText(R.string.home_no_vehicle);
                        }
                    }
                    // In every empty-list branch the activity's selected vehicle is cleared.
                    homeActVM.selectVehicle(null);
                } else {
                    // With vehicles present, both overlays are hidden so the list shows.
                    layoutNoVehicle.setVisibility(View.GONE);
                    searchVehicle.setVisibility(View.GONE);
                }
                // 再者需要根据 OrderDetailBean 来重新选中
                if(homeActVM.getOrderDetailBean() != null){
                    // This runs after every list change; selectAgainCar clears the order detail
                    // once it has been applied.
                    selectAgainCar(homeActVM.getOrderDetailBean().getCartypeId());
                }
            }
        });
    }
    private void initLoadVehicle(){
        //展示正在加载
        GlideApp.with(loadingImg).load(R.drawable.loading).into(loadingImg);
        searchVehicle.setVisibility(View.VISIBLE);
        layoutNoVehicle.setVisibility(View.GONE);
    }
    // listener 地址
    private void observeAddressList() {
        homeActVM.getAddressLiveData().observe(this, new Observer<List<BaseAddressBean>>() {
            @Override
            public void onChanged(List<BaseAddressBean> addressBeans) {
                // A null or empty address list is ignored entirely.
                if (addressBeans != null && addressBeans.size() != 0) {
                    // 获取要请求车辆的 adcode
                    String adCode = homeActVM.getAdcode();
                    // adcode 为空 清空车辆
                    if (TextUtils.isEmpty(adCode)) {
                        // An empty adcode clears the vehicle list through the view model and
                        // clears the activity's selection.
                        mViewModel.notVehicleList();
                        homeActVM.selectVehicle(null);
                    } else {
                        // 如果相同城市 千万不能重新刷新   不相同城市重新请求网络
                        if (TextUtils.isEmpty(mViewModel.getOldAdcode()) || !mViewModel.getOldAdcode().equals(adCode)) {
                            //展示正在加载
                            initLoadVehicle();
                            // Runs on a new adcode or when none was requested before: loading
                            // view, cleared selection, then a request whose result reaches
                            // observeVehicleList.
                            homeActVM.selectVehicle(null);
                            mViewModel.requestVehicleList(adCode);
                        } else {
                            // 接单有详情 显示详情的车辆
                            if(homeActVM.getOrderDetailBean() != null){
                                // Same city, no request: either reselect the car from the order
                                // detail, or report again whatever vehicle is shown now.
                                selectAgainCar(homeActVM.getOrderDetailBean().getCartypeId());
                            }else {
                                homeActVM.selectVehicle(getNowSelectVehicle());
                            }
                        }
                    }
                }
            }
        });
    }
    // 根据订单信息来重新选中车辆
    private void selectAgainCar(String carId){
        // 如果和现在的城市不相同 也不刷新 毕竟没有这个车辆  没必要刷新
        if(!mViewModel.getOldAdcode().equals(homeActVM.getAdcode())){
            // Both early returns skip the reset at the end, so the order detail stays pending
            // until a list for the current adcode is present.
            return;
        }
        // 没有车辆数据 不用刷新
        List<VehicleBean> vehicleList = mViewModel.getVehicleList();
        if(vehicleList.size() <= 0){
            return;
        }
        // The first vehicle whose cartypeGroupId equals the order's car type id is scrolled to;
        // empty ids never match. After the loop, matched or not, the order detail LiveData is set
        // to null.
        for (int i = 0; i < vehicleList.size(); i++) {
            String cartypeGroupId = vehicleList.get(i).getCartypeGroupId();
            // carId 为订单车型id  cartypeGroupId 为车辆数据id
            if(!TextUtils.isEmpty(carId) && !TextUtils.isEmpty(cartypeGroupId) && carId.equals(cartypeGroupId)){
                checkSmoothScrollToPosition(i);
                break;
            }
        }
        // 重置为 null 防止再次调用
        homeActVM.getOrderDetailBeanLiveData().setValue(null);
    }

    // 获取当前显示的车辆
    private VehicleBean getNowSelectVehicle(){
        // A valid index updates selectPosition and returns the adapter's item; -1 or out of range
        // resets selectPosition to 0 and returns null, which clears the activity's selection.
        int postion = ((LinearLayoutManager) rvVehicle.getLayoutManager()).findFirstVisibleItemPosition();
        // 在范围内更新下标
        if(postion >= 0 && postion < rvVehicle.getAdapter().getItemCount()){
            selectPosition = postion;
            return ((VehicleAdapter)rvVehicle.getAdapter()).getDatas().get(postion);
        }
        selectPosition = 0;
        return null;
    }
}
