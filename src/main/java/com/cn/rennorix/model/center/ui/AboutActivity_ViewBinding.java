/*
 * Connects AboutActivity's annotated fields to views in its layout and routes clicks on the
 * website text and the update row to onViewClicked. The one-argument constructor searches under
 * the activity window's decor view. Each required lookup throws if the id is missing or the view
 * has the wrong type. unbind nulls the activity's view fields and detaches both click listeners; a
 * second call throws IllegalStateException.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * own fields have been nulled.
   */
  private View tvWwwView;

  private View llLayoutView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_www, "field 'tvWww' and method 'onViewClicked'");
    target.tvWww = Utils.castView(view, R.id.tv_www, "field 'tvWww'", TextView.class);
    tvWwwView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, then hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.imgToRight = Utils.findRequiredViewAsType(source, R.id.img_to_right, "field 'imgToRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
    target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    llLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHasUpdate = Utils.findRequiredViewAsType(source, R.id.tv_has_update, "field 'tvHasUpdate'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The target reference doubles as the "still bound" flag, so a repeated unbind fails fast
    // instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.tvWww = null;
    target.tvVersion = null;
    target.tvNewVersion = null;
    target.imgToRight = null;
    target.llLayout = null;
    target.tvHasUpdate = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    tvWwwView.setOnClickListener(null);
    tvWwwView = null;
    llLayoutView.setOnClickListener(null);
    llLayoutView = null;
  }
}
