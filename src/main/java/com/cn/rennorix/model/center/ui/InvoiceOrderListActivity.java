/*
 * Lists orders for invoicing, paged, with pull-to-refresh and load-more. onCreate sets up the
 * title bar, the list and the refresh listeners. It then hands the launching Intent to the view
 * model, which starts loading. The adapter is built from the LiveData's value at setup time. Later
 * emissions only redraw the list and switch the loading view, and a second LiveData turns
 * load-more on or off.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.rennorix.R;
import com.cn.rennorix.model.center.adapter.InvoiceOrderListAdapter;
import com.cn.rennorix.model.center.viewModel.InvoiceOrderListVM;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class InvoiceOrderListActivity extends LiveDataActivity<InvoiceOrderListVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;

    /**
     * Taken from loadingRv rather than bound by id; it is set in initRecycleView before any
     * observer uses it.
     */
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_order_list;
    }

    @Override
    protected InvoiceOrderListVM getViewModel() {
        return ViewModelProviders.of(this).get(InvoiceOrderListVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        initTitleBar();
        initRecycleView();
        initRefresh();

        // Called last, so the list observer and the load-more observer are already registered when
        // data starts to arrive.
        mViewModel.initData(getIntent());
    }

    private void initTitleBar() {
        baseTitlebar.setTitleText(R.string.invoice_order);
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRecycleView() {
        recyclerView = loadingRv.getRecycleView();
        // The adapter gets the LiveData's current value once, at this moment. Later emissions are
        // not passed in, only announced through notifyDataSetChanged, so new rows appear only if
        // they land in this same list object.
        recyclerView.setAdapter(new InvoiceOrderListAdapter(this, R.layout.item_invoice_order_list, mViewModel.getInvoiceOrderListLiveData().getValue()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewModel.getInvoiceOrderListLiveData().observe(this, new Observer<List<OrderBean>>() {
            @Override
            public void onChanged(List<OrderBean> orderBeans) {
                recyclerView.getAdapter().notifyDataSetChanged();
                // Unlike the history screen, this observer sets visibility both ways: the loading
                // view shows while isRequested is false and hides once it is true.
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());
            }
        });
    }

    private void initRefresh() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false asks for the next page; true, on refresh, reloads from the start as the
                // list is first loaded.
                mViewModel.requestInvoiceOrderList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestInvoiceOrderList(true);
            }
        });
        mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean canLoadMore) {
                loadingRv.canLoadMore(canLoadMore);
            }
        });
    }
}
