package com.up.shipper.ui.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.up.shipper.R;

/**
 * Binds the home page's address list, send type and time row, banner and header, and sends the
 * seven clickable views to onViewClicked.
 */
public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
  protected T target;

  private static final int[] CLICKS = {R.id.btn_msg, R.id.btn_immediately, R.id.btn_bespeak, R.id.layout_time,
      R.id.btn_next, R.id.btn_time, R.id.btn_my_path};

  /**
   * The clicked views, kept so unbind can detach their listeners.
   */
  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public NewHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleAddres = Utils.findRequiredViewAsType(source, R.id.recycle_addres, "field 'recycleAddres'", RecyclerView.class);
    target.btnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btnMsg'", ImageView.class);
    target.btnImmediately = Utils.findRequiredViewAsType(source, R.id.btn_immediately, "field 'btnImmediately'", TextView.class);
    target.btnBespeak = Utils.findRequiredViewAsType(source, R.id.btn_bespeak, "field 'btnBespeak'", TextView.class);
    target.btnTime = Utils.findRequiredViewAsType(source, R.id.btn_time, "field 'btnTime'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvUnReadNum = Utils.findRequiredViewAsType(source, R.id.tv_un_read_num, "field 'tvUnReadNum'", TextView.class);
    target.tvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tvHomeAddress'", TextView.class);
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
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

    target.recycleAddres = null;
    target.btnMsg = null;
    target.btnImmediately = null;
    target.btnBespeak = null;
    target.btnTime = null;
    target.layoutTime = null;
    target.banner = null;
    target.btnNext = null;
    target.tvUnReadNum = null;
    target.tvHomeAddress = null;
    target.layoutLocation = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    this.target = null;
  }
}
