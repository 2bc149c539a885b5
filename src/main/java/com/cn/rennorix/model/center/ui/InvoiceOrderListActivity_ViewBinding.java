/*
 * Finds the invoice order list screen's title bar and loading list view and assigns them to the
 * activity's fields. unbind clears both fields and refuses a second call with
 * IllegalStateException.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.widget.BaseTitleBar;

public class InvoiceOrderListActivity_ViewBinding implements Unbinder {
  private InvoiceOrderListActivity target;

  @UiThread
  public InvoiceOrderListActivity_ViewBinding(InvoiceOrderListActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceOrderListActivity_ViewBinding(InvoiceOrderListActivity target, View source) {
    this.target = target;

    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the reference while this.target is nulled first, which marks the
    // binding as unbound.
    InvoiceOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.loadingRv = null;
  }
}
