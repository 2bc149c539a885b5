/*
 * Looks up every widget of the order payment screen in a view tree and stores each one in the
 * matching field of OrderPayActivity. Clicks on the coupon, inform and pay buttons all go to the
 * activity's single onViewClicked handler. All binding happens in the constructor, so the fields
 * can be used as soon as it returns. unbind reverses it by nulling the fields and detaching the
 * three click listeners, and it works only once, because a second call throws. The three button
 * views are also kept in this object, so their listeners can still be removed after the activity's
 * own references are cleared.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.DefaultTitleBar;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private OrderPayActivity target;

  /**
   * Same view as target.btnCoupon, kept here so unbind can remove its click listener after
   * target.btnCoupon has already been nulled.
   */
  private View btnCouponView;

  /**
   * Kept for the same reason as btnCouponView, for the inform button.
   */
  private View btnInformView;

  /**
   * Kept for the same reason as btnCouponView, for the pay button.
   */
  private View btnToPayView;

  /**
   * Binds against the activity's window decor view, which is its whole window hierarchy. The
   * activity's content view must already be set, or the required lookups below will fail.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each required lookup throws, naming the quoted field
   * (and method), when the id is missing or the view has another class. Binding stops at the first
   * such view, so fields after it stay unset.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    // Holds each of the three clickable views in turn. They are found untyped first, so that one
    // instance can be cast into the field, remembered for unbind and given a listener.
    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    // This field and the other status fields are checked against CustomTextView, so the layout
    // must use that widget for these ids and not a plain TextView.
    target.tvBasePricePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_base_price_pay_status, "field 'tvBasePricePayStatus'", CustomTextView.class);
    target.tvStartKm = Utils.findRequiredViewAsType(source, R.id.tv_start_km, "field 'tvStartKm'", TextView.class);
    target.tvOverKilometers = Utils.findRequiredViewAsType(source, R.id.tv_over_kilometers, "field 'tvOverKilometers'", TextView.class);
    target.tvBaseOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_base_order_price, "field 'tvBaseOrderPrice'", TextView.class);
    target.tvStartKmPrice = Utils.findRequiredViewAsType(source, R.id.tv_start_km_price, "field 'tvStartKmPrice'", TextView.class);
    target.tvKilometersPrice = Utils.findRequiredViewAsType(source, R.id.tv_kilometers_price, "field 'tvKilometersPrice'", TextView.class);
    target.tvHaveExpireCoupon = Utils.findRequiredViewAsType(source, R.id.tv_have_expire_coupon, "field 'tvHaveExpireCoupon'", TextView.class);
    target.tvDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_discounts_sum, "field 'tvDiscountsSum'", TextView.class);
    // The description names both the field and onViewClicked because this one view serves both;
    // the text shows up in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_coupon, "field 'btnCoupon' and method 'onViewClicked'");
    // castView checks that the view already found is a ConstraintLayout before it is stored in the
    // field.
    target.btnCoupon = Utils.castView(view, R.id.btn_coupon, "field 'btnCoupon'", ConstraintLayout.class);
    btnCouponView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling doClick.
    // The clicked view is passed on, so onViewClicked has to tell the three buttons apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, so the view keeps a
        // reference to the activity until unbind removes the listener.
        target.onViewClicked(p0);
      }
    });
    target.layoutBasePrice = Utils.findRequiredViewAsType(source, R.id.layout_base_price, "field 'layoutBasePrice'", ConstraintLayout.class);
    target.tvTipPricePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_tip_price_pay_status, "field 'tvTipPricePayStatus'", CustomTextView.class);
    target.tvATipPrice = Utils.findRequiredViewAsType(source, R.id.tv_a_tip_price, "field 'tvATipPrice'", TextView.class);
    target.layoutTipPrice = Utils.findRequiredViewAsType(source, R.id.layout_tip_price, "field 'layoutTipPrice'", ConstraintLayout.class);
    target.tvOtherExpenses = Utils.findRequiredViewAsType(source, R.id.tv_other_expenses, "field 'tvOtherExpenses'", TextView.class);
    target.tvPorterage = Utils.findRequiredViewAsType(source, R.id.tv_porterage, "field 'tvPorterage'", TextView.class);
    target.tvParkingFee = Utils.findRequiredViewAsType(source, R.id.tv_parking_fee, "field 'tvParkingFee'", TextView.class);
    target.tvRoadToll = Utils.findRequiredViewAsType(source, R.id.tv_road_toll, "field 'tvRoadToll'", TextView.class);
    // The inform button follows the same pattern as the coupon button and forwards to the same
    // onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.btn_inform, "field 'btnInform' and method 'onViewClicked'");
    target.btnInform = Utils.castView(view, R.id.btn_inform, "field 'btnInform'", TextView.class);
    btnInformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutOtherPrice = Utils.findRequiredViewAsType(source, R.id.layout_other_price, "field 'layoutOtherPrice'", ConstraintLayout.class);
    // The pay button follows the same pattern and also forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onViewClicked'");
    target.btnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'btnToPay'", CustomTextView.class);
    btnToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.imgCouponRight = Utils.findRequiredViewAsType(source, R.id.img_coupon_right, "field 'imgCouponRight'", ImageView.class);
    target.tvHaveCoupon = Utils.findRequiredViewAsType(source, R.id.tv_have_coupon, "field 'tvHaveCoupon'", TextView.class);
    target.tvOrderSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_sum_price, "field 'tvOrderSumPrice'", TextView.class);
    target.layoutOrderSumPrice = Utils.findRequiredViewAsType(source, R.id.layout_order_sum_price, "field 'layoutOrderSumPrice'", ConstraintLayout.class);
    target.tvNotHaveCoupon = Utils.findRequiredViewAsType(source, R.id.tv_not_have_coupon, "field 'tvNotHaveCoupon'", TextView.class);
    target.tvAgencyFee = Utils.findRequiredViewAsType(source, R.id.tv_agency_fee, "field 'tvAgencyFee'", TextView.class);
    target.tvPorteragePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_porterage_pay_status, "field 'tvPorteragePayStatus'", CustomTextView.class);
    target.tvParkingFeePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_parking_fee_pay_status, "field 'tvParkingFeePayStatus'", CustomTextView.class);
    target.tvTollsPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_tolls_pay_status, "field 'tvTollsPayStatus'", CustomTextView.class);
    target.tvAgencyFeePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_agency_fee_pay_status, "field 'tvAgencyFeePayStatus'", CustomTextView.class);
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target.tvWaitTimePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_wait_time_pay_status, "field 'tvWaitTimePayStatus'", CustomTextView.class);
    target.tvWaitTimeFee = Utils.findRequiredViewAsType(source, R.id.tv_wait_time_fee, "field 'tvWaitTimeFee'", TextView.class);
    target.tvOutTimePrompt = Utils.findRequiredViewAsType(source, R.id.tv_out_time_prompt, "field 'tvOutTimePrompt'", TextView.class);
    target.layoutWaitTimeFee = Utils.findRequiredViewAsType(source, R.id.layout_wait_time_fee, "field 'layoutWaitTimeFee'", ConstraintLayout.class);
  }

  /**
   * Clears the binding; it may be called at most once per instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // The first call nulls target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the binding counts as cleared even if a later step
    // fails.
    this.target = null;

    // After this, the activity holds no view references, and reading any of these fields returns
    // null.
    target.tvHint = null;
    target.tvIcon = null;
    target.tvOrderCode = null;
    target.tvMileage = null;
    target.tvBasePricePayStatus = null;
    target.tvStartKm = null;
    target.tvOverKilometers = null;
    target.tvBaseOrderPrice = null;
    target.tvStartKmPrice = null;
    target.tvKilometersPrice = null;
    target.tvHaveExpireCoupon = null;
    target.tvDiscountsSum = null;
    target.btnCoupon = null;
    target.layoutBasePrice = null;
    target.tvTipPricePayStatus = null;
    target.tvATipPrice = null;
    target.layoutTipPrice = null;
    target.tvOtherExpenses = null;
    target.tvPorterage = null;
    target.tvParkingFee = null;
    target.tvRoadToll = null;
    target.btnInform = null;
    target.layoutOtherPrice = null;
    target.btnToPay = null;
    target.defaultTitleBar = null;
    target.tvPayMoney = null;
    target.imgCouponRight = null;
    target.tvHaveCoupon = null;
    target.tvOrderSumPrice = null;
    target.layoutOrderSumPrice = null;
    target.tvNotHaveCoupon = null;
    target.tvAgencyFee = null;
    target.tvPorteragePayStatus = null;
    target.tvParkingFeePayStatus = null;
    target.tvTollsPayStatus = null;
    target.tvAgencyFeePayStatus = null;
    target.tvOutTime = null;
    target.tvWaitTimePayStatus = null;
    target.tvWaitTimeFee = null;
    target.tvOutTimePrompt = null;
    target.layoutWaitTimeFee = null;

    // The listeners are removed through the views kept in this object, because target.btnCoupon
    // and the other button fields are already null. Removing them also drops each listener's
    // captured reference to the activity.
    btnCouponView.setOnClickListener(null);
    btnCouponView = null;
    btnInformView.setOnClickListener(null);
    btnInformView = null;
    btnToPayView.setOnClickListener(null);
    btnToPayView = null;
  }
}
