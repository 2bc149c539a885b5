/*
 * Hosts the order details screen: it hands the launching intent to OrderDetailsActivityVM, then
 * reacts to the loaded OrderDetailBean. It fills in the order date line and picks the title bar
 * text and right-hand action from the order status. Fragments on the screen get the same view
 * model through the activity, so one load feeds all of them. A scroll listener on the window shows
 * a shadow line once the fragment container is scrolled. Finished orders get a more-menu popup
 * whose entries depend on complaint, payment and invoice state.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.order.viewModel.OrderDetailsActivityVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.OrderDetailBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.config.OrderType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.dialog.ListPopupwindow;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends LiveDataActivity<OrderDetailsActivityVM> {


    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.ns_fragments)
    NestedScrollView nsFragments;
    @BindView(R.id.line_shadow)
    View lineShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        observeOrdetDetail();
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.order_info));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last in onCreate, after the title bar has its default title and back action. A
        // later status update may overwrite that title.
        getIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntentData, which reads getIntent(), loads the new
        // order instead of the one the activity was first started with.
        setIntent(intent);
        getIntentData();
    }

    @Override
    protected OrderDetailsActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(OrderDetailsActivityVM.class);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            mViewModel.initOrderData(getIntent());
            // Removing before adding keeps a single registration when getIntentData runs again
            // from onNewIntent. Without it, each new intent would add another copy of the
            // listener.
            getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(changedListener);
            getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(changedListener);
        } else {
            finish();
        }
    }

    private ViewTreeObserver.OnScrollChangedListener changedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Any positive offset shows the shadow: scrollY 0 hides it, and scrollY 1 or more
            // shows it.
            if (nsFragments.getScrollY() > 0) {
                lineShadow.setVisibility(View.VISIBLE);
            } else {
                lineShadow.setVisibility(View.GONE);
            }
        }
    };

    private void observeOrdetDetail() {
        mViewModel.getOrderDetailBeanLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(OrderDetailBean orderDetailBean) {
                if (orderDetailBean == null) {
                    return;
                }

                // Only the format string differs between real-time and reservation orders. Both
                // insert the use time formatted with ShipperConfig.DEFAULT_FORMAT.
                if (OrderType.isRealTime(orderDetailBean.getOrderType())) {
                    //实时订单
                    tvOrderDate.setText(String.format(ResourcesUtils.getString(R.string.realtime_order_num), TimeUtils.millis2String(orderDetailBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT)));
                } else {
                    tvOrderDate.setText(String.format(ResourcesUtils.getString(R.string.reservation_order_num), TimeUtils.millis2String(orderDetailBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT)));
                }

                String orderStatus = orderDetailBean.getOrderStatus();
                // There is no default branch, so any other status leaves the current title and
                // right-hand item unchanged.
                switch (orderStatus) {
                    case "arrived":
                        //已到达(待装货)
                        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.title_order_arrived));
                        baseTitlebar.setHiddenRightTv();
                        break;
                    case "wait_arrive":
                        //已被接单(待到达)
                    case "wait_load":
                        //已司机接单（待装货）
                    case "loaded":
                        //已装货（待交付）
                        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.title_order_transit));
                        baseTitlebar.setHiddenRightTv();
                        break;
                    case "finish":
                        //已结单（已完成）
                        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.title_order_finish));
                        // Only finished orders get the more-menu, and every other handled status
                        // hides the right-hand text.
                        baseTitlebar.setRightOfTv(ResourcesUtils.getString(R.string.more_menu), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopup(v);
                            }
                        });
                        break;
                    case "cancel":
                        //已废弃 已取消
                        baseTitlebar.setHiddenRightTv();
                        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.title_order_cancel));
                        break;
                }
            }
        });
    }

    private void showPopup(View view) {
        final ListPopupwindow listPopupwindow = new ListPopupwindow(getApplicationContext());
        List<String> items = new ArrayList<>();

        // Menu entries are recomputed from getOrderDetailBean each time the popup opens, not
        // cached from an earlier order update.
        if (mViewModel.getOrderDetailBean().isComplain()) {
            items.add(ResourcesUtils.getString(R.string.complaints));
        }
        // The invoice entry requires the consignor as payer, invoice status 0, and money strictly
        // above the coupon total. For example, money 100 with coupons 100 compares equal and gets
        // no entry.
        if (mViewModel.getOrderDetailBean().getRealPayType() == OrderPayer.CONSIGNOR_PAY && mViewModel.getOrderDetailBean().getInvoiceStatus() == 0
                && mViewModel.getOrderDetailBean().getMoney().compareTo(mViewModel.getOrderDetailBean().getTotalCouponMoney()) > 0) {
            items.add(ResourcesUtils.getString(R.string.application_make_out_an_invoice));
        }
        // Customer service is always offered and always comes last.
        items.add(ResourcesUtils.getString(R.string.contact_customer_service));
        listPopupwindow.setItemList(items);
        listPopupwindow.setOnItemClickListener(new ListPopupwindow.onItemClickListener() {
            @Override
            public void onItemClickListener(String text) {
                // Items are told apart by their displayed text, so each branch must compare
                // against the same string resource that was used when the item was added.
                if (text.equals(ResourcesUtils.getString(R.string.photo))) {
                    //订单相册
                    JumpUtils.toOrderPhotosActivity(mViewModel.getAllPhotoList());
                } else if (text.equals(ResourcesUtils.getString(R.string.complaints))) {
                    //投诉建议
                    mViewModel.toFeedBack();
                } else if (text.equals(ResourcesUtils.getString(R.string.application_make_out_an_invoice))) {
                    //申请开票
                    JumpUtils.toInvoiceApplyAct(mViewModel.getOrderId());
                } else if (text.equals(ResourcesUtils.getString(R.string.contact_customer_service))) {
                    //联系客服
                    JumpUtils.toDefauleWebAct(WebApi.CALL_CENTER);
                }
            }
        });

        listPopupwindow.showAsDropDown(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the add in getIntentData, so the listener is not left on the
        // window's view tree.
        getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(changedListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details1;
    }

}
