/*
 * Looks up the dialog's close button, phone field and confirm button in a view tree, stores them
 * in the dialog's fields and routes clicks on both buttons to onViewClicked. unbind reverses this,
 * clearing the fields and listeners so the views are no longer referenced from here.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class AddDriverDialog_ViewBinding implements Unbinder {
  private AddDriverDialog target;

  private View btnCloseView;
  private View btnConfirmView;

  @UiThread
  public AddDriverDialog_ViewBinding(AddDriverDialog target) {
    // Uses the window's decor view, so the dialog's layout must already be set; a missing id makes
    // findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDriverDialog_ViewBinding(final AddDriverDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", FileterEdittext.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
    btnConfirmView = view;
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
    AddDriverDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.userPhone = null;
    target.btnConfirm = null;

    // Listeners are removed so the buttons no longer hold a reference to the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
