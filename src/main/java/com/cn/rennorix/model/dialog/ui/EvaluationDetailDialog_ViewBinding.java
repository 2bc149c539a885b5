/*
 * Connects EvaluationDetailDialog's annotated fields and close button to views in its layout, and
 * later releases them. The constructor finds each view by id under the source view, stores it in
 * the dialog's package-private field and routes close clicks to onViewClicked; unbind reverses
 * every step and can run only once.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.StarBar;
import com.cn.rennorix.R;

public class EvaluationDetailDialog_ViewBinding implements Unbinder {
  private EvaluationDetailDialog target;

  private View btnCloseView;

  @UiThread
  public EvaluationDetailDialog_ViewBinding(EvaluationDetailDialog target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationDetailDialog_ViewBinding(final EvaluationDetailDialog target, View source) {
    this.target = target;

    // Each lookup fails right away when the id is absent from the layout or the view has another
    // type, so layout ids and field types must stay in step.
    target.imgEvaluation = Utils.findRequiredViewAsType(source, R.id.img_evaluation, "field 'imgEvaluation'", ImageView.class);
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", StarBar.class);
    target.sbAttitude = Utils.findRequiredViewAsType(source, R.id.sb_attitude, "field 'sbAttitude'", StarBar.class);
    target.sbVehicleCondition = Utils.findRequiredViewAsType(source, R.id.sb_vehicle_condition, "field 'sbVehicleCondition'", StarBar.class);
    target.sbRoadCondition = Utils.findRequiredViewAsType(source, R.id.sb_road_condition, "field 'sbRoadCondition'", StarBar.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tvTimeText'", TextView.class);
    target.tvAttitudeText = Utils.findRequiredViewAsType(source, R.id.tv_attitude_text, "field 'tvAttitudeText'", TextView.class);
    target.tvVehicleText = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_text, "field 'tvVehicleText'", TextView.class);
    target.tvRoadText = Utils.findRequiredViewAsType(source, R.id.tv_road_text, "field 'tvRoadText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    // The button is kept so unbind can remove its listener.
    btnCloseView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // the dialog's close handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationDetailDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEvaluation = null;
    target.sbTime = null;
    target.sbAttitude = null;
    target.sbVehicleCondition = null;
    target.sbRoadCondition = null;
    target.layoutLoading = null;
    target.tvTimeText = null;
    target.tvAttitudeText = null;
    target.tvVehicleText = null;
    target.tvRoadText = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
