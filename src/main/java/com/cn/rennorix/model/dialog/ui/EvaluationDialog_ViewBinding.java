/*
 * Connects a rating dialog to its layout: the constructor looks up each required view from a root,
 * stores it in the dialog's fields and attaches listeners that forward clicks and switch changes
 * to the dialog, and unbind reverses this. Views that carry a listener are also kept in this
 * binding's own fields, so unbind can detach them after the dialog's fields are cleared.
 * Construction needs the dialog's content to be in place, since any missing view throws, and
 * unbind may run only once.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.StarBar;
import com.cn.rennorix.R;

/**
 * Binds the rating dialog's views, wires close, confirm and the three rating icons to
 * onViewClicked and the switch to onCheckChange. unbind releases all of them.
 */
public class EvaluationDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set to null by unbind, which marks the binding as released.
   */
  private EvaluationDialog target;

  /**
   * Kept separately so unbind can remove the listener after target.btnClose is nulled.
   */
  private View viewBtnClose;

  /**
   * ivGood, ivPoor and ivMedium each keep their view here for the same reason.
   */
  private View viewIvGood;

  private View viewIvPoor;

  private View viewIvMedium;

  private View viewBtnConfirm;

  /**
   * Held as View and cast to CompoundButton on use, because its listener is a checked-change
   * listener, not a click listener.
   */
  private View viewToolSwitch;

  /**
   * Call on the main thread only, as the lookups and listeners go through view APIs.
   */
  @UiThread
  public EvaluationDialog_ViewBinding(EvaluationDialog target) {
    // The window's decor view is the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source; a missing id or a wrong type throws with the field named in
   * the message, so layout changes must keep every id listed here.
   */
  @UiThread
  public EvaluationDialog_ViewBinding(final EvaluationDialog target, View source) {
    // Stored first so unbind can later find and clear the same dialog.
    this.target = target;

    View view;
    // Views that are both a field and a click target are looked up once and cast, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    // castView fails with the description string if the view is not an ImageView.
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    // Remembered for unbind, which clears the listener.
    viewBtnClose = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on only in a later main-thread post, so a second tap arriving before then is ignored and
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler serves all five click targets.
        target.onViewClicked(p0);
      }
    });
    // Plain fields without listeners use findRequiredViewAsType, which looks up and casts in one
    // call.
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    // Same pattern as the close button; ivGood, ivPoor and ivMedium are bound in that order.
    view = Utils.findRequiredView(source, R.id.iv_good, "field 'ivGood' and method 'onViewClicked'");
    target.ivGood = Utils.castView(view, R.id.iv_good, "field 'ivGood'", ImageView.class);
    viewIvGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_poor, "field 'ivPoor' and method 'onViewClicked'");
    target.ivPoor = Utils.castView(view, R.id.iv_poor, "field 'ivPoor'", ImageView.class);
    viewIvPoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_medium, "field 'ivMedium' and method 'onViewClicked'");
    target.ivMedium = Utils.castView(view, R.id.iv_medium, "field 'ivMedium'", ImageView.class);
    viewIvMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to clLayout only fields are set; none of these views gets a listener here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tvTimeText'", TextView.class);
    // Each StarBar id must be that widget type in the layout, or the cast fails.
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", StarBar.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvAttitudeText = Utils.findRequiredViewAsType(source, R.id.tv_attitude_text, "field 'tvAttitudeText'", TextView.class);
    target.sbAttitude = Utils.findRequiredViewAsType(source, R.id.sb_attitude, "field 'sbAttitude'", StarBar.class);
    target.sbRoadCondition = Utils.findRequiredViewAsType(source, R.id.sb_road_condition, "field 'sbRoadCondition'", StarBar.class);
    target.tvRoadText = Utils.findRequiredViewAsType(source, R.id.tv_road_text, "field 'tvRoadText'", TextView.class);
    target.tvVehicleText = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_text, "field 'tvVehicleText'", TextView.class);
    target.sbVehicleCondition = Utils.findRequiredViewAsType(source, R.id.sb_vehicle_condition, "field 'sbVehicleCondition'", StarBar.class);
    target.llVehicleCondition = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_condition, "field 'llVehicleCondition'", LinearLayout.class);
    target.tvHints = Utils.findRequiredViewAsType(source, R.id.tv_hints, "field 'tvHints'", TextView.class);
    target.layoutMyDriverNotice = Utils.findRequiredViewAsType(source, R.id.layout_my_driver_notice, "field 'layoutMyDriverNotice'", LinearLayout.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    // The confirm button is a CustomTextView, so the layout must declare that class for this id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch uses the same lookup and cast, but a checked-change listener instead of a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tool_switch, "field 'toolSwitch' and method 'onCheckChange'");
    target.toolSwitch = Utils.castView(view, R.id.tool_switch, "field 'toolSwitch'", SwitchCompat.class);
    viewToolSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards the button and its new checked state; this also fires when the state is changed
        // from code, not only by touch.
        target.onCheckChange(p0, p1);
      }
    });
  }

  /**
   * Releases the dialog's view fields and listeners; afterwards those fields are null, so code
   * touching them must check for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the dialog fields below can still be
    // reached.
    EvaluationDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the binding counts as released even if a later step throws.
    this.target = null;

    // Each of the 22 fields set in the constructor is cleared here; a new bound field needs a
    // matching line.
    target.btnClose = null;
    target.layoutLoading = null;
    target.ivGood = null;
    target.ivPoor = null;
    target.ivMedium = null;
    target.title = null;
    target.tvTime = null;
    target.tvTimeText = null;
    target.sbTime = null;
    target.llTime = null;
    target.tvAttitudeText = null;
    target.sbAttitude = null;
    target.sbRoadCondition = null;
    target.tvRoadText = null;
    target.tvVehicleText = null;
    target.sbVehicleCondition = null;
    target.llVehicleCondition = null;
    target.tvHints = null;
    target.layoutMyDriverNotice = null;
    target.clLayout = null;
    target.btnConfirm = null;
    target.toolSwitch = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewIvGood.setOnClickListener(null);
    viewIvGood = null;
    viewIvPoor.setOnClickListener(null);
    viewIvPoor = null;
    viewIvMedium.setOnClickListener(null);
    viewIvMedium = null;
    // Listener removals mirror the five click bindings made in the constructor.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    ((CompoundButton) viewToolSwitch).setOnCheckedChangeListener(null);
    // The switch is cast again because the field is typed View.
    viewToolSwitch = null;
  }
}
