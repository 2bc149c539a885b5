/*
 * Looks up the title bar and the loading list of the pending-payment screen and stores them in
 * OrderUnPayListActivity's fields. unbind nulls them and throws if the binding was already
 * cleared. Click, refresh and load-more handling are wired up by the activity itself.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.widget.BaseTitleBar;

public class OrderUnPayListActivity_ViewBinding implements Unbinder {
  private OrderUnPayListActivity target;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set.
   */
  @UiThread
  public OrderUnPayListActivity_ViewBinding(OrderUnPayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderUnPayListActivity_ViewBinding(OrderUnPayListActivity target, View source) {
    this.target = target;

    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUnPayListActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.loadingRv = null;
  }
}
