/*
 * Binds AuthenticationActivity's fields to layout views. Each finished edit of the code field goes
 * to afterCodeTextChanged, and clicks on the send and next buttons go to onViewClicked. The code
 * field gets a TextWatcher whose only active callback is afterTextChanged; the two buttons get
 * debounced click listeners. unbind clears the activity's view fields, removes the watcher and
 * both listeners, and throws IllegalStateException if called again.
 */
package com.cn.rennorix.model.center.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.TimeButton;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View etCodeView;
  /**
   * The same watcher instance must be kept, because removeTextChangedListener removes only the
   * exact object that was added.
   */
  private TextWatcher etCodeTextWatcher;

  private View btnSendCodeView;

  private View btnNextView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'afterCodeTextChanged'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", FileterEdittext.class);
    etCodeView = view;
    // The before and during callbacks are empty because the activity handles only the after-change
    // event; the watcher is attached to the view right after it is built.
    etCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterCodeTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TimeButton.class);
    btnSendCodeView = view;
    // Clicks are debounced here, and onViewClicked applies ClickUtils.check as a second filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", CustomTextView.class);
    btnNextView = view;
    // Shares the handler with the send button; onViewClicked tells the two apart by view id.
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
    AuthenticationActivity target = this.target;
    // A null target means unbind already ran, so the second call fails instead of acting on
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled through the local copy of target, since this.target was cleared just
    // above.
    target.baseTitlebar = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btnNext = null;

    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    // Dropping the references after removal leaves the binding holding neither the field nor its
    // watcher.
    etCodeTextWatcher = null;
    etCodeView = null;

    // Detaching the click listeners stops each button from keeping the activity reachable.
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
