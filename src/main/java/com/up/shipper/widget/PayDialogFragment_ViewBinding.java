package com.up.shipper.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.up.shipper.R;

/**
 * Binds the pay type list, the "more" row and the price of the pay dialog, and sends close, more
 * and confirm to onViewClicked.
 */
public class PayDialogFragment_ViewBinding<T extends PayDialogFragment> implements Unbinder {
  protected T target;

  private View viewClose;
  private View viewMore;
  private View viewConfirm;

  @UiThread
  public PayDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleViewPay = Utils.findRequiredViewAsType(source, R.id.recycle_view_pay, "field 'recycleViewPay'", RecyclerView.class);
    // One lookup feeds both the field and the click handler.
    viewMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(viewMore, R.id.btn_more, "field 'btnMore'", ConstraintLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    viewClose = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    viewClose.setOnClickListener(click);
    viewMore.setOnClickListener(click);
    viewConfirm.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleViewPay = null;
    target.btnMore = null;
    target.tvPrice = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
