/*
 * Binds the payment-management screen's title bar and two buttons to the activity's fields. Each
 * button gets a debouncing click listener that calls onViewClicked with the clicked view. Both
 * button views are kept here so that unbind can remove their listeners. After unbind the
 * activity's fields are null, and a second call throws.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class PayManageActivity_ViewBinding implements Unbinder {
  private PayManageActivity target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View modifyPayPawView;

  private View forgetPayPawView;

  @UiThread
  public PayManageActivity_ViewBinding(PayManageActivity target) {
    // Uses the decor view as the search root, so the ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayManageActivity_ViewBinding(final PayManageActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    // The error text names both the field and the method, because the lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_modify_pay_paw, "field 'btnModifyPayPaw' and method 'onViewClicked'");
    target.btnModifyPayPaw = Utils.castView(view, R.id.btn_modify_pay_paw, "field 'btnModifyPayPaw'", TextView.class);
    modifyPayPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the shared handler can tell the two buttons apart
        // by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pay_paw, "field 'btnForgetPayPaw' and method 'onViewClicked'");
    target.btnForgetPayPaw = Utils.castView(view, R.id.btn_forget_pay_paw, "field 'btnForgetPayPaw'", TextView.class);
    forgetPayPawView = view;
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
    PayManageActivity target = this.target;
    // Guards against a second unbind; the target is nulled before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.btnModifyPayPaw = null;
    target.btnForgetPayPaw = null;

    // Clearing the listener drops the anonymous class that holds the activity.
    modifyPayPawView.setOnClickListener(null);
    modifyPayPawView = null;

    forgetPayPawView.setOnClickListener(null);
    forgetPayPawView = null;
  }
}
