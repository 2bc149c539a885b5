/*
 * Looks up the no-data layout, the route RecyclerView and the confirm button of a MypathActivity,
 * and routes confirm clicks to its onViewClicked. The confirm view is kept in view2131296396 so
 * that unbind can detach its listener later. DebouncingOnClickListener suppresses rapid repeat
 * clicks, so onViewClicked does not fire twice from one burst of taps.
 */
package com.up.shipper.ui.delivery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.up.shipper.R;

public class MypathActivity_ViewBinding<T extends MypathActivity> implements Unbinder {
  protected T target;

  private View view2131296396;

  @UiThread
  public MypathActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.rvPath = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'rvPath'", RecyclerView.class);
    // A single lookup serves both the field and the click binding, which is why the error text
    // names both.
    View view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'comfirmBtn' and method 'onViewClicked'");
    target.comfirmBtn = Utils.castView(view, R.id.comfirm_btn, "field 'comfirmBtn'", TextView.class);
    view2131296396 = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutNoData = null;
    target.rvPath = null;
    target.comfirmBtn = null;

    // Clearing the listener drops the anonymous class's reference to target, so the view no longer
    // holds the activity after unbind.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;

    this.target = null;
  }
}
