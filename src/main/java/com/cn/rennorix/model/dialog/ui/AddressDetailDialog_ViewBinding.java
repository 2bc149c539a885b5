/*
 * Binds the six text views of the address detail dialog to its fields and clears them again. No
 * listeners are attached, so the binding only keeps the target reference.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class AddressDetailDialog_ViewBinding implements Unbinder {
  private AddressDetailDialog target;

  @UiThread
  public AddressDetailDialog_ViewBinding(AddressDetailDialog target) {
    // Searches the whole window decor view, which requires the dialog's window to exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDetailDialog_ViewBinding(AddressDetailDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so layout mismatches
    // show up when binding.
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddressUnit = Utils.findRequiredViewAsType(source, R.id.tv_address_unit, "field 'tvAddressUnit'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvHouseNum = Utils.findRequiredViewAsType(source, R.id.tv_house_num, "field 'tvHouseNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDetailDialog target = this.target;
    // Calling unbind twice throws on the second call because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressTitle = null;
    target.tvAddressUnit = null;
    target.tvAddressDetail = null;
    target.tvHouseNum = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
