/*
 * Connects MenuFragment to its layout: it looks up each bound view, casts it into the fragment's
 * field and attaches a click listener that forwards to onViewClicked, then undoes all of this in
 * unbind. Twelve views fill fields in the fragment; fifteen clickable views are also kept here so
 * their listeners can be removed later, and some are click-only with no fragment field. The
 * constructor has to run before MenuFragment.onInit uses the fields, and unbind can run only once.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.rennorix.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; the null check in unbind uses it to detect a
   * second call.
   */
  private MenuFragment target;

  /**
   * Each of the View fields below keeps a clickable view only so unbind can clear its listener;
   * this also covers buttons that have no field in the fragment.
   */
  private View imgUserHeadView;
  private View tvUserTelView;
  private View tvUserNameView;
  private View btnQrCodeView;
  private View btnScanView;
  private View btnAdvertView;
  private View btnMyOrderView;
  private View btnMyWalletView;
  private View btnCollectDriverView;
  private View btnCouponView;
  private View btnCallCenterView;
  private View btnSettingView;
  private View btnClauseView;
  private View btnPricingRuleView;
  private View btnInvoiceManageView;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead' and method 'onViewClicked'");
    target.imgUserHead = Utils.castView(view, R.id.img_user_head, "field 'imgUserHead'", RoundImageView.class);
    imgUserHeadView = view;
    // Each clickable view gets its own DebouncingOnClickListener, which captures target and passes
    // the clicked view to onViewClicked so the switch there can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_tel, "field 'tvUserTel' and method 'onViewClicked'");
    target.tvUserTel = Utils.castView(view, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);
    tvUserTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display state are bound by type, without a click listener or a kept View
    // reference.
    target.tvNotFinish = Utils.findRequiredViewAsType(source, R.id.tv_not_finish, "field 'tvNotFinish'", CustomTextView.class);
    target.tvHasUpdate = Utils.findRequiredViewAsType(source, R.id.tv_has_update, "field 'tvHasUpdate'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "field 'btnQrCode' and method 'onViewClicked'");
    target.btnQrCode = Utils.castView(view, R.id.btn_qr_code, "field 'btnQrCode'", TextView.class);
    btnQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQrPrompt = Utils.findRequiredViewAsType(source, R.id.tv_qr_prompt, "field 'tvQrPrompt'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", LinearLayout.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnUseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_un_use_coupon, "field 'tvUnUseCoupon'", CustomTextView.class);
    target.headForeground = Utils.findRequiredViewAsType(source, R.id.head_foreground, "field 'headForeground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_advert, "field 'btnAdvert' and method 'onViewClicked'");
    target.btnAdvert = Utils.castView(view, R.id.btn_advert, "field 'btnAdvert'", ImageView.class);
    btnAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only buttons from here on are kept for unbind but never assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.btn_my_order, "method 'onViewClicked'");
    btnMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_wallet, "method 'onViewClicked'");
    btnMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect_driver, "method 'onViewClicked'");
    btnCollectDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupon, "method 'onViewClicked'");
    btnCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_center, "method 'onViewClicked'");
    btnCallCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clause, "method 'onViewClicked'");
    btnClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pricing_rule, "method 'onViewClicked'");
    btnPricingRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invoice_manage, "method 'onViewClicked'");
    btnInvoiceManageView = view;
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
    MenuFragment target = this.target;
    // Calling unbind a second time fails here, because the first call sets target to null before
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding on to views after unbinding.
    target.imgUserHead = null;
    target.tvUserTel = null;
    target.tvUserName = null;
    target.tvNotFinish = null;
    target.tvHasUpdate = null;
    target.btnQrCode = null;
    target.tvQrPrompt = null;
    target.imgQrCode = null;
    target.btnScan = null;
    target.tvUnUseCoupon = null;
    target.headForeground = null;
    target.btnAdvert = null;

    // Removing each listener drops the view's reference to the captured target; the View field is
    // then cleared as well.
    imgUserHeadView.setOnClickListener(null);
    imgUserHeadView = null;
    tvUserTelView.setOnClickListener(null);
    tvUserTelView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    btnQrCodeView.setOnClickListener(null);
    btnQrCodeView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnAdvertView.setOnClickListener(null);
    btnAdvertView = null;
    btnMyOrderView.setOnClickListener(null);
    btnMyOrderView = null;
    btnMyWalletView.setOnClickListener(null);
    btnMyWalletView = null;
    btnCollectDriverView.setOnClickListener(null);
    btnCollectDriverView = null;
    btnCouponView.setOnClickListener(null);
    btnCouponView = null;
    btnCallCenterView.setOnClickListener(null);
    btnCallCenterView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnClauseView.setOnClickListener(null);
    btnClauseView = null;
    btnPricingRuleView.setOnClickListener(null);
    btnPricingRuleView = null;
    btnInvoiceManageView.setOnClickListener(null);
    btnInvoiceManageView = null;
  }
}
