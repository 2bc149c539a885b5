/*
 * Binds the ten view fields of HomeSimpleOrderPriceDetailActivity to views found under a root
 * view, and nulls them again in unbind. No listeners are attached, so unbinding only clears
 * fields.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class HomeSimpleOrderPriceDetailActivity_ViewBinding implements Unbinder {
  private HomeSimpleOrderPriceDetailActivity target;

  @UiThread
  public HomeSimpleOrderPriceDetailActivity_ViewBinding(HomeSimpleOrderPriceDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSimpleOrderPriceDetailActivity_ViewBinding(HomeSimpleOrderPriceDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type. Binding stops at the first failure.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvStartKm = Utils.findRequiredViewAsType(source, R.id.tv_start_km, "field 'tvStartKm'", TextView.class);
    target.tvOverKilometers = Utils.findRequiredViewAsType(source, R.id.tv_over_kilometers, "field 'tvOverKilometers'", TextView.class);
    target.tvBaseOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_base_order_price, "field 'tvBaseOrderPrice'", TextView.class);
    target.tvStartKmPrice = Utils.findRequiredViewAsType(source, R.id.tv_start_km_price, "field 'tvStartKmPrice'", TextView.class);
    target.tvKilometersPrice = Utils.findRequiredViewAsType(source, R.id.tv_kilometers_price, "field 'tvKilometersPrice'", TextView.class);
    target.btnCoupon = Utils.findRequiredViewAsType(source, R.id.btn_coupon, "field 'btnCoupon'", ConstraintLayout.class);
    target.layoutBasePrice = Utils.findRequiredViewAsType(source, R.id.layout_base_price, "field 'layoutBasePrice'", ConstraintLayout.class);
    target.tvBasePricePayStatus = Utils.findRequiredViewAsType(source, R.id.tv_base_price_pay_status, "field 'tvBasePricePayStatus'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSimpleOrderPriceDetailActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.tvMileage = null;
    target.tvStartKm = null;
    target.tvOverKilometers = null;
    target.tvBaseOrderPrice = null;
    target.tvStartKmPrice = null;
    target.tvKilometersPrice = null;
    target.btnCoupon = null;
    target.layoutBasePrice = null;
    target.tvBasePricePayStatus = null;
  }
}
