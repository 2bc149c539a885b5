/*
 * Binds the scan screen's scanner view, flash button and title bar to the activity's fields. The
 * flash and photos buttons both get debouncing click listeners that pass the clicked view to
 * onViewClicked, which branches on the id. The photos button has no field in the activity; its
 * view is held here only so unbind can remove its listener. After unbind the fields are null, and
 * a second call throws.
 */
package com.cn.rennorix.model.center.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.DefaultTitleBar;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Held so unbind can clear the flash button's listener.
   */
  private View btnFlashView;

  /**
   * The only reference to the photos button, since the activity keeps no field for it.
   */
  private View btnToPhotosView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Searches the decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    // One lookup both fills btnFlash and gets the listener, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'onViewClicked'");
    target.btnFlash = Utils.castView(view, R.id.btn_flash, "field 'btnFlash'", ImageView.class);
    btnFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    // The description names only the method, because this view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.btn_to_photos, "method 'onViewClicked'");
    btnToPhotosView = view;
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
    ScanActivity target = this.target;
    // The target is nulled first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.btnFlash = null;
    target.defaultTitleBar = null;

    // Both listeners are removed, so neither button keeps a reference to the activity after
    // unbind.
    btnFlashView.setOnClickListener(null);
    btnFlashView = null;

    btnToPhotosView.setOnClickListener(null);
    btnToPhotosView = null;
  }
}
