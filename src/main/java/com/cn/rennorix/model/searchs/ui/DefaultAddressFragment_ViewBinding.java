/*
 * Connects the fragment to its layout: it finds the required recycler widget and routes clicks on
 * the add button to the fragment's handler. unbind releases the fragment, its field and the
 * listener, and a second call throws.
 */
package com.cn.rennorix.model.searchs.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;

public class DefaultAddressFragment_ViewBinding implements Unbinder {
  private DefaultAddressFragment target;

  private View btnAddDefaultAddress;

  @UiThread
  public DefaultAddressFragment_ViewBinding(final DefaultAddressFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type; the string names the field
    // in that error.
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_default_address, "method 'onViewClicked'");
    btnAddDefaultAddress = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the one before.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultAddressFragment target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as released before fields are nulled.
    this.target = null;

    target.loadingRv = null;

    btnAddDefaultAddress.setOnClickListener(null);
    btnAddDefaultAddress = null;
  }
}
