/*
 * Links a HistoryAddressFragment to a view tree it is given. It fills the fragment's three view
 * fields and wires the clear-history text and the map-search view to the fragment's onViewClicked.
 * unbind later clears those fields and removes both listeners, and can run only once.
 */
package com.cn.rennorix.model.searchs.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.rennorix.widget.LoadingRecycleView;

public class HistoryAddressFragment_ViewBinding implements Unbinder {
  private HistoryAddressFragment target;

  private View view2131296383;

  private View view2131296449;

  @UiThread
  public HistoryAddressFragment_ViewBinding(final HistoryAddressFragment target, View source) {
    this.target = target;

    View view;
    target.layoutToMap = Utils.findRequiredViewAsType(source, R.id.layout_to_map, "field 'layoutToMap'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_clean_history, "field 'btnCleanHistory' and method 'onViewClicked'");
    target.btnCleanHistory = Utils.castView(view, R.id.btn_clean_history, "field 'btnCleanHistory'", TextView.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
    // The map-search view has no field in the fragment; it is kept here only so its listener can
    // be removed.
    view = Utils.findRequiredView(source, R.id.btn_to_map_search, "method 'onViewClicked'");
    view2131296449 = view;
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
    HistoryAddressFragment target = this.target;
    // Calling unbind again throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutToMap = null;
    target.btnCleanHistory = null;
    target.loadingRv = null;

    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
