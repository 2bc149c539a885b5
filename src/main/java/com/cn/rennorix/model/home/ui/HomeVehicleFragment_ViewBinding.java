/*
 * Binds HomeVehicleFragment's annotated fields to views in the inflated layout and routes four
 * clickable views to onViewClicked. The constructor looks up each view by id and assigns it to the
 * fragment. It attaches a DebouncingOnClickListener to each clickable view. unbind reverses this
 * once, nulling the fragment's fields and detaching the listeners.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeVehicleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomeVehicleFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; btn_all_vehicle has no
   * field on the fragment.
   */
  private View btnToLeftView;
  private View btnToRightView;
  private View layoutNoVehicleView;
  private View btnAllVehicleView;

  @UiThread
  public HomeVehicleFragment_ViewBinding(HomeVehicleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, using the
    // description string in the message.
    target.vehicleTab = Utils.findRequiredViewAsType(source, R.id.vehicle_tab, "field 'vehicleTab'", MagicIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_to_left, "field 'btnToLeft' and method 'onViewClicked'");
    target.btnToLeft = Utils.castView(view, R.id.btn_to_left, "field 'btnToLeft'", ImageView.class);
    btnToLeftView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the previous one, then forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_right, "field 'btnToRight' and method 'onViewClicked'");
    target.btnToRight = Utils.castView(view, R.id.btn_to_right, "field 'btnToRight'", ImageView.class);
    btnToRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvVehicle = Utils.findRequiredViewAsType(source, R.id.rv_vehicle, "field 'rvVehicle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_no_vehicle, "field 'layoutNoVehicle' and method 'onViewClicked'");
    target.layoutNoVehicle = Utils.castView(view, R.id.layout_no_vehicle, "field 'layoutNoVehicle'", LinearLayout.class);
    layoutNoVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchVehicle = Utils.findRequiredViewAsType(source, R.id.search_vehicle, "field 'searchVehicle'", LinearLayout.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", ImageView.class);
    target.rvError = Utils.findRequiredViewAsType(source, R.id.rv_error, "field 'rvError'", TextView.class);
    // btn_all_vehicle is bound only for its click handler, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_all_vehicle, "method 'onViewClicked'");
    btnAllVehicleView = view;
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
    HomeVehicleFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the views after unbind.
    target.vehicleTab = null;
    target.btnToLeft = null;
    target.btnToRight = null;
    target.rvVehicle = null;
    target.layoutNoVehicle = null;
    target.searchVehicle = null;
    target.loadingImg = null;
    target.rvError = null;

    // Removing each listener drops the views' reference to the fragment held by the anonymous
    // listeners.
    btnToLeftView.setOnClickListener(null);
    btnToLeftView = null;
    btnToRightView.setOnClickListener(null);
    btnToRightView = null;
    layoutNoVehicleView.setOnClickListener(null);
    layoutNoVehicleView = null;
    btnAllVehicleView.setOnClickListener(null);
    btnAllVehicleView = null;
  }
}
