/*
 * Binds AccountSecurityActivity's phone text and title bar, and routes clicks on the modify-phone
 * and payment-management buttons to onViewClicked. The buttons are found by id but not stored on
 * the activity, so only this binding holds them. The one-argument constructor looks them up under
 * the window's decor view. unbind clears the two fields and both listeners, and throws
 * IllegalStateException on a second call.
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

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity has no field for this button.
   */
  private View btnModifyPhoneView;

  private View btnPayManageView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    // The lookup fails with an exception naming onViewClicked if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_modify_phone, "method 'onViewClicked'");
    btnModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_manage, "method 'onViewClicked'");
    btnPayManageView = view;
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
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so a second unbind throws.
    this.target = null;

    target.tvPhone = null;
    target.baseTitlebar = null;

    // Removing the listeners breaks the reference from each button back to the activity.
    btnModifyPhoneView.setOnClickListener(null);
    btnModifyPhoneView = null;
    btnPayManageView.setOnClickListener(null);
    btnPayManageView = null;
  }
}
