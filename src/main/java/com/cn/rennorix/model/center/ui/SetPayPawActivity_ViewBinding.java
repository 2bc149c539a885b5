/*
 * Connects SetPayPawActivity's annotated fields and click method to the views in a layout. The
 * constructor finds each required view by id, stores it in the activity's field, and attaches a
 * debouncing listener that forwards clicks to onViewClicked. The back button, the entry view and
 * the confirm button all route to that one method, and the two text views are bound without
 * listeners. unbind reverses this and may run only once.
 */
package com.cn.rennorix.model.center.ui;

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
import com.cn.rennorix.widget.PayPwdEditText;

public class SetPayPawActivity_ViewBinding implements Unbinder {
  private SetPayPawActivity target;

  /**
   * Kept so unbind can remove the listeners it attached.
   */
  private View btnBackView;
  private View etPayPawView;
  private View btnConfirmView;

  @UiThread
  public SetPayPawActivity_ViewBinding(SetPayPawActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPawActivity_ViewBinding(final SetPayPawActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing or of the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_pay_paw, "field 'etPayPaw' and method 'onViewClicked'");
    target.etPayPaw = Utils.castView(view, R.id.et_pay_paw, "field 'etPayPaw'", PayPwdEditText.class);
    etPayPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SetPayPawActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references, then removes the three click listeners, so no click can
    // reach the activity after unbinding.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvPrompt = null;
    target.etPayPaw = null;
    target.btnConfirm = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    etPayPawView.setOnClickListener(null);
    etPayPawView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
