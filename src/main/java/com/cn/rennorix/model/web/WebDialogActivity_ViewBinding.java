/*
 * Stores the activity's WebView, found by the webview id, in mWebView and sets it back to null on
 * unbind. The one-argument constructor searches the window's decor view, so the layout must be set
 * first, and unbinding twice throws.
 */
package com.cn.rennorix.model.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class WebDialogActivity_ViewBinding implements Unbinder {
  private WebDialogActivity target;

  @UiThread
  public WebDialogActivity_ViewBinding(WebDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDialogActivity_ViewBinding(WebDialogActivity target, View source) {
    this.target = target;

    // Binding fails here if the id is missing or the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
