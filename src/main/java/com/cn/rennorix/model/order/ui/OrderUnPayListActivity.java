/*
 * Lists orders waiting for payment, with pull-to-refresh and load-more. Every request goes to
 * OrderListVM.requestOrderList with list type 5 and a flag that is true for the first load and for
 * refresh, and false for load-more. initView sets up the RxBus subscription, the adapter, the
 * observers and the refresh listener before it makes the first request. From then on, the view
 * model's LiveData drives adapter refreshes, the loading indicator and whether load-more is
 * enabled. An "UPDATE_ORDER_LIST" event on RxBus scrolls the list to the top and starts a refresh,
 * and tapping an order passes its id and status to JumpUtils.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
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
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.List;

public class OrderUnPayListActivity extends LiveDataActivity<OrderListVM> {
  @BindView(R.id.base_titlebar)
  BaseTitleBar baseTitlebar;
  @BindView(R.id.loading_rv)
  LoadingRecycleView loadingRv;
  /**
   * The RecyclerView inside loadingRv, taken in initRecyclerView and used for the layout manager
   * and the adapter.
   */
  private RecyclerView rvList;
  private OrderListFragmentAdapter mAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order_un_pay_list;
  }

  @Override
  protected OrderListVM getViewModel() {
    // ViewModelProvider(this) ties the view model to this activity, so the same OrderListVM
    // instance is returned after a configuration change.
    return new ViewModelProvider(this).get(OrderListVM.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  private void initView() {
    setWindowStatusBarColor(R.color.transparent);
    baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.wait_to_pay_order));
    baseTitlebar.setImgLeftOf(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    registUpdateList();
    initRecyclerView();
    initRefreshLayout();
    // 5 is the order list type shown on this screen (orders waiting for payment)
    mViewModel.requestOrderList(5, true);
  }


  private void registUpdateList() {
    // RxLife.asOnMain(this) delivers events on the main thread and ends the subscription with the
    // activity's lifecycle.
    RxBus.getDefault().register("UPDATE_ORDER_LIST", Boolean.class)
            .as(RxLife.asOnMain(this))
            .subscribe(new DefaultSubscriber<Boolean>() {
              @Override
              public void onNext(Boolean aBoolean) {
                // The Boolean payload is never read, so every event causes the same reaction. The
                // list scrolls to the top only when it has rows.
                if (loadingRv.getRecycleView().getAdapter().getItemCount() > 0)
                  loadingRv.getRecycleView().smoothScrollToPosition(0);
                // Asks the refresh layout to start a refresh after a 200 ms delay.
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
    // The adapter gets the same list type 5 as the requests, along with the view model's order
    // list.
    mAdapter = new OrderListFragmentAdapter(this, R.layout.item_order_list,
            mViewModel.getOrderList(), 5);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the adapter's own data list, and the item there is cast to OrderBean.
        OrderBean orderBean = (OrderBean) mAdapter.getDatas().get(position);
        JumpUtils.jumpAboutOrderActivityFromOrderList(orderBean.getOrderId(), orderBean.getOrderStatus());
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
        // Load-more passes false, the only call that does.
        mViewModel.requestOrderList(5, false);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh passes true, as the first load in initView does.
        mViewModel.requestOrderList(5, true);
      }
    });
    observeCanLoadMore();
  }

  private void observeOrderList() {
    mViewModel.getOrderListLiveData().observe(this, new Observer<List<OrderBean>>() {
      @Override
      public void onChanged(List<OrderBean> orderBeans) {
        mAdapter.notifyDataSetChanged();
        // The loading indicator stays visible while isRequested() is false and is hidden on every
        // update once it turns true.
        loadingRv.setLoadingVisibility(!mViewModel.isRequested());
      }
    });
  }

  private void observeCanLoadMore() {
    mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        // Enables or disables load-more from the view model's flag each time that flag changes.
        loadingRv.canLoadMore(aBoolean);
      }
    });
  }
}
