/*
 * Connects the fragment's view fields and click handling to the views of its inflated layout, and
 * releases them again on unbind. The constructor looks up each id through the required-view
 * helpers and casts it to the field's type. The location and confirm buttons both send clicks to
 * onViewClicked through debouncing listeners. unbind nulls the fields and detaches the listeners,
 * and can run only once because it clears target first.
 */
package com.cn.rennorix.model.searchs.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cn.rennorix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MapSearchFragment_ViewBinding implements Unbinder {
  private MapSearchFragment target;

  /**
   * Button views are kept so unbind can detach their listeners even after the fragment fields are
   * nulled.
   */
  private View btnLocationView;
  private View btnConfirmView;

  @UiThread
  public MapSearchFragment_ViewBinding(final MapSearchFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    target.rvSearchBound = Utils.findRequiredViewAsType(source, R.id.rv_search_bound, "field 'rvSearchBound'", RecyclerView.class);
    // btn_location is both a field and a click source, so it is found once, then cast for the
    // field and given the listener.
    View view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    btnLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvInputSearch = Utils.findRequiredViewAsType(source, R.id.rv_input_search, "field 'rvInputSearch'", RecyclerView.class);
    target.refreshInputSearch = Utils.findRequiredViewAsType(source, R.id.refresh_input_search, "field 'refreshInputSearch'", SmartRefreshLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.layoutSearchRv = Utils.findRequiredViewAsType(source, R.id.layout_search_rv, "field 'layoutSearchRv'", ConstraintLayout.class);
    // btn_confirm has no field on the fragment; it is looked up only to attach the click listener.
    btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.rvSearchBound = null;
    target.btnLocation = null;
    target.rvInputSearch = null;
    target.refreshInputSearch = null;
    target.rvHistory = null;
    target.layoutSearchRv = null;

    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
