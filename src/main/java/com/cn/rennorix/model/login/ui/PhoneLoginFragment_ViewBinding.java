/*
 * ButterKnife binding for PhoneLoginFragment. It looks up each view by id under the given root,
 * casts it to its field's type and assigns it, and gives six of them a debouncing listener that
 * calls onViewClicked. Required lookups fail when a view is missing or of the wrong type, so the
 * layout must contain every id. unbind nulls the fields, detaches the listeners and may run only
 * once.
 */
package com.cn.rennorix.model.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View tvWelcomeClick;
  private View tvButtonClick;
  private View llWxClick;
  private View llFastClick;
  private View tvXyClick;
  private View imgXyClick;

  @UiThread
  public PhoneLoginFragment_ViewBinding(PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // Fields with no click handler are found and cast in one step.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    // The view is found once and serves both as the field and as the click source; the string
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome' and method 'onViewClicked'");
    target.tvWelcome = Utils.castView(view, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    tvWelcomeClick = view;
    // Debouncing keeps closely spaced taps from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", FileterEdittext.class);
    // vLink and vString are plain View fields, so no cast is needed.
    target.vLink = Utils.findRequiredView(source, R.id.v_link, "field 'vLink'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The login button is bound and clickable here, while the fragment controls whether it is
    // enabled.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", CustomTextView.class);
    tvButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fast, "field 'llFast' and method 'onViewClicked'");
    target.llFast = Utils.castView(view, R.id.ll_fast, "field 'llFast'", LinearLayout.class);
    llFastClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vString = Utils.findRequiredView(source, R.id.v_string, "field 'vString'");
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tvXy' and method 'onViewClicked'");
    target.tvXy = Utils.castView(view, R.id.tv_xy, "field 'tvXy'", TextView.class);
    tvXyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The consent image gets the same listener as tvXy, so both toggle consent in onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_xy, "field 'imgXy' and method 'onViewClicked'");
    target.imgXy = Utils.castView(view, R.id.img_xy, "field 'imgXy'", ImageView.class);
    imgXyClick = view;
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
    PhoneLoginFragment target = this.target;
    // Throws on a second unbind instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment keeps no view references after unbinding.
    target.baseTitlebar = null;
    target.tvWelcome = null;
    target.tvExplain = null;
    target.tvPhone = null;
    target.userPhone = null;
    target.vLink = null;
    target.tvHint = null;
    target.tvButton = null;
    target.llWx = null;
    target.llFast = null;
    target.vString = null;
    target.tvXy = null;
    target.imgXy = null;

    // Listeners are detached so the views no longer call into the fragment.
    tvWelcomeClick.setOnClickListener(null);
    tvWelcomeClick = null;
    tvButtonClick.setOnClickListener(null);
    tvButtonClick = null;
    llWxClick.setOnClickListener(null);
    llWxClick = null;
    llFastClick.setOnClickListener(null);
    llFastClick = null;
    tvXyClick.setOnClickListener(null);
    tvXyClick = null;
    imgXyClick.setOnClickListener(null);
    imgXyClick = null;
  }
}
