/*
 * Connects MyWalletActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view under the given root and stores it in the activity's field. It
 * gives the points view and the recharge view listeners that both call onViewClicked. unbind
 * reverses this by clearing the fields, removing the listeners and dropping its own references,
 * and it may run only once.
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
import com.cn.evsadex.widget.BaseTitleBar;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View btnMyIntegralView;

  private View tvToRechargeView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tvBalanceOfMy = Utils.findRequiredViewAsType(source, R.id.tv_balance_of_my, "field 'tvBalanceOfMy'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Looked up once and used both for the field and for the click listener; the message names
    // both in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_my_integral, "field 'btnMyIntegral' and method 'onViewClicked'");
    target.btnMyIntegral = Utils.castView(view, R.id.btn_my_integral, "field 'btnMyIntegral'", TextView.class);
    btnMyIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recharge view has no field in the activity, only the click route, so it is kept here
    // only so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.tv_to_recharge, "method 'onViewClicked'");
    tvToRechargeView = view;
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
    MyWalletActivity target = this.target;
    // A second call fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.tvBalanceOfMy = null;
    target.tvMoney = null;
    target.btnMyIntegral = null;

    btnMyIntegralView.setOnClickListener(null);
    btnMyIntegralView = null;
    tvToRechargeView.setOnClickListener(null);
    tvToRechargeView = null;
  }
}
