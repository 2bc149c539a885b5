/*
 * Lists keyword search results from the shared SearchActivityVM, with load-more but no
 * pull-to-refresh. The adapter holds the view model's search list itself, so the observers only
 * notify the adapter and never replace its data. Tapping a row converts the SearchBean into a
 * BaseAddressBean based on the current bean, selects it, and records it in history. The map button
 * asks the view model for map search, which SearchActivity observes and acts on.
 */
package com.cn.rennorix.model.searchs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.adapter.SearchAddressAdapter;
import com.cn.rennorix.model.searchs.viewmodel.SearchActivityVM;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.SearchBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SearchListFragment extends LiveDataFragment<SearchActivityVM> {
    @BindView(R.id.layout_to_map)
    ConstraintLayout layoutToMap;
    @BindView(R.id.btn_clean_history)
    TextView btnCleanHistory;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;
    private RecyclerView rvList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected SearchActivityVM getViewModel() {
        // The activity scope makes this the same view model instance that SearchActivity and the
        // other search fragments use.
        return ViewModelProviders.of(getActivity()).get(SearchActivityVM.class);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The list is built on first lazy init, after views are bound.
        initSearchList();
    }

    private void initSearchList() {
        rvList = loadingRv.getRecycleView();
        // Pull-to-refresh is turned off, so only the load-more callback below does anything.
        loadingRv.getRefreshLayout().setEnableRefresh(false);
        // The adapter gets the view model's list reference, so changes the view model makes to
        // that list appear after notifyDataSetChanged.
        SearchAddressAdapter searchAddressAdapter = new SearchAddressAdapter(getContext(), R.layout.item_search_address, mViewModel.getSearchList(), false);
        // The clean-history button from the shared layout is hidden in this list.
        btnCleanHistory.setVisibility(View.GONE);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(searchAddressAdapter);

        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks the view model for the next page of the current keyword.
                mViewModel.loadMoreOfKey();
            }
        });
        searchAddressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When ClickUtils.check reports true for this view id, the tap is dropped.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // The position indexes the adapter's data, and each item is assumed to be a
                // SearchBean.
                SearchBean searchBean = (SearchBean) searchAddressAdapter.getDatas().get(position);
                // The address is selected before the history entry is added.
                mViewModel.selectAddress(AddressUtils.searchBeanToBaseAddressBean(mViewModel.getBaseAddressBean(), searchBean));
                mViewModel.addHistoryAddress(searchBean);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeSearchResult();
        observeSearchKeyList();
    }

    private void observeSearchResult() {
        mViewModel.getSearchListOfKeyLiveData().observe(this, new Observer<List<SearchBean>>() {
            @Override
            public void onChanged(List<SearchBean> searchBeans) {
                // Closes the header or footer, which ends a load-more indicator, before the list
                // is redrawn.
                loadingRv.getRefreshLayout().closeHeaderOrFooter();
                // The emitted list is not read; the adapter already holds the shared list.
                rvList.getAdapter().notifyDataSetChanged();
                loadingRv.setLoadingVisibility(false);
            }
        });
    }

    private void observeSearchKeyList() {
        mViewModel.getSearchKeyLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String key) {
                // The full loading view appears only when a keyword search starts at INIT_PAGE.
                // Later pages keep the list visible and rely on the load-more footer.
                if (mViewModel.getPAGE() == SearchActivityVM.INIT_PAGE) {
                    loadingRv.setLoadingVisibility(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_to_map_search)
    public void onViewClicked() {
        mViewModel.toMapSearch();

    }
}
