/*
 * Binds the fields of a PricedetailActivity that show a price breakdown. These are the overall
 * price, distance and vehicle type, followed by start, unit, coupon, tip and load entries, each
 * with TextView fields and a LinearLayout field. The constructor runs on the UI thread and must
 * finish before the activity reads any of these fields. unbind nulls every field it set, so
 * afterwards they all read as null and no longer reference the view tree.
 */
package com.up.shipper.ui.delivery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.up.shipper.R;

public class PricedetailActivity_ViewBinding<T extends PricedetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PricedetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time when the id is absent or the view is not assignable to the
    // named class. A layout change therefore fails here rather than as a null later in the
    // activity.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.priceStart = Utils.findRequiredViewAsType(source, R.id.price_start, "field 'priceStart'", TextView.class);
    target.lyStart = Utils.findRequiredViewAsType(source, R.id.ly_start, "field 'lyStart'", LinearLayout.class);
    target.unitDistance = Utils.findRequiredViewAsType(source, R.id.unit_distance, "field 'unitDistance'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.lyUnit = Utils.findRequiredViewAsType(source, R.id.ly_unit, "field 'lyUnit'", LinearLayout.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.priceCoupon = Utils.findRequiredViewAsType(source, R.id.price_coupon, "field 'priceCoupon'", TextView.class);
    target.lyCoupon = Utils.findRequiredViewAsType(source, R.id.ly_coupon, "field 'lyCoupon'", LinearLayout.class);
    target.tipPrice = Utils.findRequiredViewAsType(source, R.id.tip_price, "field 'tipPrice'", TextView.class);
    target.priceTip = Utils.findRequiredViewAsType(source, R.id.price_tip, "field 'priceTip'", TextView.class);
    target.lyTip = Utils.findRequiredViewAsType(source, R.id.ly_tip, "field 'lyTip'", LinearLayout.class);
    target.loadPrice = Utils.findRequiredViewAsType(source, R.id.load_price, "field 'loadPrice'", TextView.class);
    target.priceLoad = Utils.findRequiredViewAsType(source, R.id.price_load, "field 'priceLoad'", TextView.class);
    target.lyLoad = Utils.findRequiredViewAsType(source, R.id.ly_load, "field 'lyLoad'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in the same order they were bound, so a field added to the constructor
    // needs a matching line here.
    target.price = null;
    target.distance = null;
    target.carType = null;
    target.priceStart = null;
    target.lyStart = null;
    target.unitDistance = null;
    target.priceUnit = null;
    target.lyUnit = null;
    target.couponPrice = null;
    target.priceCoupon = null;
    target.lyCoupon = null;
    target.tipPrice = null;
    target.priceTip = null;
    target.lyTip = null;
    target.loadPrice = null;
    target.priceLoad = null;
    target.lyLoad = null;

    // target is released last, so the guard above fires on any later call.
    this.target = null;
  }
}
