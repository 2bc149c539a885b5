/*
 * Looks up the title bar, the photo list and the empty layout of the order photos screen in a view
 * tree and stores them in OrderPhotosActivity's fields. The constructor does all the binding, and
 * unbind clears the fields again; unbind works only once. No click handlers are bound here,
 * because the activity sets up its own back action.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class OrderPhotosActivity_ViewBinding implements Unbinder {
  private OrderPhotosActivity target;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set for the required lookups to succeed.
   */
  @UiThread
  public OrderPhotosActivity_ViewBinding(OrderPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPhotosActivity_ViewBinding(OrderPhotosActivity target, View source) {
    this.target = target;

    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rvLayout'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPhotosActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.rvLayout = null;
    target.emptyLayout = null;
  }
}
