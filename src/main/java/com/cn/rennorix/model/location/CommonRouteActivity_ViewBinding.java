/*
 * Connects a CommonRouteActivity to its layout. The constructor looks up the title bar and the
 * loading list by id and casts them into the activity's fields, then fills two string fields from
 * resources. unbind clears the view fields so the activity no longer holds them.
 */
package com.cn.rennorix.model.location;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.widget.BaseTitleBar;

public class CommonRouteActivity_ViewBinding implements Unbinder {
  private CommonRouteActivity target;

  /**
   * The search root is the window's decor view, so the activity's content view must already be set
   * or the required lookups fail.
   */
  @UiThread
  public CommonRouteActivity_ViewBinding(CommonRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonRouteActivity_ViewBinding(CommonRouteActivity target, View source) {
    this.target = target;

    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.commonPathStr = res.getString(R.string.common_path);
    target.addPathStr = res.getString(R.string.add_path);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.loadingRv = null;
  }
}
