/*
 * Binds the title bar, order date text, fragment scroll container and shadow line of
 * OrderDetailsActivity to its fields and clears them on unbind. Every lookup is required, so a
 * layout lacking any of these ids throws at bind time.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the ids may sit
    // anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.nsFragments = Utils.findRequiredViewAsType(source, R.id.ns_fragments, "field 'nsFragments'", NestedScrollView.class);
    target.lineShadow = Utils.findRequiredView(source, R.id.line_shadow, "field 'lineShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.tvOrderDate = null;
    target.nsFragments = null;
    target.lineShadow = null;
  }
}
