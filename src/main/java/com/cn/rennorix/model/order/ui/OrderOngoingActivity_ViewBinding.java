/*
 * Binds the views, click handlers and string resources of an order-tracking screen onto fields of
 * OrderOngoingActivity using Butter Knife's Unbinder contract. One of the two constructors looks
 * up each view by id under a root view, casts it, stores it on the activity and, for twelve of
 * them, installs a click listener that forwards to the activity's single onViewClicked method.
 * Seven localized strings are then read from the root view's resources. unbind reverses the view
 * part once: it nulls the activity's view fields and detaches every listener this object
 * installed.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.rennorix.R;

/**
 * An instance is tied to one activity and is used once: bind in a constructor, then call unbind at
 * most one time.
 */
public class OrderOngoingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call and clears
   * it first.
   */
  private OrderOngoingActivity target;

  /**
   * Each of the twelve View fields keeps a clickable view so unbind can remove its listener; these
   * views are not re-read from the activity, which has already had its fields nulled by then.
   */
  private View imgDriverHeadView;

  private View tvDriverNameView;

  private View imgDriverStarView;

  private View btnOrderDetailView;

  private View btnOneMoreView;

  private View btnCallDriverView;

  private View btnPayStatueView;

  private View btnBackView;

  private View btnMenuMoreView;

  private View btnOpenView;

  private View tvOutTimePromptView;

  /**
   * Held only for listener removal; the activity has no field for this view.
   */
  private View imgOutTimePromptView;

  @UiThread
  public OrderOngoingActivity_ViewBinding(OrderOngoingActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's inflated content, which must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, such as a custom content hierarchy; lookups are by id under
   * source, so a view outside it counts as missing.
   */
  @UiThread
  public OrderOngoingActivity_ViewBinding(final OrderOngoingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the stated class; the
    // quoted text only names the field in that error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    target.tvOrderStatue = Utils.findRequiredViewAsType(source, R.id.tv_order_statue, "field 'tvOrderStatue'", TextView.class);
    // Reused for each clickable view so the same reference can be cast, stored and given a
    // listener.
    View view;
    // findRequiredView fails on a missing id before castView checks the type, so a layout that
    // lacks a clickable view stops binding at that point.
    view = Utils.findRequiredView(source, R.id.img_driver_head, "field 'imgDriverHead' and method 'onViewClicked'");
    // castView checks the type separately because the same lookup also serves the listener; a
    // layout using a non-RoundImageView here fails binding.
    target.imgDriverHead = Utils.castView(view, R.id.img_driver_head, "field 'imgDriverHead'", RoundImageView.class);
    imgDriverHeadView = view;
    // Each anonymous listener captures the final target, which keeps the activity reachable from
    // this view until unbind clears the listener. Butter Knife's debouncing listener ignores a tap
    // that arrives before the previous tap has been let through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method, so onViewClicked has to tell the sources
        // apart by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName' and method 'onViewClicked'");
    target.tvDriverName = Utils.castView(view, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    tvDriverNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_driver_star, "field 'imgDriverStar' and method 'onViewClicked'");
    target.imgDriverStar = Utils.castView(view, R.id.img_driver_star, "field 'imgDriverStar'", ImageView.class);
    imgDriverStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener and no kept reference here, so unbind only nulls their
    // activity fields.
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.tvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'tvVehicleNum'", TextView.class);
    target.tvIsMydriver = Utils.findRequiredViewAsType(source, R.id.tv_is_mydriver, "field 'tvIsMydriver'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "field 'btnOrderDetail' and method 'onViewClicked'");
    target.btnOrderDetail = Utils.castView(view, R.id.btn_order_detail, "field 'btnOrderDetail'", LinearLayout.class);
    btnOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_more, "field 'btnOneMore' and method 'onViewClicked'");
    target.btnOneMore = Utils.castView(view, R.id.btn_one_more, "field 'btnOneMore'", LinearLayout.class);
    btnOneMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_driver, "field 'btnCallDriver' and method 'onViewClicked'");
    target.btnCallDriver = Utils.castView(view, R.id.btn_call_driver, "field 'btnCallDriver'", LinearLayout.class);
    btnCallDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_statue, "field 'btnPayStatue' and method 'onViewClicked'");
    target.btnPayStatue = Utils.castView(view, R.id.btn_pay_statue, "field 'btnPayStatue'", LinearLayout.class);
    btnPayStatueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_more, "field 'btnMenuMore' and method 'onViewClicked'");
    target.btnMenuMore = Utils.castView(view, R.id.btn_menu_more, "field 'btnMenuMore'", ImageView.class);
    btnMenuMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is bound but not configured; its adapter and layout manager are the
    // activity's job.
    target.rvOrderTime = Utils.findRequiredViewAsType(source, R.id.rv_order_time, "field 'rvOrderTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", TextView.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the end the order is the same as above: plain lookups, one clickable text view,
    // then more plain lookups.
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvPayLabel = Utils.findRequiredViewAsType(source, R.id.tv_pay_label, "field 'tvPayLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_out_time_prompt, "field 'tvOutTimePrompt' and method 'onViewClicked'");
    target.tvOutTimePrompt = Utils.castView(view, R.id.tv_out_time_prompt, "field 'tvOutTimePrompt'", TextView.class);
    tvOutTimePromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgOutTiming = Utils.findRequiredViewAsType(source, R.id.img_out_timing, "field 'imgOutTiming'", ImageView.class);
    target.tvOutTiming = Utils.findRequiredViewAsType(source, R.id.tv_out_timing, "field 'tvOutTiming'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.layoutOutTime = Utils.findRequiredViewAsType(source, R.id.layout_out_time, "field 'layoutOutTime'", ConstraintLayout.class);
    target.labelNeedPay = Utils.findRequiredViewAsType(source, R.id.label_need_pay, "field 'labelNeedPay'", TextView.class);
    // Bound only for its click, so the lookup skips the cast; removing this id from the layout
    // still fails binding because the lookup is required.
    view = Utils.findRequiredView(source, R.id.img_out_time_prompt, "method 'onViewClicked'");
    imgOutTimePromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Strings come from the root view's context, so they follow that context's configuration such
    // as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // btnOpenStr and btnPackUpStr are a pair of labels the activity can swap on the same toggle
    // view.
    target.btnOpenStr = res.getString(R.string.btn_open);
    target.btnPackUpStr = res.getString(R.string.btn_pack_up);
    // These string fields are filled once and unbind does not touch them.
    target.orderError = res.getString(R.string.msg_error);
    target.toPayStr = res.getString(R.string.to_pay);
    target.haveToPayStr = res.getString(R.string.have_to_pay);
    target.consigneePayStr = res.getString(R.string.consignee_pay);
    target.proceedWait = res.getString(R.string.proceed_wait);
  }

  /**
   * Must run on the main thread, like the constructors, because it changes listeners on live
   * views; subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderOngoingActivity target = this.target;
    // A second call hits this check and throws IllegalStateException instead of failing later on
    // the listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a failure partway through still leaves the object marked
    // as unbound.
    this.target = null;

    // Nulling every view field makes later use of a view in the activity fail at once with a
    // NullPointerException instead of touching a detached view.
    target.mapView = null;
    target.tvOrderStatue = null;
    target.imgDriverHead = null;
    target.tvDriverName = null;
    target.imgDriverStar = null;
    target.tvVehicleType = null;
    target.tvVehicleNum = null;
    target.tvIsMydriver = null;
    target.tvPayPrice = null;
    target.btnOrderDetail = null;
    target.btnOneMore = null;
    target.btnCallDriver = null;
    target.btnPayStatue = null;
    target.btnBack = null;
    target.btnMenuMore = null;
    target.rvOrderTime = null;
    target.btnOpen = null;
    target.tvPayStatus = null;
    target.tvPayLabel = null;
    target.tvOutTimePrompt = null;
    target.imgOutTiming = null;
    target.tvOutTiming = null;
    target.tvNeedPay = null;
    target.layoutOutTime = null;
    target.labelNeedPay = null;

    // Removing each listener drops the captured reference to the activity; nulling the kept view
    // then releases the view itself, and the two steps are paired for all twelve clickable views.
    imgDriverHeadView.setOnClickListener(null);
    imgDriverHeadView = null;
    tvDriverNameView.setOnClickListener(null);
    tvDriverNameView = null;
    imgDriverStarView.setOnClickListener(null);
    imgDriverStarView = null;
    btnOrderDetailView.setOnClickListener(null);
    btnOrderDetailView = null;
    btnOneMoreView.setOnClickListener(null);
    btnOneMoreView = null;
    btnCallDriverView.setOnClickListener(null);
    btnCallDriverView = null;
    btnPayStatueView.setOnClickListener(null);
    btnPayStatueView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMenuMoreView.setOnClickListener(null);
    btnMenuMoreView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    tvOutTimePromptView.setOnClickListener(null);
    tvOutTimePromptView = null;
    // The last pair covers the click-only view, which has no activity field to null above.
    imgOutTimePromptView.setOnClickListener(null);
    imgOutTimePromptView = null;
  }
}
