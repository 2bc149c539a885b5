/*
 * Binds four LinearLayout fields and the confirm TextView of an ExtraserviceActivity to views
 * found by id under a source view, and nulls them again in unbind. Utils.findRequiredViewAsType
 * fails at bind time if an id is missing or the view has the wrong type, so a bad layout surfaces
 * right away and not as a later null.
 */
package com.up.shipper.ui.delivery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.up.shipper.R;

public class ExtraserviceActivity_ViewBinding<T extends ExtraserviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExtraserviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ly1 = Utils.findRequiredViewAsType(source, R.id.ly1, "field 'ly1'", LinearLayout.class);
    target.ly2 = Utils.findRequiredViewAsType(source, R.id.ly2, "field 'ly2'", LinearLayout.class);
    target.ly3 = Utils.findRequiredViewAsType(source, R.id.ly3, "field 'ly3'", LinearLayout.class);
    target.ly4 = Utils.findRequiredViewAsType(source, R.id.ly4, "field 'ly4'", LinearLayout.class);
    target.comfirmBtn = Utils.findRequiredViewAsType(source, R.id.comfirm_btn, "field 'comfirmBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because the first call sets target to null and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ly1 = null;
    target.ly2 = null;
    target.ly3 = null;
    target.ly4 = null;
    target.comfirmBtn = null;

    this.target = null;
  }
}
