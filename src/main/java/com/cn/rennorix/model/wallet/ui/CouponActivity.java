/*
 * Shows the user's coupons in one of two modes chosen by a boolean intent extra: usable coupons,
 * or invalid ones when the extra is true. The mode sets the title, the empty-state image and
 * whether a title button opens the invalid list, and it is passed with every getCouponList call.
 * The view model holds the list, count and load-more state, which LiveData observers push into the
 * title bar and the refreshable list.
 */
package com.cn.rennorix.model.wallet.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cn.rennorix.R;
import com.cn.rennorix.model.wallet.adapter.CouponAdapter;
import com.cn.rennorix.model.wallet.viewModel.CouponVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.CouponBean;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CouponActivity extends LiveDataActivity<CouponVM> {
    /**
     * Boolean intent extra; when absent it reads as false, the usable-coupon mode.
     */
    public static final String KEY = "COUPON_TYPE";

    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;

    private boolean isUnCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        // Must run first, because the title setup and every load read isUnCoupon.
        getIntentTag();//获取是否为失效券
        initTitleBar();
        initRecyclerView();
        initRefresh();
        mViewModel.getCouponList(true, isUnCoupon);
    }

    private void getIntentTag() {
        isUnCoupon = getIntent().getBooleanExtra(KEY, false);
    }

    private void initTitleBar() {
        if (!isUnCoupon) {
            baseTitlebar.setTitleText(getResources().getString(R.string.coupons));
            loadingRv.setEmptyImg(R.mipmap.not_usable_coupon);
            baseTitlebar.setRightOfTv(getResources().getString(R.string.invalid_coupon), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes true, the same value that selects invalid mode on this screen.
                    JumpUtils.toCouponActivity(true);
                }
            });
        } else {
            baseTitlebar.setTitleText(getResources().getString(R.string.invalid_coupon));
            loadingRv.setEmptyImg(R.mipmap.not_invalid_coupon);

        }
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
                    baseTitlebar.setTvSum("(" + s + ")");
                }
            }
        });
    }

    private void initRecyclerView() {
        // The adapter is built over the view model's list, and the observer below only signals it
        // to redraw.
        loadingRv.getRecycleView().setAdapter(new CouponAdapter(this, R.layout.item_coupon, mViewModel.getAllCouponBeans()));
        loadingRv.getRecycleView().setLayoutManager(new LinearLayoutManager(this));
    }

    private void initRefresh() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false for load-more and true for refresh, always with the current mode.
                mViewModel.getCouponList(false, isUnCoupon);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.getCouponList(true, isUnCoupon);
            }
        });
        observeCanLoad();
        observeOrderList();
    }

    private void observeCanLoad() {
        mViewModel.getCanLoadMoreLiveData().observe(CouponActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadingRv.canLoadMore(aBoolean);
            }
        });
    }

    private void observeOrderList() {
        mViewModel.getAllCouponBeanLiveData().observe(CouponActivity.this, new Observer<List<CouponBean>>() {
            @Override
            public void onChanged(List<CouponBean> couponBeans) {
                // The delivered list is ignored; the adapter redraws from its own list, and the
                // loading view shows while isRequested() is false.
                loadingRv.getRecycleView().getAdapter().notifyDataSetChanged();
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());

            }
        });
    }

    @Override
    protected CouponVM getViewModel() {
        return ViewModelProviders.of(this).get(CouponVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

}
