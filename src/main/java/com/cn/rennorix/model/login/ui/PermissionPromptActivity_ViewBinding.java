/*
 * ButterKnife binding for PermissionPromptActivity. It looks up the activity's views by id,
 * assigns them to its fields, and routes clicks on tv_xy, btn_confirm, img_xy and btn_exit to
 * onViewClicked through debouncing listeners. unbind reverses this and may run only once, since it
 * nulls target and throws if called again.
 */
package com.cn.rennorix.model.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class PermissionPromptActivity_ViewBinding implements Unbinder {
  private PermissionPromptActivity target;

  /**
   * Views that were given click listeners, kept so unbind can detach them.
   */
  private View tvXyClick;
  private View btnConfirmClick;
  private View imgXyClick;
  private View btnExitClick;

  @UiThread
  public PermissionPromptActivity_ViewBinding(PermissionPromptActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionPromptActivity_ViewBinding(final PermissionPromptActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the view is
    // missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tvXy' and method 'onViewClicked'");
    target.tvXy = Utils.castView(view, R.id.tv_xy, "field 'tvXy'", TextView.class);
    tvXyClick = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, so rapid taps
    // give a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
    btnConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_xy, "field 'imgXy' and method 'onViewClicked'");
    target.imgXy = Utils.castView(view, R.id.img_xy, "field 'imgXy'", ImageView.class);
    imgXyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_permission is bound as a field only, with no listener.
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // btn_exit has no field and only receives a listener.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    btnExitClick = view;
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
    PermissionPromptActivity target = this.target;
    // A second unbind fails instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity keeps no view references after unbinding.
    target.tvXy = null;
    target.btnConfirm = null;
    target.imgXy = null;
    target.tvPermission = null;

    // Listeners are removed so the views no longer call back into the activity.
    tvXyClick.setOnClickListener(null);
    tvXyClick = null;
    btnConfirmClick.setOnClickListener(null);
    btnConfirmClick = null;
    imgXyClick.setOnClickListener(null);
    imgXyClick = null;
    btnExitClick.setOnClickListener(null);
    btnExitClick = null;
  }
}
