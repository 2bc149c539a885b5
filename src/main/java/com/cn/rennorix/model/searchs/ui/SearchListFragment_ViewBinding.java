/*
 * Binds SearchListFragment's map layout, clean-history button and loading list to its fields. It
 * also routes clicks on btn_to_map_search to onViewClicked through a debouncing listener. unbind
 * nulls the three fields, removes the click listener, and throws if it is called twice.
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

public class SearchListFragment_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; it also marks whether unbind has already run.
   */
  private SearchListFragment target;

  private View btnToMapSearchView;

  @UiThread
  public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
    this.target = target;

    target.layoutToMap = Utils.findRequiredViewAsType(source, R.id.layout_to_map, "field 'layoutToMap'", ConstraintLayout.class);
    target.btnCleanHistory = Utils.findRequiredViewAsType(source, R.id.btn_clean_history, "field 'btnCleanHistory'", TextView.class);
    target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_to_map_search, "method 'onViewClicked'");
    btnToMapSearchView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so one fast double tap does not request map search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListFragment target = this.target;
    // Fails fast on a repeated unbind, since the fields are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutToMap = null;
    target.btnCleanHistory = null;
    target.loadingRv = null;

    // The listener is removed before the view reference is dropped, so the button no longer holds
    // a path back to the fragment.
    btnToMapSearchView.setOnClickListener(null);
    btnToMapSearchView = null;
  }
}
