/*
 * Binds TextListDialog's item list to the RecyclerView with id rv_items and releases it on unbind.
 * The one-argument constructor searches the dialog window's decor view, and unbind may run only
 * once.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

/**
 * Binds the item list. There are no listeners, so unbind only clears the field.
 */
public class TextListDialog_ViewBinding implements Unbinder {
  private TextListDialog target;

  @UiThread
  public TextListDialog_ViewBinding(TextListDialog target) {
    // The whole window is searched, so the dialog's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextListDialog_ViewBinding(TextListDialog target, View source) {
    this.target = target;

    // This throws if source has no rv_items view or that view is not a RecyclerView.
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextListDialog target = this.target;
    // A second unbind fails here because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
  }
}
