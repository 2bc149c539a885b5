/*
 * Connects SettingActivity's annotated fields and its click method to views in a layout. The
 * constructor looks up every required view by id and assigns the view fields. It also attaches a
 * debouncing click listener that forwards to onViewClicked for each of the six clickable ids. The
 * blacklist entry is bound for clicks only and has no field, while the title bar, the cache label
 * and the update badge are fields without listeners. unbind may run once: it clears the eight
 * fields and removes the six listeners.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each holds a view that received a listener, so unbind can detach it; these are separate from
   * the activity's fields.
   */
  private View cleanCacheView;
  private View settingPawView;
  private View aboutKydView;
  private View cancleAccountView;
  private View logoutView;
  private View blacklistDriverView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    // findRequiredView raises an error naming this field and method if the id is absent, and
    // castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_clean_cache, "field 'btnCleanCache' and method 'onViewClicked'");
    target.btnCleanCache = Utils.castView(view, R.id.btn_clean_cache, "field 'btnCleanCache'", TextView.class);
    cleanCacheView = view;
    // The debouncing listener forwards the click to the activity's single handler, and the
    // activity applies its own ClickUtils check there as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_paw, "field 'btnSettingPaw' and method 'onViewClicked'");
    target.btnSettingPaw = Utils.castView(view, R.id.btn_setting_paw, "field 'btnSettingPaw'", TextView.class);
    settingPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_kyd, "field 'btnAboutKyd' and method 'onViewClicked'");
    target.btnAboutKyd = Utils.castView(view, R.id.btn_about_kyd, "field 'btnAboutKyd'", TextView.class);
    aboutKydView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id gets a listener like the others, so its clicks reach onViewClicked too.
    view = Utils.findRequiredView(source, R.id.btn_cancle_account, "field 'btnCancleAccount' and method 'onViewClicked'");
    target.btnCancleAccount = Utils.castView(view, R.id.btn_cancle_account, "field 'btnCancleAccount'", TextView.class);
    cancleAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHasUpdate = Utils.findRequiredViewAsType(source, R.id.tv_has_update, "field 'tvHasUpdate'", CustomTextView.class);
    // Only the method is bound here; the activity has no field for this view, so the only
    // reference kept is blacklistDriverView.
    view = Utils.findRequiredView(source, R.id.btn_blacklist_driver, "method 'onViewClicked'");
    blacklistDriverView = view;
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
    SettingActivity target = this.target;
    // Checked first, so a repeated unbind throws instead of failing on the nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eight view fields in the activity, including the three that never had listeners.
    target.baseTitlebar = null;
    target.btnCleanCache = null;
    target.tvCache = null;
    target.btnSettingPaw = null;
    target.btnAboutKyd = null;
    target.btnCancleAccount = null;
    target.btnLogout = null;
    target.tvHasUpdate = null;

    // Removes each listener before dropping the reference, so a later click on a view that is
    // still attached cannot call into the activity.
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    settingPawView.setOnClickListener(null);
    settingPawView = null;
    aboutKydView.setOnClickListener(null);
    aboutKydView = null;
    cancleAccountView.setOnClickListener(null);
    cancleAccountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    blacklistDriverView.setOnClickListener(null);
    blacklistDriverView = null;
  }
}
