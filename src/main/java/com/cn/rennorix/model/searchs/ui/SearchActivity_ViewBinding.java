/*
 * Binds SearchActivity to its layout using ButterKnife's Unbinder contract. The constructor looks
 * up the title bar, attaches a TextWatcher to et_input_address that forwards to onInputTextChange,
 * and loads the default_address string. unbind clears the view field and removes that watcher. A
 * second unbind throws.
 */
package com.cn.rennorix.model.searchs.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.InputSearchTitleBar;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View editAddressView;
  private TextWatcher editAddressTextWatcher;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, the window decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.inputSearchTitlebar = Utils.findRequiredViewAsType(source, R.id.input_search_titlebar, "field 'inputSearchTitlebar'", InputSearchTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_input_address, "method 'onInputTextChange'");
    editAddressView = view;
    // The watcher is kept in a field so unbind can remove exactly this instance.
    editAddressTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards; the other two callbacks are empty.
        target.onInputTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editAddressTextWatcher);
    target.defaultCityStr = source.getContext().getResources().getString(R.string.default_address);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target marks bindings that are already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputSearchTitlebar = null;

    ((TextView) editAddressView).removeTextChangedListener(editAddressTextWatcher);
    editAddressTextWatcher = null;
    editAddressView = null;
  }
}
