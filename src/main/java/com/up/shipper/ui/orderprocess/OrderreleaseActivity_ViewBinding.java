/*
 * Binds an order-release activity's five view fields (three text views, a linear layout and a map
 * view) to views looked up by id in a source view, then nulls them all on unbind so the activity
 * no longer holds the views.
 */
package com.up.shipper.ui.orderprocess;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.up.shipper.R;

public class OrderreleaseActivity_ViewBinding<T extends OrderreleaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderreleaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.timecount = Utils.findRequiredViewAsType(source, R.id.timecount, "field 'timecount'", TextView.class);
    // Field names do not always match the ids: btn_tip comes from order_release_btn_tip, and
    // tipSum comes from pricesum.
    target.btn_tip = Utils.findRequiredViewAsType(source, R.id.order_release_btn_tip, "field 'btn_tip'", TextView.class);
    target.tipSum = Utils.findRequiredViewAsType(source, R.id.pricesum, "field 'tipSum'", TextView.class);
    target.tipPrice = Utils.findRequiredViewAsType(source, R.id.tip_price, "field 'tipPrice'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.order_release_bmapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timecount = null;
    target.btn_tip = null;
    target.tipSum = null;
    target.tipPrice = null;
    target.mMapView = null;

    this.target = null;
  }
}
