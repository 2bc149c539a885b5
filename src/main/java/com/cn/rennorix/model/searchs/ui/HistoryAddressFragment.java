/*
 * Shows the search history as a list and lets the user pick an entry, open map search or clear the
 * history. All of these act on the SearchActivityVM shared with the hosting activity. Setup waits
 * for onLazyInitView, when the bound views exist. It underlines the clear button's text, builds
 * the list from the view model's history list, and then starts watching the history LiveData. Each
 * change to the history is pushed to the screen with notifyDataSetChanged.
 */
package com.cn.rennorix.model.searchs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.adapter.SearchAddressAdapter;
import com.cn.rennorix.model.searchs.viewmodel.SearchActivityVM;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.rennorix.utils.SearchHistoryUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.SearchBean;

import java.util.List;

public class HistoryAddressFragment extends LiveDataFragment<SearchActivityVM> {

    @BindView(R.id.btn_clean_history)
    TextView btnCleanHistory;
    @BindView(R.id.layout_to_map)
    ConstraintLayout layoutToMap;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;
    private SearchAddressAdapter mAdapter;
    private RecyclerView rvList;

    @Override
    protected SearchActivityVM getViewModel() {
        // Taking the view model from the activity rather than the fragment lets this fragment and
        // its siblings read and write the same history and selection.
        return ViewModelProviders.of(getActivity()).get(SearchActivityVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_address;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Rebuilds the label as an underlined span over the text already set, so the wording still
        // comes from the layout.
        btnCleanHistory.setText(new SpanUtils().append(btnCleanHistory.getText()).setUnderline().create());
        initRecycle();
        observeHistory();
    }

    private void initRecycle() {
        layoutToMap.setVisibility(View.VISIBLE);
        rvList = loadingRv.getRecycleView();
        // History is one fixed list, so both paging and pull-to-refresh are turned off.
        loadingRv.canLoadMore(false);
        loadingRv.getRefreshLayout().setEnableRefresh(false);//是否启用下拉刷新
        // The adapter starts from the list returned by getHistoryLists, the same call the
        // clear-history case empties later.
        mAdapter = new SearchAddressAdapter(getContext(), R.layout.item_search_address, mViewModel.getHistoryLists(),true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap is dropped whenever ClickUtils.check returns true for the item view's id.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // The position indexes the adapter's current data. AddressUtils combines that
                // entry with the view model's current base address bean, and the result goes to
                // selectAddress.
                SearchBean searchBean = mAdapter.getDatas().get(position);
                mViewModel.selectAddress(AddressUtils.searchBeanToBaseAddressBean(mViewModel.getBaseAddressBean(), searchBean));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void observeHistory() {
        // Using the fragment as the lifecycle owner limits updates to its lifecycle. The emitted
        // list is not read here; each emission only triggers a full refresh of the adapter.
        mViewModel.getHistoryLiveData().observe(this, new Observer<List<SearchBean>>() {
            @Override
            public void onChanged(List<SearchBean> list) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.btn_to_map_search, R.id.btn_clean_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_map_search:
                mViewModel.toMapSearch();
                break;
            case R.id.btn_clean_history:
                // Clearing has two steps: the stored history goes through SearchHistoryUtils, then
                // the view model's in-memory list is emptied and the list view is refreshed.
                SearchHistoryUtils.cleanHistoryData();
                ((SearchActivityVM)mViewModel).getHistoryLists().clear();
                // rvList is set in initRecycle, so this case depends on onLazyInitView having run
                // before the button is pressed.
                rvList.getAdapter().notifyDataSetChanged();
                break;
              default:
                  break;
        }
    }
}
