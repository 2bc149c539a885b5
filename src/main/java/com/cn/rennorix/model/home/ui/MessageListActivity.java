/*
 * Shows a pull-to-refresh, paged list of messages for one group type taken from the launching
 * intent. Tapping a message opens a screen chosen by its notification type. The adapter and the
 * click handler both read the list returned by the view model's getAllMessage, so the list
 * observer only has to call notifyDataSetChanged when that LiveData fires. Refresh and load-more
 * ask the view model for the first or the next page of the same type. A second observer turns
 * load-more on or off. onCreate sets up the list and refresh listeners before reading the intent,
 * so the observers exist before the first request is sent.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.MessageBean;
import com.cn.rennorix.model.home.adapter.MessageAdapter;
import com.cn.rennorix.model.home.viewmodel.MessageVM;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 消息列表页面
 */
public class MessageListActivity extends LiveDataActivity<MessageVM> {
    /**
     * Intent extra holding the group type: 2 selects activity messages, anything else service
     * messages, and 1 is used when the extra is absent.
     */
    public static final String KEY = "MESSAGE_GROUP_TYPE";

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;


    private RecyclerView rvList;

    /**
     * Group type read once from the intent and reused by every refresh and load-more request.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected MessageVM getViewModel() {
        return ViewModelProviders.of(this).get(MessageVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below uses loadingRv, baseTitlebar and mViewModel, so they must be set by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);

        initRecyclerView();
        initRefreshLayout();
        getIntentData();
    }

    private void getIntentData() {
        // Only a missing intent is handled; the screen closes and no request is sent.
        if (getIntent() == null) finish();
        else {
            type = getIntent().getExtras().getInt(KEY, 1);
            initTitleBar();
            // true is the same flag used for pull-to-refresh, false the one used for load-more.
            mViewModel.requestMessageList(true, type);
        }
    }

    private void initTitleBar() {
        // 2 为活动消息，其余为服务消息
        if (type == 2)
            baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.activity_msg));
        else baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.service_msg));

        // The left title-bar image acts as a back button.
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        // The RecyclerView sits inside LoadingRecycleView, which also carries the refresh,
        // load-more and loading states.
        rvList = loadingRv.getRecycleView();

        MessageAdapter adapter = new MessageAdapter(this,
                R.layout.item_message, mViewModel.getAllMessage());

        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter was given.
                MessageBean msgBean = mViewModel.getAllMessage().get(position);
                // Only order, coupon and activity types navigate; an order message passes its link
                // id, and any other type does nothing on tap.
                if (msgBean.getNotificationType().equals("order")) {
                    JumpUtils.jumpAboutOrderActivity(msgBean.getLinkId());
                } else if (msgBean.getNotificationType().equals("coupon")) {
                    JumpUtils.toCouponActivity(false);
                } else if (msgBean.getNotificationType().equals("activity")) {
                    JumpUtils.toDefauleWebAct(WebApi.SPECIAL_OFFERS);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Observation starts only after the adapter is set, because the observer calls
        // rvList.getAdapter().
        observeList();
    }

    private void initRefreshLayout() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestMessageList(false, type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestMessageList(true, type);
            }
        });

        observeCanLoadMore();
    }

    /**
     * 消息列表完成
     */
    private void observeList() {
        mViewModel.getAllmMessageLiveData().observe(this, new Observer<List<MessageBean>>() {
            @Override
            public void onChanged(List<MessageBean> messageBeans) {
                rvList.getAdapter().notifyDataSetChanged();
                // The loading overlay is shown until isRequested returns true, then hidden.
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());
            }
        });
    }

    /**
     * 列表上拉加载
     */
    private void observeCanLoadMore() {
        mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean canLoadMore) {
                // Passes the view model's flag straight to the widget to allow or block further
                // load-more.
                loadingRv.canLoadMore(canLoadMore);
            }
        });
    }
}
