/*
 * Lists the route entries (order directions) of an order and offers a button to view all order
 * photos. Like the other detail fragments, it gets OrderDetailsActivityVM through the activity
 * scope. It rebuilds its address list on every emitted OrderDetailBean and hides its content when
 * the bean is null.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.rennorix.R;
import com.cn.rennorix.model.order.adapter.OrderDetailPathsAdapter;
import com.cn.rennorix.model.order.viewModel.OrderDetailsActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.DividerItemDecoration;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.OrderDetailBean;

public class OrderDetailPathsFragment extends LiveDataFragment<OrderDetailsActivityVM> {
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.layout_content)
    View layoutContent;

    @Override
    protected OrderDetailsActivityVM getViewModel() {
        return ViewModelProviders.of(getActivity()).get(OrderDetailsActivityVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        observeOrderDetailInfo();
    }

    private void observeOrderDetailInfo() {
        mViewModel.getOrderDetailBeanLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(OrderDetailBean orderDetailBean) {
                if (orderDetailBean == null) {
                    layoutContent.setVisibility(View.GONE);
                } else {
                    layoutContent.setVisibility(View.VISIBLE);
                    initData(orderDetailBean);
                }
            }
        });
    }

    private void initData(OrderDetailBean orderDetailBean) {
        //设置线路列表
        OrderDetailPathsAdapter adapter = new OrderDetailPathsAdapter(getContext(), R.layout.item_wait_take_oreder, orderDetailBean.getOrderDirections(), orderDetailBean.getOrderStatus());
        // The adapter receives the order status along with the directions, and a fresh adapter
        // replaces the old one on each update.
        rvAddress.setNestedScrollingEnabled(false);
        rvAddress.setHasFixedSize(true);
        rvAddress.setAdapter(adapter);
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        // Divider spacing comes from two dimension resources. getDimension returns pixels as a
        // float, which the casts truncate.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                (int) getResources().getDimension(R.dimen.dp_22), (int) getResources().getDimension(R.dimen.dp_7));
        // The decoration is added only when none is attached yet. initData runs on every order
        // update, so adding it unconditionally would stack another divider each time and widen the
        // gaps.
        if (rvAddress.getItemDecorationCount() == 0) {
            rvAddress.addItemDecoration(dividerItemDecoration);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail_paths;
    }

    @OnClick(R.id.btn_see_photo)
    public void onViewClicked() {
        // The photo list is fetched from the shared view model when the button is tapped, not when
        // the order arrives.
        JumpUtils.toOrderPhotosActivity(mViewModel.getAllPhotoList());
    }
}
