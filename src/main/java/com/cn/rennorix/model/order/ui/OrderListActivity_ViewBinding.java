/*
 * Butter Knife binding for OrderListActivity. The constructors look up the title bar, tab
 * indicator and pager by id and load the order_tab strings, and unbind clears the three view
 * references once.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.MyViewPager;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Without an explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tabInputSearch = Utils.findRequiredViewAsType(source, R.id.tab_input_search, "field 'tabInputSearch'", MagicIndicator.class);
    target.viewpageAddressType = Utils.findRequiredViewAsType(source, R.id.viewpage_address_type, "field 'viewpageAddressType'", MyViewPager.class);
    Context context = source.getContext();
    target.orderTab = context.getResources().getStringArray(R.array.order_tab);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; orderTab is left in place because
    // it holds no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.tabInputSearch = null;
    target.viewpageAddressType = null;
  }
}
