/*
 * Binds CollectDriverActivity's title bar and loading list fields to their views by id, and
 * releases them again. The one-argument constructor searches the activity's window decor view,
 * while the two-argument form accepts any root. unbind clears both fields and works once.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.widget.BaseTitleBar;

public class CollectDriverActivity_ViewBinding implements Unbinder {
  private CollectDriverActivity target;

  @UiThread
  public CollectDriverActivity_ViewBinding(CollectDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectDriverActivity_ViewBinding(CollectDriverActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDriverActivity target = this.target;
    // A second unbind throws instead of passing silently, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.loadingRv = null;
  }
}
