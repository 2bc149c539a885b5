/*
 * Binds HomeOrderInfoFragment's four view fields to views found under a source view. It routes the
 * switch's checked changes to onCheckChange and clicks on four views to onViewClicked. The
 * constructor must run before the fragment touches those fields, and unbind reverses every
 * assignment and listener. A second unbind call throws.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class HomeOrderInfoFragment_ViewBinding implements Unbinder {
  private HomeOrderInfoFragment target;

  /**
   * Each view is kept only so unbind can detach its listener. btn_other_service has no fragment
   * field, so view7f0900a9 is its sole reference here.
   */
  private View view7f09028a;

  private View view7f090088;

  private View view7f090087;

  private View view7f090084;

  private View view7f0900a9;

  @UiThread
  public HomeOrderInfoFragment_ViewBinding(final HomeOrderInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent. castView fails if
    // the view is not a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.priority_driver_switch, "field 'priorityDriverSwitch' and method 'onCheckChange'");
    target.priorityDriverSwitch = Utils.castView(view, R.id.priority_driver_switch, "field 'priorityDriverSwitch'", SwitchCompat.class);
    view7f09028a = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both callback arguments are ignored. onCheckChange reads isChecked from the switch
        // itself.
        target.onCheckChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_consignor_pay, "field 'btnConsignorPay' and method 'onViewClicked'");
    target.btnConsignorPay = Utils.castView(view, R.id.btn_consignor_pay, "field 'btnConsignorPay'", LinearLayout.class);
    view7f090088 = view;
    // DebouncingOnClickListener filters repeated clicks before doClick forwards the view.
    // onViewClicked then branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_consignee_pay, "field 'btnConsigneePay' and method 'onViewClicked'");
    target.btnConsigneePay = Utils.castView(view, R.id.btn_consignee_pay, "field 'btnConsigneePay'", LinearLayout.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collector_driver, "field 'btnCollectorDriver' and method 'onViewClicked'");
    target.btnCollectorDriver = Utils.castView(view, R.id.btn_collector_driver, "field 'btnCollectorDriver'", TextView.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only for its click listener; no field on the fragment receives it.
    view = Utils.findRequiredView(source, R.id.btn_other_service, "method 'onViewClicked'");
    view7f0900a9 = view;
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
    HomeOrderInfoFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priorityDriverSwitch = null;
    target.btnConsignorPay = null;
    target.btnConsigneePay = null;
    target.btnCollectorDriver = null;

    ((CompoundButton) view7f09028a).setOnCheckedChangeListener(null);
    view7f09028a = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
