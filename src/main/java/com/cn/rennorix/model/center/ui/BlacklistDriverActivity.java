/*
 * Shows the blacklisted drivers held by BlacklistDriverVM, with pull-to-refresh and a remove
 * action on each row. onCreate wires the title bar, the list and the refresh layout, and only then
 * issues the first request, so both observers are in place before any result arrives. The list
 * LiveData drives adapter refreshes and the loading indicator, and the count LiveData drives the
 * number shown beside the title.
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
import com.cn.rennorix.model.center.adapter.BlacklistDriverAdapter;
import com.cn.rennorix.model.center.viewModel.BlacklistDriverVM;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.MyDriverBean;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/*
 * 黑名单司机
 */
public class BlacklistDriverActivity extends LiveDataActivity<BlacklistDriverVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;
    private RecyclerView rvList;
    private BlacklistDriverAdapter blacklistDriverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        initTitleBar();
        initRecyclerView();
        initRefresh();
        // Runs after initTitleBar and initRecyclerView, which register the count and list
        // observers, so the first result reaches both.
        mViewModel.requestBlacklistDriver();
    }

    /*
     * 初始化列表
     */
    private void initRecyclerView() {
        rvList = loadingRv.getRecycleView();
        //设置适配器
        blacklistDriverAdapter = new BlacklistDriverAdapter(this, R.layout.item_blacklist_driver, mViewModel.getAllDriverList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(blacklistDriverAdapter);
        blacklistDriverAdapter.setOnRemoveClickListerer(new BlacklistDriverAdapter.OnRemoveClickListerer() {
            @Override
            public void onRemove(MyDriverBean myDriverBean) {
                // Removal goes through the view model; the screen changes only when the list
                // LiveData emits again.
                mViewModel.removeBlacklistDriver(myDriverBean);

            }
        });
        observeList();
    }

    /*
     * 监听司机列表数据变化
     */
    private void observeList() {
        mViewModel.getAllDriverListLiveData().observe(this, new Observer<List<MyDriverBean>>() {
            @Override
            public void onChanged(List<MyDriverBean> list) {
                // The emitted list argument is not used; the adapter re-reads the list it was
                // constructed with.
                rvList.getAdapter().notifyDataSetChanged();
                // The loading indicator is shown exactly when mViewModel.isRequested() returns
                // false.
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());
                // Load-more is switched off again after every emission, since this screen has no
                // paging.
                loadingRv.canLoadMore(false);

            }
        });

    }


    /*
     * 初始化刷新
     */
    private void initRefresh() {
        // Load-more is disabled here as well, which is why onLoadMore below is empty.
        loadingRv.getRefreshLayout().setEnableLoadMore(false);
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the same full request made in onCreate.
                mViewModel.requestBlacklistDriver();
            }
        });
    }

    /*
     * 初始化横幅
     */
    private void initTitleBar() {
        baseTitlebar.setTitleText(getResources().getString(R.string.blacklist_driver));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewModel.getAllDriverNumLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String num) {
                // A null count is skipped, so the title keeps its last sum; a count of "12" is
                // shown as "(12)".
                if (num != null) {
                    baseTitlebar.setTvSum("(" + num + ")");
                }
            }
        });
    }

    @Override
    protected BlacklistDriverVM getViewModel() {
        return ViewModelProviders.of(this).get(BlacklistDriverVM.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist_driver;
    }
}
