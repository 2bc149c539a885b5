/*
 * Connects an order-management fragment to its view pager and tab layout: the constructor looks
 * both views up by id in the given source view and stores them in the fragment's fields, and
 * unbind nulls those fields and the kept target.
 */
package com.up.shipper.ui.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.up.shipper.R;

public class OrderManageFragment_ViewBinding<T extends OrderManageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orderManageViewPager = Utils.findRequiredViewAsType(source, R.id.orderManageViewPager, "field 'orderManageViewPager'", ViewPager.class);
    target.orderManageTabLayout = Utils.findRequiredViewAsType(source, R.id.orderManageTabLayout, "field 'orderManageTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderManageViewPager = null;
    target.orderManageTabLayout = null;

    this.target = null;
  }
}
