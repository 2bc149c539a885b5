/*
 * Binds the activity's four view fields by looking up their IDs under a root view (the window's
 * decor view by default) and sets them back to null on unbind. Each lookup fails with a message
 * naming the field when the view is missing or has the wrong type.
 */
package com.cn.rennorix.model.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.DefaultTitleBar;

public class InsideWebViewActivity_ViewBinding implements Unbinder {
  private InsideWebViewActivity target;

  @UiThread
  public InsideWebViewActivity_ViewBinding(InsideWebViewActivity target) {
    // Uses the whole window as the search root, so the views must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsideWebViewActivity_ViewBinding(InsideWebViewActivity target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsideWebViewActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released along with the activity.
    target.progressbar = null;
    target.contentView = null;
    target.mWebView = null;
    target.defaultTitleBar = null;
  }
}
