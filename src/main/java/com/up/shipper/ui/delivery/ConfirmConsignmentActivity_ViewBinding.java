package com.up.shipper.ui.delivery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.up.shipper.R;

/**
 * Binds the car type pager, the car and price texts and the option rows of the confirm screen,
 * and sends the ten clickable views to onViewClicked.
 */
public class ConfirmConsignmentActivity_ViewBinding<T extends ConfirmConsignmentActivity> implements Unbinder {
  protected T target;

  private static final int[] CLICKS = {R.id.btn_confirm, R.id.btn_remarks, R.id.btn_driver, R.id.btn_other_server,
      R.id.btn_next, R.id.btn_pre, R.id.btn_price_detail, R.id.ly_login_xy, R.id.tv_now_pric, R.id.btn_yhxy};

  /**
   * The clicked views, kept so unbind can detach their listeners.
   */
  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public ConfirmConsignmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tabCarType = Utils.findRequiredViewAsType(source, R.id.tab_car_type, "field 'tabCarType'", TabLayout.class);
    target.viewpageCarType = Utils.findRequiredViewAsType(source, R.id.viewpage_car_type, "field 'viewpageCarType'", ViewPager.class);
    target.tvSelectCarName = Utils.findRequiredViewAsType(source, R.id.tv_select_car_name, "field 'tvSelectCarName'", TextView.class);
    target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvNowPric = Utils.findRequiredViewAsType(source, R.id.tv_now_pric, "field 'tvNowPric'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDirver = Utils.findRequiredViewAsType(source, R.id.tv_dirver, "field 'tvDirver'", TextView.class);
    target.tvOuthrServer = Utils.findRequiredViewAsType(source, R.id.tv_outhr_server, "field 'tvOuthrServer'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.lyLoginXy = Utils.findRequiredViewAsType(source, R.id.ly_login_xy, "field 'lyLoginXy'", LinearLayout.class);
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // Quick repeated taps are filtered out before they reach onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabCarType = null;
    target.viewpageCarType = null;
    target.tvSelectCarName = null;
    target.tvSpecifications = null;
    target.tvWeight = null;
    target.tvPrompt = null;
    target.btnConfirm = null;
    target.tvCouponPrice = null;
    target.tvOriginalPrice = null;
    target.tvNowPric = null;
    target.tvName = null;
    target.tvDirver = null;
    target.tvOuthrServer = null;
    target.tvRemarks = null;
    target.lyLoginXy = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    this.target = null;
  }
}
