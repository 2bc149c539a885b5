/*
 * Looks up the map view and the content container in a fragment's inflated view and stores them in
 * the fragment's fields, then clears those fields on unbind. Each lookup throws at bind time if
 * the id is missing or the view is of another class.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cn.rennorix.R;

public class OrderDetailMapFragment_ViewBinding implements Unbinder {
  private OrderDetailMapFragment target;

  @UiThread
  public OrderDetailMapFragment_ViewBinding(OrderDetailMapFragment target, View source) {
    this.target = target;

    target.mapPaths = Utils.findRequiredViewAsType(source, R.id.map_paths, "field 'mapPaths'", TextureMapView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailMapFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapPaths = null;
    target.layoutContent = null;
  }
}
