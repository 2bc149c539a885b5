/*
 * Shows the photos of an order in a screen made of a title bar, a RecyclerView and an empty-state
 * layout. onCreate closes the screen at once when there is no launching intent. Otherwise it first
 * wires up the title bar, the adapter and the LiveData observer, and only then hands the intent to
 * OrderPhotosVM.init, so updates from loading reach an observer that is already in place. Each
 * update refreshes the whole adapter and decides again whether the empty layout shows.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.rennorix.R;
import com.cn.rennorix.model.order.adapter.OrderPhotosAdapter;
import com.cn.rennorix.model.order.viewModel.OrderPhotosVM;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.PhotoBean;
import com.cn.evsadex.widget.BaseTitleBar;

import java.util.List;

public class OrderPhotosActivity extends LiveDataActivity<OrderPhotosVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.rv_layout)
    RecyclerView rvLayout;
    @BindView(R.id.empty_layout)
    ConstraintLayout emptyLayout;
    public static final String KEY = "ALL_PATHS";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_photos;
    }


    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so the same instance is
     * returned after a configuration change.
     */
    @Override
    protected OrderPhotosVM getViewModel() {
        return ViewModelProviders.of(this).get(OrderPhotosVM.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getintentData();
    }

    /**
     * With no intent there is nothing to load, so the activity finishes instead of initialising.
     */
    private void getintentData() {
        if (getIntent() == null) {
            finish();
            return;
        }
        // initView runs before init so that the adapter and the observer exist before the view
        // model receives the intent.
        initView();
        mViewModel.init(getIntent());
    }


    private void initView() {
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(R.string.see_photos);
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is built over the list returned by getAllPhotoList. The observer below reads
        // its size through the same getter, not from the list the LiveData emits.
        OrderPhotosAdapter adapter = new OrderPhotosAdapter(this, R.layout.item_order_photos,
                mViewModel.getAllPhotoList());
        rvLayout.setLayoutManager(new LinearLayoutManager(this));
        rvLayout.setAdapter(adapter);
        observeAllList();
    }

    private void observeAllList() {
        mViewModel.getAllPhotoLiveData().observe(this, new Observer<List<PhotoBean>>() {
            @Override
            public void onChanged(List<PhotoBean> photoBeanList) {
                // Every update redraws the whole list, not a changed range.
                rvLayout.getAdapter().notifyDataSetChanged();
                initEmptyView(mViewModel.getAllPhotoList().size() == 0);
            }
        });
    }

    private void initEmptyView(boolean empty) {
        // The empty layout shows only when the list is empty and isInit() is false. Otherwise it
        // is GONE.
        emptyLayout.setVisibility(empty && !mViewModel.isInit() ? View.VISIBLE : View.GONE);
    }
}
