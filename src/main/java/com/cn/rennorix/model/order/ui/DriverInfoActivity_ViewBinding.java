/*
 * Binds all eighteen view fields of DriverInfoActivity to their views by id and expected type, and
 * clears them again on unbind. The one-argument constructor uses the activity's window decor view
 * as the search root, while the two-argument form accepts any root view that holds the layout. All
 * lookups run during construction, so a missing or wrongly typed view fails at bind time rather
 * than later when a field is first used.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.RoundImageView;
import com.cn.brisarex.widget.StarBar;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class DriverInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, which is how a repeated call is
   * detected.
   */
  private DriverInfoActivity target;

  @UiThread
  public DriverInfoActivity_ViewBinding(DriverInfoActivity target) {
    // Delegates using the decor view, so every id must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverInfoActivity_ViewBinding(DriverInfoActivity target, View source) {
    this.target = target;

    // Each call looks up the id under source and checks its type. The quoted field name only
    // appears in the exception raised when a required view is missing or has another type.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", RoundImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.imgDriverStar = Utils.findRequiredViewAsType(source, R.id.img_driver_star, "field 'imgDriverStar'", ImageView.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.tvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'tvVehicleNum'", TextView.class);
    target.tvIsMydriver = Utils.findRequiredViewAsType(source, R.id.tv_is_mydriver, "field 'tvIsMydriver'", TextView.class);
    target.imgWell = Utils.findRequiredViewAsType(source, R.id.img_well, "field 'imgWell'", ImageView.class);
    target.imgBad = Utils.findRequiredViewAsType(source, R.id.img_bad, "field 'imgBad'", ImageView.class);
    target.imgMedium = Utils.findRequiredViewAsType(source, R.id.img_medium, "field 'imgMedium'", ImageView.class);
    target.tvWellNum = Utils.findRequiredViewAsType(source, R.id.tv_well_num, "field 'tvWellNum'", TextView.class);
    target.tvBadNum = Utils.findRequiredViewAsType(source, R.id.tv_bad_num, "field 'tvBadNum'", TextView.class);
    target.tvMediumNum = Utils.findRequiredViewAsType(source, R.id.tv_medium_num, "field 'tvMediumNum'", TextView.class);
    // These four StarBar fields are the ones DriverInfoActivity fills with rating averages.
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", StarBar.class);
    target.sbAttitude = Utils.findRequiredViewAsType(source, R.id.sb_attitude, "field 'sbAttitude'", StarBar.class);
    target.sbVehicleCondition = Utils.findRequiredViewAsType(source, R.id.sb_vehicle_condition, "field 'sbVehicleCondition'", StarBar.class);
    target.sbRoadCondition = Utils.findRequiredViewAsType(source, R.id.sb_road_condition, "field 'sbRoadCondition'", StarBar.class);
    target.imgVehicle = Utils.findRequiredViewAsType(source, R.id.img_vehicle, "field 'imgVehicle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverInfoActivity target = this.target;
    // The target reference is dropped first, and then each bound field is set back to null, so the
    // activity stops holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.imgDriverHead = null;
    target.tvDriverName = null;
    target.imgDriverStar = null;
    target.tvVehicleType = null;
    target.tvVehicleNum = null;
    target.tvIsMydriver = null;
    target.imgWell = null;
    target.imgBad = null;
    target.imgMedium = null;
    target.tvWellNum = null;
    target.tvBadNum = null;
    target.tvMediumNum = null;
    target.sbTime = null;
    target.sbAttitude = null;
    target.sbVehicleCondition = null;
    target.sbRoadCondition = null;
    target.imgVehicle = null;
  }
}
