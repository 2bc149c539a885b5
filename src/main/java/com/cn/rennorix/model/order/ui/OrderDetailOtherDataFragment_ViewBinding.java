/*
 * Connects the nine views of the order's extra-details layout to the matching fields of
 * OrderDetailOtherDataFragment and releases them again. The constructor looks up each id under the
 * given root view. A missing id, or a view of another class, throws an IllegalStateException whose
 * message names the field, so the layout and the fragment fields must change together. unbind
 * drops the target reference first and then nulls every field, after which the fragment must not
 * touch these views.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class OrderDetailOtherDataFragment_ViewBinding implements Unbinder {
  private OrderDetailOtherDataFragment target;

  @UiThread
  public OrderDetailOtherDataFragment_ViewBinding(OrderDetailOtherDataFragment target, View source) {
    this.target = target;

    // Lookups run in field order, and the first failing id aborts binding, leaving the later
    // fields unset.
    target.tvGoodsCategory = Utils.findRequiredViewAsType(source, R.id.tv_goods_category, "field 'tvGoodsCategory'", TextView.class);
    target.tvOtherDemand = Utils.findRequiredViewAsType(source, R.id.tv_other_demand, "field 'tvOtherDemand'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.rvGoodsPic = Utils.findRequiredViewAsType(source, R.id.rv_goods_pic, "field 'rvGoodsPic'", RecyclerView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ConstraintLayout.class);
    target.layoutGoodsCategory = Utils.findRequiredViewAsType(source, R.id.layout_goods_category, "field 'layoutGoodsCategory'", LinearLayout.class);
    target.layoutOtherDemand = Utils.findRequiredViewAsType(source, R.id.layout_other_demand, "field 'layoutOtherDemand'", LinearLayout.class);
    target.layoutOrderRemark = Utils.findRequiredViewAsType(source, R.id.layout_order_remark, "field 'layoutOrderRemark'", LinearLayout.class);
    target.layoutGoodsPic = Utils.findRequiredViewAsType(source, R.id.layout_goods_pic, "field 'layoutGoodsPic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailOtherDataFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsCategory = null;
    target.tvOtherDemand = null;
    target.tvOrderRemark = null;
    target.rvGoodsPic = null;
    target.layoutContent = null;
    target.layoutGoodsCategory = null;
    target.layoutOtherDemand = null;
    target.layoutOrderRemark = null;
    target.layoutGoodsPic = null;
  }
}
