/*
 * Lists the user's saved routes page by page through LocationCommonRouteVM, with pull-to-refresh
 * and load-more. Tapping a route posts its address on RxBus under the key from the
 * "RESULT_CODE_KEY" extra and closes the screen. The title bar's right action opens the route
 * editor, and a true value posted under UPDATE_PATH_TAG triggers an automatic refresh. The adapter
 * shares the view model's list, and LiveData observers refresh it, hide the loading view and turn
 * load-more on or off.
 */
package com.cn.rennorix.model.location;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.model.location.adapter.CommonRouterAdapter;
import com.cn.rennorix.model.location.viewModel.LocationCommonRouteVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.MyPathBean;
import com.cn.evsadex.widget.BaseTitleBar;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.List;

/**
 * 常用路线
 */
public class CommonRouteActivity extends LiveDataActivity<LocationCommonRouteVM> {

    /**
     * Public so that other screens can post true under it to make this list refresh.
     */
    public static final String UPDATE_PATH_TAG = "UPDATE_PATH_TAG";//刷新我的路线
    private RecyclerView rvList;
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;
    @BindString(R.string.add_path)
    String addPathStr;
    @BindString(R.string.common_path)
    String commonPathStr;

    /**
     * Key that the picked address is posted under on RxBus.
     */
    private String resultCode;//结果标识key

    private CommonRouterAdapter commonRouterAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_route;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // Empty only when there are no extras; if extras exist without this key, getString returns
        // null.
        resultCode = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("RESULT_CODE_KEY");
        baseTitlebar.setTitleText(commonPathStr);
        initTitleBar();
        initRecyclerView();
        initRefresh();
        registerUpdate();

        // Called after the observers are registered, so the first page's result is handled. true
        // loads from the start.
        mViewModel.requestMyPath(true);
    }

    private void initTitleBar() {
        baseTitlebar.setRightOfTv(addPathStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.check returns true for this view id, the tap is ignored and the
                // editor is not opened.
                if (ClickUtils.check(v.getId())) {
                    return;
                }
                JumpUtils.toEditorRouteActivity(null);
            }
        });

        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefresh() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false asks for the next page, while a refresh passes true to reload from the
                // start.
                mViewModel.requestMyPath(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestMyPath(true);
            }
        });
        observeCanLoadMore();
    }

    private void registerUpdate() {
        // RxLife ties the subscription to this activity's lifecycle; errors and completion are
        // ignored.
        RxBus.getDefault().register(UPDATE_PATH_TAG, Boolean.class).as(RxLife.as(this)).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Null and false values are ignored. true starts autoRefresh, which reaches
                // onRefresh and so requestMyPath(true).
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    loadingRv.getRefreshLayout().autoRefresh();
                }
            }
        });
    }

    private void initRecyclerView() {
        rvList = loadingRv.getRecycleView();
        // The adapter is given the view model's list itself, which is why the observers only call
        // notifyDataSetChanged.
        commonRouterAdapter = new CommonRouterAdapter(this, R.layout.item_location_common_route, mViewModel.getAllMyPaths());
        rvList.setAdapter(commonRouterAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        commonRouterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter data directly; the address is posted even when
                // resultCode is null or empty.
                RxBus.getDefault().post(resultCode, commonRouterAdapter.getDatas().get(position).getAddress());
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeList();
    }

    private void observeList() {
        mViewModel.getAllMyPathsLiveData().observe(this, new Observer<List<MyPathBean>>() {
            @Override
            public void onChanged(List<MyPathBean> myPathBeans) {
                // The loading view stays visible until the view model reports that a request has
                // completed.
                rvList.getAdapter().notifyDataSetChanged();
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());
            }
        });
    }

    private void observeCanLoadMore() {
        mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Passes the view model's flag straight to the list to turn load-more on or off.
                loadingRv.canLoadMore(aBoolean);
            }
        });
    }

    @Override
    protected LocationCommonRouteVM getViewModel() {
        return ViewModelProviders.of(this).get(LocationCommonRouteVM.class);
    }
}
