/*
 * Order list screen that builds four OrderListFragment pages for order types 1 to 4 inside a
 * MyViewPager. A MagicIndicator tab strip, labelled from the order_tab array, is kept in step with
 * that pager. A count posted on RxBus under EVALUATE_NUM is handed to the tab adapter through
 * setShowMsg.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindArray;
import butterknife.BindView;

import com.cn.brisarex.adapter.FmAdapter;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.widget.MyViewPager;
import com.cn.rennorix.R;
import com.cn.rennorix.model.order.adapter.OrderListTabAdapter;
import com.cn.rennorix.model.order.viewModel.OrderListVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.widget.BaseTitleBar;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @ClassName OrderListActivity
 * @Description 订单列表界面
 */
public class OrderListActivity extends LiveDataActivity<OrderListVM> {

    /**
     * RxBus tag whose Integer payloads become the tab adapter's count.
     */
    public static final String EVALUATE_NUM = "EVALUATE_NUM";
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.tab_input_search)
    MagicIndicator tabInputSearch;
    @BindView(R.id.viewpage_address_type)
    MyViewPager viewpageAddressType;
    @BindArray(R.array.order_tab)
    String[] orderTab;

    private List<Fragment> fragmentList;
    private OrderListTabAdapter orderListTabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(getString(R.string.my_order));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListActivity.this.finish();
            }
        });
        addTabAndPage();
    }

    /**
     * Does nothing until addTabAndPage has created the tab adapter.
     */
    public void setShowMsg(int num) {
        if (orderListTabAdapter != null) {
            orderListTabAdapter.setNum(num);
        }
    }

    @Override
    protected OrderListVM getViewModel() {
        return ViewModelProviders.of(this).get(OrderListVM.class);
    }

    private void addTabAndPage() {
        fragmentList = new ArrayList<>();
        // Pages are added in the same order as the order_tab labels, so the i-th tab shows the
        // i-th fragment; the int is the order type that page loads.
        fragmentList.add(OrderListFragment.newInstance(1));
        fragmentList.add(OrderListFragment.newInstance(2));
        fragmentList.add(OrderListFragment.newInstance(3));
        fragmentList.add(OrderListFragment.newInstance(4));
        FmAdapter adapter = new FmAdapter(getSupportFragmentManager(), fragmentList);
        // A limit of 4 covers all three other pages, so no page is torn down while switching tabs.
        viewpageAddressType.setOffscreenPageLimit(4);
        viewpageAddressType.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own widths and the strip can scroll instead of
        // stretching them to fill the width.
        commonNavigator.setAdjustMode(false);
        orderListTabAdapter = new OrderListTabAdapter(orderTab, viewpageAddressType);
        commonNavigator.setAdapter(orderListTabAdapter);
        tabInputSearch.setNavigator(commonNavigator);
        // Feeds pager scrolling and page changes into the indicator; the tab adapter was also
        // given the pager when it was built.
        ViewPagerHelper.bind(tabInputSearch, viewpageAddressType);
        // Subscribed last, once the tab adapter exists to receive counts.
        registerNum();
    }

    private void registerNum() {
        // asOnMain delivers each count on the main thread and ends the subscription with this
        // activity's lifecycle, so setShowMsg runs on the UI thread and stops after the activity
        // goes away.
        RxBus.getDefault()
                .register(EVALUATE_NUM, Integer.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        OrderListActivity.this.setShowMsg(integer);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
