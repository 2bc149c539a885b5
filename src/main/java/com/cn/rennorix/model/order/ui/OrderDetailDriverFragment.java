/*
 * Shows the driver card for an order from the OrderDetailsActivityVM that the host activity
 * shares, and handles the card's contact, evaluate and collect actions. onInit starts observing
 * the view model's driver info. Each emission either hides the card or fills it with the name,
 * plate, vehicle type, avatar, star image and button states. Data comes from two sources: the
 * driver info emitted, and the order detail bean read from the same view model. The click handler
 * then opens the phone dialog, one of two evaluation screens, or a confirmation dialog that adds
 * the driver to the user's drivers.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.order.viewModel.OrderDetailsActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.DriverInfoBean;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.dialog.CustomPromptDialog;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;

/**
 *description: 司机信息
 */
public class OrderDetailDriverFragment extends LiveDataFragment<OrderDetailsActivityVM> {
    /**
     * These fields are filled by OrderDetailDriverFragment_ViewBinding and are only valid while
     * the view is bound.
     */
    @BindView(R.id.img_driver_star)
    ImageView imgDriverStar;
    @BindView(R.id.img_driver_head)
    RoundImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_vehicle_num)
    TextView tvVehicleNum;
    @BindView(R.id.tv_is_mydriver)
    TextView tvIsMydriver;
    @BindView(R.id.layout_driver_info)
    ConstraintLayout layoutDriverInfo;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.layout_driver_btns)
    ConstraintLayout layoutDriverBtns;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.layout_content)
    ConstraintLayout layoutContent;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_evaluation)
    ImageView imgEvaluation;

    @Override
    protected OrderDetailsActivityVM getViewModel() {
        // Scoping the view model to the activity gives this fragment the same instance as the
        // activity's other fragments, so the order detail and driver info are shared. This needs
        // the fragment to be attached, because getActivity() must not be null.
        return ViewModelProviders.of(getActivity()).get(OrderDetailsActivityVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail_driver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The observer is registered once here, with the fragment as its lifecycle owner.
        observeDriverInfo();
    }

    private void observeDriverInfo() {
        mViewModel.getDriverInfoBeanLiveData().observe(this, new Observer<DriverInfoBean>() {
            @Override
            public void onChanged(DriverInfoBean info) {
                // The card is shown only when driver info is present and the order status is
                // "finish" or "cancel". Any other status, or null info, hides it. The order detail
                // bean and its status must already be set when driver info arrives, because both
                // are read here without a null check.
                if (info != null
                        && (mViewModel.getOrderDetailBean().getOrderStatus().equals("finish") ||
                        mViewModel.getOrderDetailBean().getOrderStatus().equals("cancel"))) {
                    layoutContent.setVisibility(View.VISIBLE);
                    initDrivetInfo(info);
                } else {
                    layoutContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 司机信息
     */
    private void initDrivetInfo(DriverInfoBean info) {
        // The "my driver" tag below uses the order's isMyDriver, while the collect row further
        // down uses the driver info's isMyDriver. The two flags are read from different objects.
        OrderDetailBean orderDetailBean = mViewModel.getOrderDetailBean();
        tvDriverName.setText(info.getName());
        tvVehicleNum.setText(info.getCarNo());
        tvVehicleType.setText(info.getCartypeName());
        if (orderDetailBean.isMyDriver()) {
            tvIsMydriver.setVisibility(View.VISIBLE);
        } else {
            tvIsMydriver.setVisibility(View.GONE);
        }

        //跳过缓存,刷新头像
        GlideApp.with(imgDriverHead)
                .load(info.getAvatar())
                .placeholder(R.mipmap.icon_default_head)
                .error(R.mipmap.icon_default_head)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgDriverHead);
        //设置司机星级
        int key = info.getStarLevel().setScale(0, BigDecimal.ROUND_UP).intValue();
        switch (key) {
            case 1:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_1).into(imgDriverStar);
                break;
            case 2:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_2).into(imgDriverStar);
                break;
            case 3:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_3).into(imgDriverStar);
                break;
            case 4:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_4).into(imgDriverStar);
                break;
            case 5:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_5).into(imgDriverStar);
                break;
            default:
                GlideApp.with(imgDriverStar).load(R.mipmap.level_1).into(imgDriverStar);
                break;
        }

        //订单已取消,隐藏司机操作栏
        if (orderDetailBean.getOrderStatus().equals("cancel")) {
            layoutDriverBtns.setVisibility(View.GONE);
        } else {
            layoutDriverBtns.setVisibility(View.VISIBLE);
        }

        //设置是否评论
        if (orderDetailBean.isEvaluate()) {
            llEvaluation.setEnabled(true);

            imgEvaluation.setEnabled(false);
            tvEvaluation.setText(ResourcesUtils.getString(R.string.see_evaluation));
        } else {
            llEvaluation.setEnabled(true);

            imgEvaluation.setEnabled(true);
            tvEvaluation.setText(ResourcesUtils.getString(R.string.evaluation_driver));
        }

        //设置是否收藏
        if (info.isMyDriver()) {
            llCollection.setEnabled(false);

            imgCollection.setEnabled(false);
            tvCollection.setText(ResourcesUtils.getString(R.string.have_collection));
        } else {
            llCollection.setEnabled(true);

            imgCollection.setEnabled(true);
            tvCollection.setText(ResourcesUtils.getString(R.string.collect_driver));
        }

    }


    @OnClick({R.id.ll_contact, R.id.ll_evaluation, R.id.ll_collection})
    public void onViewClicked(View view) {
        int id = view.getId();
        // When ClickUtils.check reports true for this id, the click is dropped before any action
        // runs.
        if(ClickUtils.check(id)){
            return;
        }
        switch (id) {
            case R.id.ll_contact://联系司机
                showCallPhoneDialog();
                break;
            case R.id.ll_evaluation://评价司机
                // If the order has already been evaluated, this opens the evaluation detail by
                // order id. Otherwise it opens the evaluation form with the order id and the
                // driver id.
                if (mViewModel.getOrderDetailBean().isEvaluate()) {
                    JumpUtils.toEvaluationDetail(mViewModel.getOrderId());
                } else {
                    JumpUtils.toEvaluationDriver(mViewModel.getOrderId(), mViewModel.getOrderDetailBean().getDriverId());
                }
                break;
            case R.id.ll_collection:
                // With no driver info in the view model the tap does nothing. The dialog's left
                // button confirms, and sends the driver's phone number to addMyDriver.
                DriverInfoBean driverInfo = mViewModel.getDriverInfo();
                if (driverInfo != null) {
                    new CustomPromptDialog.Builder(getContext())
                            .setTitle(R.string.collect_prompt)
                            .setValue(String.format(ResourcesUtils.getString(R.string.confirm_collect_the_driver), driverInfo.getName()))
                            .setLeft(R.string.collect)
                            .setRight(R.string.cancel)
                            .setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //收藏司机
                                    mViewModel.addMyDriver(driverInfo.getPhone());
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * 拨打电话弹窗
     */
    private void showCallPhoneDialog() {
        // The dialog comes from the base class's initPromptDialog. Confirming opens the dialer
        // with the driver phone taken from the order detail bean, not from the driver info.
        initPromptDialog().setValue(R.string.is_call_driver)
                .setLeft(R.string.confirm)
                .setRight(R.string.cancel)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拨打电话
                        PhoneUtils.dial(mViewModel.getOrderDetailBean().getDriverPhone());
                    }
                })
                .show();
    }

}
