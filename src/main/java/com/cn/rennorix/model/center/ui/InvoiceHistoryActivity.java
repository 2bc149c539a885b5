/*
 * Shows a paged list of past invoice applications, with pull-to-refresh and load-more. The view
 * model holds the list, and the adapter is built over it. onCreate sets up the title bar, the list
 * and the refresh listeners, and then asks for the first page. After that, each LiveData emission
 * only triggers a redraw and may hide the loading view. A second LiveData turns load-more on or
 * off in the refresh widget.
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
import com.cn.rennorix.model.center.adapter.InvoiceHistoryAdapter;
import com.cn.rennorix.model.center.viewModel.InvoiceHistoryVM;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.InvoiceHistoryBean;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * @Description: 开票记录列表
 */
public class InvoiceHistoryActivity extends LiveDataActivity<InvoiceHistoryVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;

    /**
     * Not bound by id; taken from loadingRv inside initRecycle, so it is null until that runs.
     */
    private RecyclerView rvList;
    private InvoiceHistoryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the title bar and list views are only available once
        // the base activity has set up the layout.
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.invoice_history));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initRecycle();
        initRefreshLayout();

        // Uses the same true flag as pull-to-refresh, so opening the screen loads the list the way
        // a refresh does. The flag is false only for load-more.
        mViewModel.requestHistory(true);
    }

    @Override
    protected InvoiceHistoryVM getViewModel() {
        return ViewModelProviders.of(this).get(InvoiceHistoryVM.class);
    }

    private void initRecycle() {
        rvList = loadingRv.getRecycleView();
        // The adapter takes the view model's list object here. The observer below ignores the list
        // it is sent and only calls notifyDataSetChanged, so the rows come from this list object.
        mAdapter = new InvoiceHistoryAdapter(this, R.layout.item_trip_history, mViewModel.getInvoiceHistoryList());
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // Registered only after mAdapter is assigned, because the callback dereferences it.
        observeOrderList();
    }

    private void observeOrderList() {
        mViewModel.getInvoiceHistoryListLiveData().observe(this, new Observer<List<InvoiceHistoryBean>>() {
            @Override
            public void onChanged(List<InvoiceHistoryBean> orderBeans) {
                mAdapter.notifyDataSetChanged();
                // The loading view is only ever hidden here, never shown again, and only once the
                // view model reports that a request has completed.
                if (mViewModel.isRequested()) {
                    loadingRv.setLoadingVisibility(false);
                }
            }
        });
    }

    private void initRefreshLayout() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestHistory(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestHistory(true);
            }
        });
        // The load-more switch is driven by the view model's LiveData, so the refresh widget stops
        // offering more pages when the view model says so.
        observeCanLoadMore();
    }

    private void observeCanLoadMore() {
        mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadingRv.canLoadMore(aBoolean);
            }
        });
    }


}
