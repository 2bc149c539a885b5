/*
 * Wires views from the order detail data layout into OrderDetailDataFragment and sends taps on
 * five of those views to the fragment's single onViewClicked handler. The constructor looks up
 * each view by id, casts it where the fragment keeps a field, and attaches a debouncing click
 * listener. The binding holds its own references to the clickable views, so unbind can still
 * remove their listeners after it clears the fragment's fields. The constructor must run on the UI
 * thread, and unbind can run only once.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class OrderDetailDataFragment_ViewBinding implements Unbinder {
  private OrderDetailDataFragment target;

  /**
   * These references are separate from the fragment's fields so that unbind can detach listeners.
   * For the copy and price detail buttons they are the only references, because the fragment has
   * no field for them.
   */
  private View tvOrderNumberView;

  private View tvOrderMoneyView;

  private View tvOrderPayerView;

  private View btnCopyView;

  private View btnPriceDetailView;

  @UiThread
  public OrderDetailDataFragment_ViewBinding(final OrderDetailDataFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber' and method 'onViewClicked'");
    target.tvOrderNumber = Utils.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    tvOrderNumberView = view;
    // All five listeners call the same onViewClicked, so the fragment must tell the source apart
    // by the view's id. The debouncing base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney' and method 'onViewClicked'");
    target.tvOrderMoney = Utils.castView(view, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    tvOrderMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_payer, "field 'tvOrderPayer' and method 'onViewClicked'");
    target.tvOrderPayer = Utils.castView(view, R.id.tv_order_payer, "field 'tvOrderPayer'", TextView.class);
    tvOrderPayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound as fields only and get no click handling.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ConstraintLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", CustomTextView.class);
    // The description names only the method because this button is not stored in any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_price_detail, "method 'onViewClicked'");
    btnPriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailDataFragment target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderMoney = null;
    target.tvOrderPayer = null;
    target.layoutContent = null;
    target.tvPayType = null;

    // Detaching each listener drops the anonymous listener's hold on the fragment, so the views no
    // longer keep it reachable.
    tvOrderNumberView.setOnClickListener(null);
    tvOrderNumberView = null;
    tvOrderMoneyView.setOnClickListener(null);
    tvOrderMoneyView = null;
    tvOrderPayerView.setOnClickListener(null);
    tvOrderPayerView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnPriceDetailView.setOnClickListener(null);
    btnPriceDetailView = null;
  }
}
