/*
 * Binds the four views of ResetPayPawActivity by id into its fields and clears them on unbind. No
 * listeners are attached here. The activity sets its input and title bar callbacks in its own
 * code.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.widget.PayPwdEditText;
import com.cn.evsadex.widget.BaseTitleBar;

public class ResetPayPawActivity_ViewBinding implements Unbinder {
  private ResetPayPawActivity target;

  @UiThread
  public ResetPayPawActivity_ViewBinding(ResetPayPawActivity target) {
    // Uses the decor view as the root, so all four ids must belong to the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPayPawActivity_ViewBinding(ResetPayPawActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // mismatch fails at bind time rather than later.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.etPayPaw = Utils.findRequiredViewAsType(source, R.id.et_pay_paw, "field 'etPayPaw'", PayPwdEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPayPawActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are reset, because this binding attached no listeners.
    target.baseTitlebar = null;
    target.tvPrompt = null;
    target.etPayPaw = null;
    target.btnConfirm = null;
  }
}
