/*
 * Links HomeAddressFragment to a given root view. The two order-type buttons are stored in fields
 * and also get click listeners, the two lists are stored, and the add-address button gets only a
 * listener. All three listeners pass the tapped view to the same onViewClicked. Because the root
 * view is passed in, the fragment's inflated view must exist before binding.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

/**
 * Binds the fragment's views and click handlers to the layout and releases them in unbind().
 */
public class HomeAddressFragment_ViewBinding implements Unbinder {
  private HomeAddressFragment target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View btnRealTimeView;
  private View btnReservationView;
  private View btnAddAddressView;

  @UiThread
  public HomeAddressFragment_ViewBinding(final HomeAddressFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, because the same view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.btn_real_time, "field 'btnRealTime' and method 'onViewClicked'");
    target.btnRealTime = Utils.castView(view, R.id.btn_real_time, "field 'btnRealTime'", TextView.class);
    btnRealTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reservation, "field 'btnReservation' and method 'onViewClicked'");
    target.btnReservation = Utils.castView(view, R.id.btn_reservation, "field 'btnReservation'", TextView.class);
    btnReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists get no listeners here; their item clicks are set up by the fragment's adapters.
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.rvSwap = Utils.findRequiredViewAsType(source, R.id.rv_swap, "field 'rvSwap'", RecyclerView.class);
    // btn_add_address has no field on the fragment, only a listener.
    view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'");
    btnAddAddressView = view;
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
    HomeAddressFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRealTime = null;
    target.btnReservation = null;
    target.rvAddress = null;
    target.rvSwap = null;

    // The fields are already nulled; removing the listeners also drops their references to the
    // fragment.
    btnRealTimeView.setOnClickListener(null);
    btnRealTimeView = null;
    btnReservationView.setOnClickListener(null);
    btnReservationView = null;
    btnAddAddressView.setOnClickListener(null);
    btnAddAddressView = null;
  }
}
