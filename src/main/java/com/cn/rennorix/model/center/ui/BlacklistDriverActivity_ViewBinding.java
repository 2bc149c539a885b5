/*
 * Connects BlacklistDriverActivity's title bar and loading list fields to views found by id,
 * failing if a view is missing or has the wrong type, and clears those fields on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.widget.BaseTitleBar;

public class BlacklistDriverActivity_ViewBinding implements Unbinder {
  private BlacklistDriverActivity target;

  @UiThread
  public BlacklistDriverActivity_ViewBinding(BlacklistDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlacklistDriverActivity_ViewBinding(BlacklistDriverActivity target, View source) {
    this.target = target;

    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistDriverActivity target = this.target;
    // unbind works once; a second call throws because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the activity even
    // though the fields are cleared through a local copy.
    this.target = null;

    target.baseTitlebar = null;
    target.loadingRv = null;
  }
}
