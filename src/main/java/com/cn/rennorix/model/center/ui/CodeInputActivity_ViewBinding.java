/*
 * Connects CodeInputActivity's fields to views found by id and routes taps on the countdown and
 * back buttons to onViewClicked through debouncing listeners. unbind nulls the fields, detaches
 * both listeners and drops the stored views.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.view.VerificationCodeView;
import com.cn.brisarex.widget.CountdownButton;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class CodeInputActivity_ViewBinding implements Unbinder {
  private CodeInputActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners. The back button has no field
   * on the activity, so this is the only reference to it.
   */
  private View viewBtnCountDown;

  private View viewBtnBack;

  @UiThread
  public CodeInputActivity_ViewBinding(CodeInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeInputActivity_ViewBinding(final CodeInputActivity target, View source) {
    this.target = target;

    View view;
    target.vCodeView = Utils.findRequiredViewAsType(source, R.id.v_code_view, "field 'vCodeView'", VerificationCodeView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    // The countdown button is looked up once and used both as a field and as a click source;
    // castView then checks that it is a CountdownButton.
    view = Utils.findRequiredView(source, R.id.btn_count_down, "field 'btnCountDown' and method 'onViewClicked'");
    target.btnCountDown = Utils.castView(view, R.id.btn_count_down, "field 'btnCountDown'", CountdownButton.class);
    viewBtnCountDown = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound only for its click, with no field assignment.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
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
    CodeInputActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCodeView = null;
    target.tvPhone = null;
    target.tvText = null;
    target.baseTitlebar = null;
    target.btnCountDown = null;

    // Removing the listeners breaks the link from the views back to the activity held by the
    // anonymous classes.
    viewBtnCountDown.setOnClickListener(null);
    viewBtnCountDown = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
