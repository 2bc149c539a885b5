/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list and reports a tapped address
 * to the host activity's shared view model as the chosen result. The list's data object belongs to
 * this fragment's view model, which the adapter reads directly. A LiveData change only redraws the
 * list and toggles the loading view. The add and edit buttons open the editor, and the editor
 * posts a bus event after a save, which triggers a fresh refresh here. Setup runs lazily, on first
 * visibility, before the first request.
 */
package com.cn.rennorix.model.searchs.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.model.searchs.adapter.DefaultAddressAdapter;
import com.cn.rennorix.model.searchs.viewmodel.DefaultAddressFragmentVM;
import com.cn.rennorix.model.searchs.viewmodel.SearchActivityVM;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.List;

/**
 * 默认地址列表
 */
public class DefaultAddressFragment extends LiveDataFragment<DefaultAddressFragmentVM> {

    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;

    private RecyclerView rvList;
    private DefaultAddressAdapter mAdapter;

    /**
     * Bus tag shared with the editor: a post on it makes this list refresh itself.
     */
    public static final String UPDATE_DEFAULT_LIST_TAG = "UPDATE_DEFAULT_LIST_TAG";
    //与Activity 的VM公用一个VM
    private SearchActivityVM searchActivityVM;

    @Override
    protected DefaultAddressFragmentVM getViewModel() {
        // Scoped to the activity, so this fragment and the activity share one instance and the
        // chosen address reaches the activity. This runs as a side effect of creating this
        // fragment's own view model.
        searchActivityVM = ViewModelProviders.of(getActivity()).get(SearchActivityVM.class);
        return ViewModelProviders.of(this).get(DefaultAddressFragmentVM.class);
    }

    /**
     * The adapter and observers must exist before the first request, so the result it posts can
     * reach the list.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
        initRefresh();
        registeUpdate();
        // true asks for the first page, as a pull-to-refresh does.
        mViewModel.requestDefaultList(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_address;
    }


    @OnClick(R.id.btn_add_default_address)
    public void onViewClicked() {
        JumpUtils.toEditorAddressActivity(null);
    }

    /**
     * 初始化列表
     */
    private void initRecycle() {
        rvList = loadingRv.getRecycleView();
        // The adapter is handed the view model's list itself, so the view model changes that list
        // and the observer only calls notifyDataSetChanged.
        mAdapter = new DefaultAddressAdapter(getContext(), R.layout.item_default_address, mViewModel.getAllDefaultAddressBeans());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        //地址点击事件监听
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores a repeated tap on the same view that comes too soon after the last one,
                // so one address is not chosen twice.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                // The position is used directly as an index into the data, with no header offset.
                DefaultAddressBean baseAddressBean = mAdapter.getDatas().get(position);
                //设置成结果
                searchActivityVM.selectAddress(AddressUtils.defaultAddressToBaseAddress(searchActivityVM.getBaseAddressBean(), baseAddressBean));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //编辑按钮点击事件
        mAdapter.setEditClickListener(new DefaultAddressAdapter.EditClickListener() {
            @Override
            public void onEditClick(DefaultAddressBean bean) {
                //跳到编辑界面，传递bean
                JumpUtils.toEditorAddressActivity(bean);
            }
        });
        observeList();

    }

    private void observeList() {
        // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
        mViewModel.getAllAddressLiveData().observe(this, new Observer<List<DefaultAddressBean>>() {
            @Override
            public void onChanged(List<DefaultAddressBean> collectAddressBeans) {
                rvList.getAdapter().notifyDataSetChanged();
                // The loading view stays visible until the view model reports that at least one
                // request has finished.
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());
            }
        });
    }

    /**
     * 初始化SmartRefresh
     */
    private void initRefresh() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // false asks for the next page; the view model decides from its own paging state
                // what to load.
                mViewModel.requestDefaultList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mViewModel.requestDefaultList(true);

            }
        });
        observeCanLoadMore();
    }

    /**
     * 是否可以上拉加载更多
     */
    private void observeCanLoadMore() {
        mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean canLoadMore) {
                // Enables or disables pull-up loading, following the view model's last answer.
                loadingRv.canLoadMore(canLoadMore);
            }
        });
    }

    /**
     * 更新
     */
    private void registeUpdate(){
        // The subscription is tied to the fragment's lifecycle through RxLife, so it is disposed
        // of with the fragment. Errors and completion are ignored.
        RxBus.getDefault()
                .register(UPDATE_DEFAULT_LIST_TAG, Boolean.class)
                .as(RxLife.as((LifecycleOwner) this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isRefresh) {
                        // The Boolean payload is ignored; autoRefresh runs the refresh animation
                        // and calls onRefresh, which reloads the first page.
                        loadingRv.getRefreshLayout().autoRefresh();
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
