/*
 * Connects PayQrCodeActivity's annotated view fields and its onViewClicked handler to the views of
 * its layout. The constructor finds each id under a source view and casts it to the field's type.
 * It also gives the refresh and change buttons debouncing click listeners that call onViewClicked.
 * unbind reverses all of this and can run only once per binding, since it clears target.
 */
package com.cn.rennorix.model.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.DefaultTitleBar;

public class PayQrCodeActivity_ViewBinding implements Unbinder {
  private PayQrCodeActivity target;

  /**
   * Kept so unbind can remove the refresh button's listener; the next field does the same for the
   * change button.
   */
  private View view7f0900b1;

  private View view7f090078;

  @UiThread
  public PayQrCodeActivity_ViewBinding(PayQrCodeActivity target) {
    // Searches from the window's decor view, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayQrCodeActivity_ViewBinding(final PayQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is absent or the view has another type.
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.imgPayType = Utils.findRequiredViewAsType(source, R.id.img_pay_type, "field 'imgPayType'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.imgPayQrCode = Utils.findRequiredViewAsType(source, R.id.img_pay_qr_code, "field 'imgPayQrCode'", ImageView.class);
    // Looked up as a plain View so the same reference can be cast for the field and also kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.btn_refresh_qr_code, "field 'btnRefreshQrCode' and method 'onViewClicked'");
    target.btnRefreshQrCode = Utils.castView(view, R.id.btn_refresh_qr_code, "field 'btnRefreshQrCode'", TextView.class);
    view7f0900b1 = view;
    // Filters rapid repeated taps before forwarding, and onViewClicked then adds its own
    // ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgChangePayType = Utils.findRequiredViewAsType(source, R.id.img_change_pay_type, "field 'imgChangePayType'", ImageView.class);
    target.tvChangePayType = Utils.findRequiredViewAsType(source, R.id.tv_change_pay_type, "field 'tvChangePayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_pay_type, "field 'btnChangePayType' and method 'onViewClicked'");
    target.btnChangePayType = Utils.castView(view, R.id.btn_change_pay_type, "field 'btnChangePayType'", ConstraintLayout.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayQrCodeActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops holding the activity.
    this.target = null;

    // Nulling each field drops the activity's references into the view tree.
    target.defaultTitleBar = null;
    target.tvHint = null;
    target.tvIcon = null;
    target.tvPayMoney = null;
    target.tvOrderCode = null;
    target.imgPayType = null;
    target.tvPayType = null;
    target.imgPayQrCode = null;
    target.btnRefreshQrCode = null;
    target.imgChangePayType = null;
    target.tvChangePayType = null;
    target.btnChangePayType = null;
    target.tvTime = null;

    // Removes the listeners, whose anonymous classes capture target, so the views no longer reach
    // the activity.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
  }
}
