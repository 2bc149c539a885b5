package com.up.shipper.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.up.shipper.R;

/**
 * Binds the title and the day, hour and minute wheels of the booking time dialog, and sends
 * Cancel and Confirm to onViewClicked.
 */
public class BespeakTimeDialog_ViewBinding<T extends BespeakTimeDialog> implements Unbinder {
  protected T target;

  private View viewCancel;
  private View viewSubmit;

  @UiThread
  public BespeakTimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wv1 = Utils.findRequiredViewAsType(source, R.id.wheel_one, "field 'wv1'", WheelPicker.class);
    target.wv2 = Utils.findRequiredViewAsType(source, R.id.wheel_two, "field 'wv2'", WheelPicker.class);
    target.wv3 = Utils.findRequiredViewAsType(source, R.id.wheel_three, "field 'wv3'", WheelPicker.class);
    viewCancel = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    viewSubmit = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    viewCancel.setOnClickListener(click);
    viewSubmit.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.wv1 = null;
    target.wv2 = null;
    target.wv3 = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
