/*
 * Looks up the dialog's amount label and password field, writes them into the dialog's fields, and
 * sends taps on the close button to onViewClicked. unbind nulls the fields and detaches the close
 * listener, and it may run only once.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.PayPwdEditText;

/**
 * Binds the pay-password dialog's money label and password field, and routes the close button's
 * click.
 */
public class InputPayPawDialog_ViewBinding implements Unbinder {
  private InputPayPawDialog target;

  private View viewBtnClose;

  @UiThread
  public InputPayPawDialog_ViewBinding(InputPayPawDialog target) {
    // Searching the decor view needs the dialog's layout to be set already; otherwise the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPayPawDialog_ViewBinding(final InputPayPawDialog target, View source) {
    this.target = target;

    View view;
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.etPayPaw = Utils.findRequiredViewAsType(source, R.id.et_pay_paw, "field 'etPayPaw'", PayPwdEditText.class);
    // The close button has no field on the dialog, so its view is kept in viewBtnClose only so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPayPawDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoney = null;
    target.etPayPaw = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
