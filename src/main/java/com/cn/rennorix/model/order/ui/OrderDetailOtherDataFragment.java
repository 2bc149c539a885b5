/*
 * Shows the optional extra details of an order: goods category, other service requests, remark and
 * goods photos. It reads the order from the activity-scoped OrderDetailsActivityVM, so it receives
 * the same OrderDetailBean that the host activity observes. Each emission of the view model's
 * LiveData re-runs initData. initData hides the whole block when every field is empty and
 * otherwise shows only the rows that have content. Tapping a photo opens it full size through
 * JumpUtils.
 */
package com.cn.rennorix.model.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.location.adapter.AddOrShowPhotoAdapter;
import com.cn.rennorix.model.order.viewModel.OrderDetailsActivityVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataFragment;
import com.cn.evsadex.bean.OrderDetailBean;

public class OrderDetailOtherDataFragment extends LiveDataFragment<OrderDetailsActivityVM> {
    @BindView(R.id.tv_goods_category)
    TextView tvGoodsCategory;
    @BindView(R.id.tv_other_demand)
    TextView tvOtherDemand;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.rv_goods_pic)
    RecyclerView rvGoodsPic;
    @BindView(R.id.layout_content)
    ConstraintLayout layoutContent;
    @BindView(R.id.layout_goods_category)
    LinearLayout layoutGoodsCategory;
    @BindView(R.id.layout_other_demand)
    LinearLayout layoutOtherDemand;
    @BindView(R.id.layout_order_remark)
    LinearLayout layoutOrderRemark;
    @BindView(R.id.layout_goods_pic)
    LinearLayout layoutGoodsPic;

    @Override
    protected OrderDetailsActivityVM getViewModel() {
        // Scoping the provider to the activity rather than the fragment lets this fragment, the
        // paths fragment and the activity share one view model instance and therefore one order.
        return ViewModelProviders.of(getActivity()).get(OrderDetailsActivityVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Observation starts once in onInit, and the observer is tied to this fragment's
        // lifecycle, so updates stop being delivered once the fragment is destroyed.
        observeOrderDetailInfo();
    }

    private void observeOrderDetailInfo() {
        mViewModel.getOrderDetailBeanLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(OrderDetailBean orderDetailBean) {
                // A null order hides the block entirely rather than leaving earlier text on
                // screen.
                if (orderDetailBean == null) {
                    layoutContent.setVisibility(View.GONE);
                } else {
                    initData(orderDetailBean);
                }
            }
        });
    }

    private void initData(OrderDetailBean orderDetailBean) {
        // TextUtils.isEmpty treats null and "" alike. For example, category null, remark "", other
        // service null and an empty photo list hide the block, and nothing below runs.
        if (TextUtils.isEmpty(orderDetailBean.getGoodsGategory()) && TextUtils.isEmpty(orderDetailBean.getRemark()) &&
                TextUtils.isEmpty(orderDetailBean.getOtherService()) && (orderDetailBean.getGoodsPic() == null || orderDetailBean.getGoodsPic().size() == 0)) {
            layoutContent.setVisibility(View.GONE);
            return;
        } else {
            // At least one field has content, and each row below is then shown or hidden on its
            // own. For example, category "Sofa" with everything else empty shows only the category
            // row.
            layoutContent.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(orderDetailBean.getGoodsGategory())) {
            layoutGoodsCategory.setVisibility(View.GONE);
        } else {
            layoutGoodsCategory.setVisibility(View.VISIBLE);
            tvGoodsCategory.setText(orderDetailBean.getGoodsGategory());
        }


        if (TextUtils.isEmpty(orderDetailBean.getRemark())) {
            layoutOrderRemark.setVisibility(View.GONE);
        } else {
            layoutOrderRemark.setVisibility(View.VISIBLE);
            tvOrderRemark.setText(orderDetailBean.getRemark());
        }

        if (TextUtils.isEmpty(orderDetailBean.getOtherService())) {
            layoutOtherDemand.setVisibility(View.GONE);
        } else {
            layoutOtherDemand.setVisibility(View.VISIBLE);
            tvOtherDemand.setText(orderDetailBean.getOtherService());
        }

        if (orderDetailBean.getGoodsPic() == null || orderDetailBean.getGoodsPic().size() == 0) {
            layoutGoodsPic.setVisibility(View.GONE);
        } else {
            layoutGoodsPic.setVisibility(View.VISIBLE);
            rvGoodsPic.setNestedScrollingEnabled(false);
            // A new adapter is built on each emission, so the strip is filled from the latest
            // photo list instead of appending to an old one.
            AddOrShowPhotoAdapter adapter = new AddOrShowPhotoAdapter(getContext(), orderDetailBean.getGoodsPic());
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                  // Clicks for which ClickUtils.check returns true are dropped. Otherwise the
                  // tapped position indexes the adapter's own data list to get the photo URL.
                  if (ClickUtils.check(view.getId()))return;
                    String url = adapter.getDatas().get(position);
                    JumpUtils.toBigPhoteAct(url);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            adapter.setEditor(false);
            rvGoodsPic.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            // Horizontal orientation lays the photos out in one scrolling row.
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvGoodsPic.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail_other;
    }
}
