/*
 * Connects RechargeSuccessActivity's annotated fields and click handler to its layout views. The
 * constructor finds every view under the root and assigns the six text fields. It routes taps on
 * the password button and the dismiss button to onViewClicked through debouncing listeners. unbind
 * may run only once; it sets the fields to null and detaches both listeners so the views stop
 * holding the activity.
 */
package com.cn.rennorix.model.wallet.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  private View btnSetPayPawView;

  private View btnIknowView;

  @UiThread
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
    // Binding from the activity searches its decor view, so this only works once the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'tvChargeMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayNo = Utils.findRequiredViewAsType(source, R.id.tv_pay_no, "field 'tvPayNo'", TextView.class);
    // Fetched first as a plain View so the same instance serves as the field, after a cast to
    // TextView, and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_set_pay_paw, "field 'btnSetPayPaw' and method 'onViewClicked'");
    target.btnSetPayPaw = Utils.castView(view, R.id.btn_set_pay_paw, "field 'btnSetPayPaw'", TextView.class);
    btnSetPayPawView = view;
    // DebouncingOnClickListener shares one enabled flag across its listeners, so after a tap,
    // further taps on either button are dropped until a re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noPayPawPrompt = Utils.findRequiredViewAsType(source, R.id.no_pay_paw_prompt, "field 'noPayPawPrompt'", TextView.class);
    // The dismiss button has no field, so only its view is kept here, to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_iknow, "method 'onViewClicked'");
    btnIknowView = view;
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
    RechargeSuccessActivity target = this.target;
    // Rejects a second unbind, since the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeMoney = null;
    target.tvPayType = null;
    target.tvPayTime = null;
    target.tvPayNo = null;
    target.btnSetPayPaw = null;
    target.noPayPawPrompt = null;

    btnSetPayPawView.setOnClickListener(null);
    btnSetPayPawView = null;
    btnIknowView.setOnClickListener(null);
    btnIknowView = null;
  }
}
