/*
 * One page of the order list: each instance shows orders of a single type, held in its own
 * OrderListVM, inside a LoadingRecycleView with pull-to-refresh and load-more. The view model owns
 * the list the adapter displays, and the LiveData observers only redraw the adapter and toggle the
 * loading view and load-more switch. An UPDATE_ORDER_LIST event on RxBus scrolls to the top and
 * starts a refresh. Tapping an order hands its id and status to JumpUtils.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.model.order.adapter.OrderListFragmentAdapter;
import com.cn.rennorix.model.order.viewModel.OrderListVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.OrderBean;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.List;

/**
 * @ClassName OrderListFragment
 * @Description 订单列表
 */
public class OrderListFragment extends LiveDataFragment<OrderListVM> {

    /**
     * Bundle key for the order type passed to newInstance.
     */
    private static final String STATUS = "status";

    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;

    private OrderListFragmentAdapter mAdapter;
    /**
     * Order type, 0 until onInit reads it; it is used by every list request and by the adapter.
     */
    private int orderType = 0;
    private RecyclerView rvList;

    /**
     * @param status 订单类型
     * @return
     */
    public static OrderListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected OrderListVM getViewModel() {
        // Scoped to this fragment, so each of the four pages keeps a separate view model and list.
        return ViewModelProviders.of(this).get(OrderListVM.class);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Type 2 already requested its first page in onInit, so it is skipped here; every other
        // type makes its first request now, giving each page one initial load.
        if (orderType != 2) {
            mViewModel.requestOrderList(orderType, true);
        }
        registUpdateList();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Must run before initRecyclerView, which passes orderType to the adapter, and before the
        // type-2 request below.
        getIntends(savedInstanceState);
        initRecyclerView();
        initRefreshLayout();
        if (orderType == 2) {
            mViewModel.requestOrderList(orderType, true);
        }
    }

    private void registUpdateList() {
        RxBus.getDefault()
                .register("UPDATE_ORDER_LIST", Boolean.class)
                .as(RxLife.asOnMain(OrderListFragment.this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean update) {
                        // Scrolls to the top only if rows exist, then starts an animated refresh
                        // of the list after a 200 ms delay.
                        if (loadingRv.getRecycleView().getAdapter().getItemCount() > 0) {
                            loadingRv.getRecycleView().smoothScrollToPosition(0);
                        }
                        loadingRv.getRefreshLayout().autoRefresh(200);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initRecyclerView() {
        rvList = loadingRv.getRecycleView();
        // The adapter is given the view model's own list, so changes the view model makes appear
        // after notifyDataSetChanged without any copying.
        mAdapter = new OrderListFragmentAdapter(getContext(), R.layout.item_order_list, mViewModel.getOrderList(), orderType);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's data, which is that same shared list.
                OrderBean orderBean = (OrderBean) mAdapter.getDatas().get(position);
                String orderId = orderBean.getOrderId();
                String statue = orderBean.getOrderStatus();
                JumpUtils.jumpAboutOrderActivityFromOrderList(orderId, statue);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        observeOrderList();

    }

    private void initRefreshLayout() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The second argument is false for load-more, and true for refresh and for the
                // first load.
                mViewModel.requestOrderList(orderType, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestOrderList(orderType, true);
            }
        });
        observeCanLoadMore();
    }

    private void observeOrderList() {
        mViewModel.getOrderListLiveData().observe(this, new Observer<List<OrderBean>>() {
            @Override
            public void onChanged(List<OrderBean> list) {
                // The emitted list is not read, because the adapter already holds the view model's
                // list.
                mAdapter.notifyDataSetChanged();
                // The loading view shows only while isRequested is false.
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());
            }
        });

    }

    private void observeCanLoadMore() {
        mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadingRv.canLoadMore(aBoolean);
            }
        });
    }

    private void getIntends(Bundle savedInstanceState) {
        // Reads the bundle that onInit receives; getInt gives 0 when STATUS is missing.
        orderType = savedInstanceState.getInt(STATUS);
    }
}
