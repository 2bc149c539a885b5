/*
 * Binds the address list and content view of OrderDetailPathsFragment and routes taps on the
 * see-photo button to its onViewClicked method. The button is kept in a field of this binding
 * because the fragment has no field for it, and unbind needs it to detach the listener.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class OrderDetailPathsFragment_ViewBinding implements Unbinder {
  private OrderDetailPathsFragment target;

  private View btnSeePhoto;

  @UiThread
  public OrderDetailPathsFragment_ViewBinding(final OrderDetailPathsFragment target, View source) {
    this.target = target;

    View view;
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    view = Utils.findRequiredView(source, R.id.btn_see_photo, "method 'onViewClicked'");
    btnSeePhoto = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of clicks triggers
    // onViewClicked only once.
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
    OrderDetailPathsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddress = null;
    target.layoutContent = null;

    btnSeePhoto.setOnClickListener(null);
    btnSeePhoto = null;
  }
}
