/*
 * Binds views from the driver card layout into OrderDetailDriverFragment fields and sends taps on
 * the collect, contact and evaluate rows to the fragment's onViewClicked. The constructor looks up
 * every view by id and casts it to its field type. It keeps its own references to the three
 * clickable rows so unbind can detach their listeners after clearing the fragment's fields. The
 * constructor must run on the UI thread, and unbind can run only once.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.RoundImageView;
import com.cn.rennorix.R;

public class OrderDetailDriverFragment_ViewBinding implements Unbinder {
  private OrderDetailDriverFragment target;

  /**
   * These are kept apart from the fragment's own fields so that unbind can still reach the views
   * to remove their listeners.
   */
  private View llCollectionView;

  private View llContactView;

  private View llEvaluationView;

  @UiThread
  public OrderDetailDriverFragment_ViewBinding(final OrderDetailDriverFragment target, View source) {
    this.target = target;

    View view;
    // Plain field bindings take no click listener. Each id must exist in the layout and match the
    // declared view type.
    target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", RoundImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.imgDriverStar = Utils.findRequiredViewAsType(source, R.id.img_driver_star, "field 'imgDriverStar'", ImageView.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.tvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'tvVehicleNum'", TextView.class);
    target.tvIsMydriver = Utils.findRequiredViewAsType(source, R.id.tv_is_mydriver, "field 'tvIsMydriver'", TextView.class);
    target.layoutDriverInfo = Utils.findRequiredViewAsType(source, R.id.layout_driver_info, "field 'layoutDriverInfo'", ConstraintLayout.class);
    // Each clickable row is stored both in the fragment's field and in the binding's own
    // reference. All three listeners call the same onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    llCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onViewClicked'");
    target.llContact = Utils.castView(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    llContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluation, "field 'llEvaluation' and method 'onViewClicked'");
    target.llEvaluation = Utils.castView(view, R.id.ll_evaluation, "field 'llEvaluation'", LinearLayout.class);
    llEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining bindings are display-only views whose state initDrivetInfo sets.
    target.layoutDriverBtns = Utils.findRequiredViewAsType(source, R.id.layout_driver_btns, "field 'layoutDriverBtns'", ConstraintLayout.class);
    target.tvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ConstraintLayout.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.imgCollection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    target.imgEvaluation = Utils.findRequiredViewAsType(source, R.id.img_evaluation, "field 'imgEvaluation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailDriverFragment target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDriverHead = null;
    target.tvDriverName = null;
    target.imgDriverStar = null;
    target.tvVehicleType = null;
    target.tvVehicleNum = null;
    target.tvIsMydriver = null;
    target.layoutDriverInfo = null;
    target.llCollection = null;
    target.llContact = null;
    target.llEvaluation = null;
    target.layoutDriverBtns = null;
    target.tvEvaluation = null;
    target.layoutContent = null;
    target.tvCollection = null;
    target.imgCollection = null;
    target.imgEvaluation = null;

    // Removing the listeners breaks the link from the views back to the fragment through the
    // anonymous listeners.
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
    llContactView.setOnClickListener(null);
    llContactView = null;
    llEvaluationView.setOnClickListener(null);
    llEvaluationView = null;
  }
}
