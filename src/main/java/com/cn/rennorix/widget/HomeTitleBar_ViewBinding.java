/*
 * Binds the views of a HomeTitleBar to its fields and sends clicks on four of them to the bar's
 * onViewClicked. The constructor finds each view by id in source, casts it to the field's type and
 * stores it on the target. It also keeps the four clickable views in this object's own fields, so
 * unbind can detach their listeners later. unbind nulls the target's fields and those kept views,
 * and a second call throws because the target reference is already gone.
 */
package com.cn.rennorix.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class HomeTitleBar_ViewBinding implements Unbinder {
  private HomeTitleBar target;

  /**
   * Kept only so unbind can remove the click listener. The four view fields mirror the four
   * clickable target fields.
   */
  private View btnToMyView;

  private View btnActivityView;

  private View btnMessageView;

  private View btnNowCityView;

  @UiThread
  public HomeTitleBar_ViewBinding(HomeTitleBar target) {
    // Using the bar itself as source means every id is looked up in the bar's own view tree.
    this(target, target);
  }

  @UiThread
  public HomeTitleBar_ViewBinding(final HomeTitleBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if source has no such id. A layout without
    // btn_to_my therefore fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_to_my, "field 'btnToMy' and method 'onViewClicked'");
    target.btnToMy = Utils.castView(view, R.id.btn_to_my, "field 'btnToMy'", ConstraintLayout.class);
    btnToMyView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, and the target tells them apart by the
        // view passed in p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_now_city, "field 'btnNowCity' and method 'onViewClicked'");
    target.btnNowCity = Utils.castView(view, R.id.btn_now_city, "field 'btnNowCity'", TextView.class);
    btnNowCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ConstraintLayout.class);
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity, "field 'btnActivity' and method 'onViewClicked'");
    target.btnActivity = Utils.castView(view, R.id.btn_activity, "field 'btnActivity'", ConstraintLayout.class);
    btnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These seven views are bound as fields only, with no listener, so unbind has nothing to
    // detach for them.
    target.tvHasNewActivity = Utils.findRequiredViewAsType(source, R.id.tv_has_new_activity, "field 'tvHasNewActivity'", CustomTextView.class);
    target.tvHasNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_has_new_msg, "field 'tvHasNewMsg'", CustomTextView.class);
    target.tvHasUpdate = Utils.findRequiredViewAsType(source, R.id.tv_has_update, "field 'tvHasUpdate'", CustomTextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", ConstraintLayout.class);
    target.imgToMy = Utils.findRequiredViewAsType(source, R.id.img_to_my, "field 'imgToMy'", ImageView.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.imgActivity = Utils.findRequiredViewAsType(source, R.id.img_activity, "field 'imgActivity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTitleBar target = this.target;
    // The first call sets target to null, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToMy = null;
    target.btnNowCity = null;
    target.btnMessage = null;
    target.btnActivity = null;
    target.tvHasNewActivity = null;
    target.tvHasNewMsg = null;
    target.tvHasUpdate = null;
    target.layoutTop = null;
    target.imgToMy = null;
    target.imgMessage = null;
    target.imgActivity = null;

    // Listeners are removed through the kept views, because the matching target fields were
    // already nulled above.
    btnToMyView.setOnClickListener(null);
    btnToMyView = null;
    btnActivityView.setOnClickListener(null);
    btnActivityView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    btnNowCityView.setOnClickListener(null);
    btnNowCityView = null;
  }
}
