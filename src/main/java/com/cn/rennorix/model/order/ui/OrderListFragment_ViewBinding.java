/*
 * Butter Knife binding that finds the LoadingRecycleView inside the fragment's root view and
 * clears that reference on unbind.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Throws when R.id.loading_rv is missing or is not a LoadingRecycleView.
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingRv = null;
  }
}
