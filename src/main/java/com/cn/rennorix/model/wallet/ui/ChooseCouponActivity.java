/*
 * Lets the user pick one coupon, hands the choice back by posting an OptimalCouponBean on RxBus
 * under the tag passed in the intent, then closes. The view model owns the coupon list and paging;
 * the adapter is built over its list, and LiveData observers refresh the rows, the title count and
 * the load-more state. Both result paths reuse the view model's OptimalCouponBean, setting either
 * the tapped coupon's id or an empty id.
 */
package com.cn.rennorix.model.wallet.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.RxBus;
import com.cn.rennorix.R;
import com.cn.rennorix.model.wallet.adapter.ChooseCouponAdapter;
import com.cn.rennorix.model.wallet.viewModel.ChooseCouponActivityVM;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.CouponBean;
import com.cn.evsadex.bean.OptimalCouponBean;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ChooseCouponActivity extends LiveDataActivity<ChooseCouponActivityVM> {
    /**
     * Intent extra key for the OptimalCouponBean; without it the screen closes at once.
     */
    public static final String KEY = "OPTIMAL_COUPON";
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;
    private RecyclerView rvList;
    private ChooseCouponAdapter couponAdapter;
    /**
     * Tag for the RxBus post, read from the RESULT_CODE_KEY extra; getStringExtra gives null when
     * the caller omitted it.
     */
    private String resultCode;

    @Override
    protected ChooseCouponActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(ChooseCouponActivityVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // All setup runs inside getIntentData, so nothing is built or loaded when the required
        // extra is missing.
        getIntentData();
    }

    private void getIntentData() {
        // finish() does not end onCreate, so the return is what skips the view and list setup.
        if (getIntent().getParcelableExtra(KEY) == null) {
            finish();
            return;
        }
        OptimalCouponBean optimalCouponBean = getIntent().getParcelableExtra(KEY);
        resultCode = getIntent().getStringExtra("RESULT_CODE_KEY");
        // Stored first so the click handlers can read the same bean back from the view model
        // later.
        mViewModel.setOptimalCouponBean(optimalCouponBean);

        initTitleBar();
        initRecycleView();
        initRefresh();
        // true is passed for this first load and for pull-to-refresh, false for load-more.
        mViewModel.getCouponList(true);
    }

    private void initTitleBar() {
        baseTitlebar.setTitleText(R.string.coupon);
        baseTitlebar.setRightOfTv(ResourcesUtils.getString(R.string.not_use), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptimalCouponBean optimalCouponBean = mViewModel.getOptimalCouponBean();
                // The not_use button posts the same bean with an empty coupon id.
                optimalCouponBean.setCouponId("");
                RxBus.getDefault().post(resultCode, optimalCouponBean);
                finish();
            }
        });
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewModel.getAllCouponNumLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // The count appears in parentheses; a null value leaves the previous text in
                    // place.
                    baseTitlebar.setTvSum("(" + s + ")");
                }
            }
        });
    }

    private void initRecycleView() {
        rvList = loadingRv.getRecycleView();
        // The rows come from the view model's list, not from a copy kept here.
        couponAdapter = new ChooseCouponAdapter(this, R.layout.item_coupon_of_choose, mViewModel.getAllCouponBeans());
        rvList.setAdapter(couponAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        couponAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OptimalCouponBean optimalCouponBean = mViewModel.getOptimalCouponBean();
                // The position indexes the adapter's current data, so the posted id is the one in
                // the tapped row.
                optimalCouponBean.setCouponId(couponAdapter.getDatas().get(position).getCouponId());
                RxBus.getDefault().post(resultCode, optimalCouponBean);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeOrderList();
    }

    private void observeOrderList() {
        mViewModel.getAllCouponBeansLiveData().observe(this, new Observer<List<CouponBean>>() {
            @Override
            public void onChanged(List<CouponBean> couponBeans) {
                // The delivered list is ignored; notifyDataSetChanged redraws from the list the
                // adapter was built with, and the loading view shows while isRequested() is false.
                rvList.getAdapter().notifyDataSetChanged();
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

    private void initRefresh() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.getCouponList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.getCouponList(true);
            }
        });
        // Load-more availability is observed here, next to the listener whose load-more calls it
        // controls.
        observeCanLoadMore();
    }

}
