/*
 * Looks up the modify-phone screen's views under a root view, stores them in the activity's
 * fields, and forwards text edits and button clicks to the activity, while unbind undoes all of
 * this. Every lookup is required, so the constructor throws if an id is missing from the layout or
 * has the wrong type. The phone view, its watcher and the button view are kept in fields only so
 * that unbind can detach the exact objects that were attached.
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
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View userPhoneView;

  /**
   * Kept because removeTextChangedListener matches by reference, so unbind needs this same
   * instance.
   */
  private TextWatcher userPhoneViewTextWatcher;

  private View tvButtonView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Searches the window's decor view, so every bound id must sit somewhere in the activity's own
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tvPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'tvPhoneText'", TextView.class);
    // One lookup serves both the field and the watcher, so the error text names both bindings that
    // depend on this id.
    view = Utils.findRequiredView(source, R.id.user_phone, "field 'userPhone' and method 'afterTextChanged'");
    target.userPhone = Utils.castView(view, R.id.user_phone, "field 'userPhone'", FileterEdittext.class);
    userPhoneView = view;
    // Only afterTextChanged reaches the activity, so it sees each edit once, after the text has
    // already changed.
    userPhoneViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(userPhoneViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked only once.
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
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of running twice.
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.tvPhoneText = null;
    target.userPhone = null;
    target.tvButton = null;

    ((TextView) userPhoneView).removeTextChangedListener(userPhoneViewTextWatcher);
    userPhoneViewTextWatcher = null;
    userPhoneView = null;

    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
