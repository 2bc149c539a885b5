/*
 * Binds the time dialog's three wheel pickers to its fields and routes both the close and confirm
 * buttons to onViewClicked. The two button views are kept so unbind can detach their listeners;
 * the wheels only get fields. Unbind may run once.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.itheima.wheelpicker.WheelPicker;

public class BespeakTimeDialog_ViewBinding implements Unbinder {
  private BespeakTimeDialog target;

  private View viewBtnClose;

  private View viewBtnConfirm;

  @UiThread
  public BespeakTimeDialog_ViewBinding(BespeakTimeDialog target) {
    // Searches the dialog's window decor view, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BespeakTimeDialog_ViewBinding(final BespeakTimeDialog target, View source) {
    this.target = target;

    View view;
    // The wheels are looked up by generic ids, so the order wheel_one, wheel_two, wheel_three
    // decides which becomes day, hour and minute.
    target.dayWheel = Utils.findRequiredViewAsType(source, R.id.wheel_one, "field 'dayWheel'", WheelPicker.class);
    target.hourWheel = Utils.findRequiredViewAsType(source, R.id.wheel_two, "field 'hourWheel'", WheelPicker.class);
    target.minuteWheel = Utils.findRequiredViewAsType(source, R.id.wheel_three, "field 'minuteWheel'", WheelPicker.class);
    // Both buttons share onViewClicked, which tells them apart by id; the debouncing listener lets
    // only one of two near-simultaneous taps through.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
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
    BespeakTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayWheel = null;
    target.hourWheel = null;
    target.minuteWheel = null;

    // Button listeners are cleared through the stored views, since the dialog has no fields for
    // these buttons.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
