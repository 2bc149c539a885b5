/*
 * Lists the user's trips so they can pick which ones to invoice. A footer shows the selected count
 * and total price, with a select-all toggle and a next button. The view model owns both the trip
 * list and a TripSelectBean summary. The adapter is built on the same list object the view model
 * returns, so the activity only calls notifyDataSetChanged when the view model's LiveData fires. A
 * tap on an item flips that order's selection and reports it to the view model, and the updated
 * summary comes back through observeTripSelect to redraw the rows and footer. Pull-to-refresh
 * reloads from a fresh first page, and load-more asks for the next one.
 */
package com.cn.rennorix.model.center.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.TripSelectBean;
import com.cn.rennorix.model.center.adapter.TripListAdapter;
import com.cn.rennorix.model.center.viewModel.TripListActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.util.List;

/*
 * 订单列表
 */
public class TripListActivity extends LiveDataActivity<TripListActivityVM> {

    /**
     * Select-all icon; its selected state is both what the user toggles and what initView
     * recomputes from the summary.
     */
    @BindView(R.id.btn_choose)
    ImageView btnChoose;
    @BindView(R.id.btn_choose_1)
    TextView btnChoose1;
    @BindView(R.id.tv_select_trip_num)
    TextView tvSelectTripNum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.btn_next)
    CustomTextView btnNext;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;
    /**
     * Not bound by annotation; initRecycle takes it from loadingRv.
     */
    RecyclerView rvList;
    private TripListAdapter mAdapter;

    /**
     * The recycler and observers are set up before initView and the first request, so the first
     * summary and first page of results already have an adapter and observers to reach;
     * requestTrip(true) is the same fresh-first-page call that pull-to-refresh makes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.transparent);
        initTitleBar();
        initRecycle();
        initRefresh();
        initView(mViewModel.getTripSelectBean());
        mViewModel.requestTrip(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_list;
    }

    @Override
    protected TripListActivityVM getViewModel() {
        return ViewModelProviders.of(this).get(TripListActivityVM.class);
    }

    private void initTitleBar() {
        baseTitlebar.setTitleText(ResourcesUtils.getString(R.string.invoice_by_trip));
        baseTitlebar.setMoveHideSumTv(true);
        baseTitlebar.setTvSum(ResourcesUtils.getString(R.string.invoice_prompt));
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baseTitlebar.setRightOfTv(ResourcesUtils.getString(R.string.invoice_history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from ClickUtils.check for this view's id drops the tap.
                if (ClickUtils.check(v.getId())) {
                    return;
                }
                JumpUtils.toInvoiceHistoryAct();
            }
        });
    }

    /**
     * Load-more passes false and refresh passes true to requestTrip, and the view model's
     * can-load-more flag is then mirrored onto loadingRv so paging stops when it reports false.
     */
    private void initRefresh() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestTrip(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestTrip(true);
            }
        });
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

    /**
     * Rounds the price up to two decimals, e.g. 12.341 shows as "12.35" and 12.3 as "12.30". Next
     * stays disabled only when both price and count are zero; compareTo is used so a zero of any
     * scale, such as 0.00, counts as zero. Select-all turns on when every not-yet-invoiced trip in
     * the loaded list is selected: with 10 loaded, 3 invoiced and 7 selected, 7 == 10 - 3, so the
     * icon turns on; a count of zero never turns it on.
     */
    private void initView(TripSelectBean tripSelectBean) {
        tvTotalPrice.setText(Html.fromHtml(String.format(ResourcesUtils.getString(R.string.select_trip_total_price),
                tripSelectBean.getPrice().setScale(2, BigDecimal.ROUND_CEILING).toString())));
        tvSelectTripNum.setText(Html.fromHtml(String.format(ResourcesUtils.getString(R.string.select_trip_num),
                tripSelectBean.getTripNum())));
        if (tripSelectBean.getPrice().compareTo(new BigDecimal("0")) == 0 && tripSelectBean.getTripNum() == 0) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
        List<OrderBean> list = mViewModel.getTripList();
        if (tripSelectBean.getTripNum() == list.size() - tripSelectBean.getInvoicedNum()
                && tripSelectBean.getTripNum() != 0) {//当选中运单的位数是总运单数，则判断全选
            btnChoose.setSelected(true);
        } else {
            btnChoose.setSelected(false);
        }
    }

    /**
     * The adapter shares the list object from getTripList, so changes the view model makes to that
     * list show up after notifyDataSetChanged without handing over a new list.
     */
    private void initRecycle() {
        rvList = loadingRv.getRecycleView();
        mAdapter = new TripListAdapter(this, R.layout.item_trip_layout, mViewModel.getTripList());
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OrderBean orderBean = (OrderBean) mAdapter.getDatas().get(position);
                // Orders whose invoice status is not 0 ignore taps; the flag is flipped on the
                // bean before tripItemClick so the view model receives the new state.
                if (orderBean.getInvoiceStatus() == 0) {//已开票的置为不可点
                    orderBean.setSelect(!orderBean.isSelect());
                    mViewModel.tripItemClick(orderBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        observeOrderList();
        observeTripSelect();
    }

    /**
     * Each new summary redraws every row, so rows reflect selection changes made by the view
     * model, and then refreshes the footer texts and buttons.
     */
    private void observeTripSelect() {
        mViewModel.getTripSelectBeanLiveData().observe(this, (Observer<TripSelectBean>)
                tripSelectBean -> {
                    mAdapter.notifyDataSetChanged();
                    initView(tripSelectBean);
                });
    }

    private void observeOrderList() {
        mViewModel.getTripListLiveData().observe(this, orderBeanList -> {
            mAdapter.notifyDataSetChanged();
            // The loading view stays visible until the view model reports that a request has
            // completed.
            loadingRv.setLoadingVisibility(!mViewModel.isRequested());
        });
    }

    @OnClick({R.id.btn_choose, R.id.btn_choose_1, R.id.btn_next})
    public void onViewClicked(View view) {
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_choose:
            case R.id.btn_choose_1:
                // Both the icon and its label toggle the icon's own selected state, and that new
                // state is what chooseAllTrip receives; for example, tapping while it is off asks
                // to select all.
                btnChoose.setSelected(!btnChoose.isSelected());
                mViewModel.chooseAllTrip(btnChoose.isSelected());
                break;
            case R.id.btn_next:
                mViewModel.toInvoiceApply();
                break;
            default:
                break;
        }
    }
}
