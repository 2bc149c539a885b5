/*
 * Binds ViewPageFragment's tab indicator and pager to its fields and resolves the history and
 * common address titles. unbind clears only the two view fields and throws if it is called twice.
 */
package com.cn.rennorix.model.searchs.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.MyViewPager;
import com.cn.rennorix.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPageFragment_ViewBinding implements Unbinder {
  private ViewPageFragment target;

  @UiThread
  public ViewPageFragment_ViewBinding(ViewPageFragment target, View source) {
    this.target = target;

    target.tabInputSearch = Utils.findRequiredViewAsType(source, R.id.tab_input_search, "field 'tabInputSearch'", MagicIndicator.class);
    target.viewpageAddressType = Utils.findRequiredViewAsType(source, R.id.viewpage_address_type, "field 'viewpageAddressType'", MyViewPager.class);
    // The title strings are read once, from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.historyAddressStr = res.getString(R.string.history_address);
    target.commonAddressStr = res.getString(R.string.common_address);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPageFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabInputSearch = null;
    target.viewpageAddressType = null;
  }
}
