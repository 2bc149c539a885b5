/*
 * Attaches a debounced click listener to the delete-driver button that calls the dialog's
 * no-argument onViewClicked, and removes it on unbind. The dialog has no view fields, so the
 * button view is kept only for unbinding.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class DeleteDriverDialog_ViewBinding implements Unbinder {
  private DeleteDriverDialog target;

  private View viewBtnDeleteDriver;

  @UiThread
  public DeleteDriverDialog_ViewBinding(DeleteDriverDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteDriverDialog_ViewBinding(final DeleteDriverDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete_driver, "method 'onViewClicked'");
    viewBtnDeleteDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is checked and nulled directly, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnDeleteDriver.setOnClickListener(null);
    viewBtnDeleteDriver = null;
  }
}
