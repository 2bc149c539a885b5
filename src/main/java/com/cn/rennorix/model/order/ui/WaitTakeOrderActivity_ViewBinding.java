/*
 * Binds the activity's annotated fields. The constructor looks up each view by id under source,
 * assigns it to the activity field, and sends clicks on five of the views to onViewClicked through
 * debouncing listeners. It also loads the ten bound strings from the resources of source's
 * context. unbind reverses this by clearing the fields and removing the listeners, and it can run
 * only once.
 */
package com.cn.rennorix.model.order.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class WaitTakeOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private WaitTakeOrderActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View btnAddTipView;
  private View btnSendNearDriverView;
  private View tvBasicCostView;
  private View btnPriceDetailView;
  private View btnSendOrderView;

  @UiThread
  public WaitTakeOrderActivity_ViewBinding(WaitTakeOrderActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitTakeOrderActivity_ViewBinding(final WaitTakeOrderActivity target, View source) {
    this.target = target;

    // A temporary reused for each view that has both a field and a click handler.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tvNotifyingType = Utils.findRequiredViewAsType(source, R.id.tv_notifying_type, "field 'tvNotifyingType'", TextView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    // The lookup and the cast are separate steps because the same view also gets a listener below.
    view = Utils.findRequiredView(source, R.id.btn_add_tip, "field 'btnAddTip' and method 'onViewClicked'");
    target.btnAddTip = Utils.castView(view, R.id.btn_add_tip, "field 'btnAddTip'", CustomTextView.class);
    btnAddTipView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another,
    // before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_near_driver, "field 'btnSendNearDriver' and method 'onViewClicked'");
    target.btnSendNearDriver = Utils.castView(view, R.id.btn_send_near_driver, "field 'btnSendNearDriver'", CustomTextView.class);
    btnSendNearDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvOrderAddress = Utils.findRequiredViewAsType(source, R.id.rv_order_address, "field 'rvOrderAddress'", RecyclerView.class);
    target.tvDeductionPrice = Utils.findRequiredViewAsType(source, R.id.tv_deduction_price, "field 'tvDeductionPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_basic_cost, "field 'tvBasicCost' and method 'onViewClicked'");
    target.tvBasicCost = Utils.castView(view, R.id.tv_basic_cost, "field 'tvBasicCost'", TextView.class);
    tvBasicCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_price_detail, "field 'btnPriceDetail' and method 'onViewClicked'");
    target.btnPriceDetail = Utils.castView(view, R.id.btn_price_detail, "field 'btnPriceDetail'", ImageView.class);
    btnPriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_order, "field 'btnSendOrder' and method 'onViewClicked'");
    target.btnSendOrder = Utils.castView(view, R.id.btn_send_order, "field 'btnSendOrder'", CustomTextView.class);
    btnSendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.lableBasicCost = Utils.findRequiredViewAsType(source, R.id.lable_basic_cost, "field 'lableBasicCost'", TextView.class);
    target.btnHaveTip = Utils.findRequiredViewAsType(source, R.id.btn_have_tip, "field 'btnHaveTip'", CustomTextView.class);
    // Strings are resolved once here, so they reflect the resources in effect at bind time.
    Resources res = source.getContext().getResources();
    target.cancelOrder = res.getString(R.string.cancel_order);
    target.changeOrder = res.getString(R.string.change_order);
    target.notifyCollectorDriverStr = res.getString(R.string.notifying_collector_driver);
    target.notifyNearDriverStr = res.getString(R.string.notifying_near_driver);
    target.orderError = res.getString(R.string.msg_error);
    target.waitTimeStr = res.getString(R.string.wait_time);
    target.waitTimeSendNearStr = res.getString(R.string.wait_time_send_near);
    target.orderNoStr = res.getString(R.string.order_no);
    target.realTimeStr = res.getString(R.string.real_time);
    target.makeAnAppointmentStr = res.getString(R.string.make_an_appointment);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitTakeOrderActivity target = this.target;
    // A second call throws instead of failing on the saved views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.baseTitlebar = null;
    target.tvNotifyingType = null;
    target.tvWaitTime = null;
    target.btnAddTip = null;
    target.btnSendNearDriver = null;
    target.rvOrderAddress = null;
    target.tvDeductionPrice = null;
    target.tvBasicCost = null;
    target.btnPriceDetail = null;
    target.btnSendOrder = null;
    target.tvCalculate = null;
    target.tvOrderTime = null;
    target.tvVehicleType = null;
    target.tvOrderNo = null;
    target.lableBasicCost = null;
    target.btnHaveTip = null;

    // The listeners are removed through this class's own saved references, because the activity's
    // fields were already cleared above.
    btnAddTipView.setOnClickListener(null);
    btnAddTipView = null;
    btnSendNearDriverView.setOnClickListener(null);
    btnSendNearDriverView = null;
    tvBasicCostView.setOnClickListener(null);
    tvBasicCostView = null;
    btnPriceDetailView.setOnClickListener(null);
    btnPriceDetailView = null;
    btnSendOrderView.setOnClickListener(null);
    btnSendOrderView = null;
  }
}
