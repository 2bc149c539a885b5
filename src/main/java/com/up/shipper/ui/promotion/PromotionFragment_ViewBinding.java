/*
 * Binds a promotion fragment's title text, divider image, list view and pull-to-refresh layout to
 * views found by id in a source view, and releases those four references on unbind.
 */
package com.up.shipper.ui.promotion;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.up.shipper.R;

public class PromotionFragment_ViewBinding<T extends PromotionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id has no view or the view has another
    // type.
    target.titileText = Utils.findRequiredViewAsType(source, R.id.titileText, "field 'titileText'", TextView.class);
    target.topDivideLine = Utils.findRequiredViewAsType(source, R.id.topDivideLine, "field 'topDivideLine'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.promotionList, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titileText = null;
    target.topDivideLine = null;
    target.listView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
