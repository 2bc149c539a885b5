/*
 * Shows a paged, pull-to-refresh list of drivers, lets the user add a driver by phone number, and
 * lets the user delete one with a long press. The activity only wires views to CollectDriverVM:
 * user actions call requestMyDriver, addMyDriver or deleteDriver. LiveData observers for the list,
 * the driver count, the can-load-more flag and the update signal push results back into the title
 * bar and LoadingRecycleView. The lat and lng read from the intent once are reused by every later
 * request.
 */
package com.cn.rennorix.model.order.ui;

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
import com.cn.rennorix.model.dialog.ui.AddDriverDialog;
import com.cn.rennorix.model.dialog.ui.DeleteDriverDialog;
import com.cn.rennorix.model.order.adapter.CollectDriverAdapter;
import com.cn.rennorix.model.order.viewModel.CollectDriverVM;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.MyDriverBean;
import com.cn.evsadex.widget.BaseTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CollectDriverActivity extends LiveDataActivity<CollectDriverVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.loading_rv)
    LoadingRecycleView loadingRv;

    /**
     * Taken from loadingRv in initRecyclerView and null until then.
     */
    private RecyclerView rvList;

    private CollectDriverAdapter collectDriverAdapter;

    /**
     * Filled from the LAT_KEY and LNG_KEY extras, and left as they are when the intent carries
     * none; the same pair is sent with every request.
     */
    private String lat = "";
    private String lng = "";

    /**
     * Extra keys a caller must use when starting this activity with coordinates.
     */
    public static final String LAT_KEY = "LAT_KEY";
    public static final String LNG_KEY = "LNG_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowStatusBarColor(R.color.transparent);

        // The bound views are used by these setup steps. getIntentData must run before the request
        // below so the first load is sent with the extras' coordinates.
        initTitleBar();
        initRecyclerView();
        initRefresh();

        getIntentData();
        // The initial load uses the same true flag as a pull-to-refresh.
        mViewModel.requestMyDriver(lat, lng, true);
    }


    private void getIntentData() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            lat = getIntent().getExtras().getString(LAT_KEY, "");
            lng = getIntent().getExtras().getString(LNG_KEY, "");
        }
    }


    private void initRecyclerView() {
        rvList = loadingRv.getRecycleView();
        // The adapter is built over the list object from getAllDriverList plus getNewDriver. The
        // list observer never passes it a replacement list and only asks it to redraw.
        collectDriverAdapter = new CollectDriverAdapter(this, R.layout.item_collect_driver, mViewModel.getAllDriverList(), mViewModel.getNewDriver());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(collectDriverAdapter);

        collectDriverAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position comes from the pressed holder and indexes getDatas(). Returning true
                // marks the long press as handled, and nothing is deleted until the dialog is
                // confirmed.
                showDeleteDialog(collectDriverAdapter.getDatas().get(position));
                return true;
            }
        });

        observeList();

    }

    private void observeList() {
        mViewModel.getAllDriverListLiveData().observe(this, new Observer<List<MyDriverBean>>() {
            @Override
            public void onChanged(List<MyDriverBean> myDriverBeans) {
                // The emitted list itself is not read, and the adapter redraws from its own data.
                // The loading view is shown while isRequested() is false and hidden once it turns
                // true.
                rvList.getAdapter().notifyDataSetChanged();
                loadingRv.setLoadingVisibility(!mViewModel.isRequested());
            }
        });
    }


    private void showDeleteDialog(MyDriverBean driverBean) {
        DeleteDriverDialog deleteDriverDialog = new DeleteDriverDialog(this);
        deleteDriverDialog.setOnDeleteDriverClickListener(new DeleteDriverDialog.OnDeleteDriverClickListener() {
            @Override
            public void onClick() {
                // driverBean is the row captured when the long press happened.
                mViewModel.deleteDriver(driverBean);

            }
        });
        deleteDriverDialog.show();
    }


    private void initRefresh() {
        loadingRv.addOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both handlers resend the stored lat and lng. Only the flag differs: true for a
                // refresh, false for the next page.
                mViewModel.requestMyDriver(lat, lng, true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.requestMyDriver(lat, lng, false);
            }
        });
        observeCanLoad();
        observeUpdateDriver();
    }


    private void observeCanLoad() {
        mViewModel.getCanLoadMoreLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Passes the view model's flag straight to the list, which turns load-more on or
                // off.
                loadingRv.canLoadMore(aBoolean);
            }
        });
    }


    private void observeUpdateDriver() {
        mViewModel.getUpdateDriverListLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // The Boolean value is ignored. Any emission scrolls back to the top, skipped when
                // the list is empty, then starts a refresh after a 200 ms delay, which runs
                // onRefresh and reloads from the first page.
                if (loadingRv.getRecycleView().getAdapter().getItemCount() > 0) {
                    loadingRv.getRecycleView().smoothScrollToPosition(0);
                }
                loadingRv.getRefreshLayout().autoRefresh(200);

            }
        });
    }


    private void initTitleBar() {
        baseTitlebar.setTitleText(getResources().getString(R.string.collect_driver));
        baseTitlebar.setRightOfTv(getResources().getString(R.string.add_collect_driver), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog hands back the entered phone number, and addMyDriver is only called
                // on confirm.
                AddDriverDialog addDriverDialog = new AddDriverDialog(CollectDriverActivity.this);
                addDriverDialog.setOnConfirmDriver(new AddDriverDialog.OnConfirmDriver() {
                    @Override
                    public void onConfirm(String phone) {
                        mViewModel.addMyDriver(phone);
                    }
                });
                addDriverDialog.show();

            }
        });
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mViewModel.getAllDriverNumLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String numStr) {
                // A null count leaves the previous sum in the title. Otherwise, for example, "7"
                // is shown as "(7)".
                if (null != numStr) {
                    baseTitlebar.setTvSum("(" + numStr + ")");
                }

            }
        });

    }


    @Override
    protected CollectDriverVM getViewModel() {
        // Scoped to this activity, so the same instance survives configuration changes.
        return ViewModelProviders.of(this).get(CollectDriverVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver;
    }
}
