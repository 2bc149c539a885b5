/*
 * Binds the add-tip dialog's views to its fields and sends their events back to it: four
 * tip-choice rows, the left and right buttons, the other-amount input and two plain text views.
 * The constructor looks up each view by id, casts it, stores it on the dialog and attaches a
 * listener. It keeps its own reference to each view that gets a listener. Call unbind once, after
 * which the dialog fields and listeners are cleared.
 */
package com.cn.rennorix.model.dialog.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.AmoutEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class AddTipDialog_ViewBinding implements Unbinder {
  private AddTipDialog target;

  private View viewAddTip5;

  private View viewAddTip10;

  private View viewAddTip15;

  private View viewEtAddTipOther;

  private TextWatcher etAddTipOtherWatcher;

  private View viewBtnAddTipOther;

  private View viewBtnLeft;

  private View viewBtnRight;

  /**
   * Convenience entry point that searches the dialog's whole window decor view, so the dialog's
   * window must already exist.
   */
  @UiThread
  public AddTipDialog_ViewBinding(AddTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required view is checked and cast here, so a layout without one of these ids or with a
   * different widget type fails at bind time rather than on first use.
   */
  @UiThread
  public AddTipDialog_ViewBinding(final AddTipDialog target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_add_tip_5, "field 'btnAddTip5' and method 'onViewClicked'");
    target.btnAddTip5 = Utils.castView(view, R.id.btn_add_tip_5, "field 'btnAddTip5'", LinearLayout.class);
    // The raw view is kept separately so unbind can detach the listener after the dialog's field
    // has already been nulled.
    viewAddTip5 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handed back to the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The 10 and 15 rows are bound exactly like the 5 row and share the same onViewClicked
    // handler, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_add_tip_10, "field 'btnAddTip10' and method 'onViewClicked'");
    target.btnAddTip10 = Utils.castView(view, R.id.btn_add_tip_10, "field 'btnAddTip10'", LinearLayout.class);
    viewAddTip10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_tip_15, "field 'btnAddTip15' and method 'onViewClicked'");
    target.btnAddTip15 = Utils.castView(view, R.id.btn_add_tip_15, "field 'btnAddTip15'", LinearLayout.class);
    viewAddTip15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_add_tip_other, "field 'etAddTipOther' and method 'onTextChanged'");
    target.etAddTipOther = Utils.castView(view, R.id.et_add_tip_other, "field 'etAddTipOther'", AmoutEdittext.class);
    viewEtAddTipOther = view;
    // The watcher is kept in a field because removeTextChangedListener needs the same instance
    // that was added.
    etAddTipOtherWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(etAddTipOtherWatcher);
    // The other-amount row is a separate clickable container from the input field above it.
    view = Utils.findRequiredView(source, R.id.btn_add_tip_other, "field 'btnAddTipOther' and method 'onViewClicked'");
    target.btnAddTipOther = Utils.castView(view, R.id.btn_add_tip_other, "field 'btnAddTipOther'", LinearLayout.class);
    viewBtnAddTipOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left and right buttons are CustomTextView, not LinearLayout, so the cast class differs
    // from the tip rows.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", CustomTextView.class);
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", CustomTextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and content views only get fields and no listeners, so no raw view references are
    // kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTipDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddTip5 = null;
    target.btnAddTip10 = null;
    target.btnAddTip15 = null;
    target.etAddTipOther = null;
    target.btnAddTipOther = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.tvTitle = null;
    target.tvContent = null;

    // Listeners are removed through the stored view references, which still point at the views
    // although the dialog fields were nulled above.
    viewAddTip5.setOnClickListener(null);
    viewAddTip5 = null;
    viewAddTip10.setOnClickListener(null);
    viewAddTip10 = null;
    viewAddTip15.setOnClickListener(null);
    viewAddTip15 = null;
    ((TextView) viewEtAddTipOther).removeTextChangedListener(etAddTipOtherWatcher);
    // Only the watcher reference is dropped after removal; the input view itself was never given a
    // click listener.
    etAddTipOtherWatcher = null;
    viewEtAddTipOther = null;
    viewBtnAddTipOther.setOnClickListener(null);
    viewBtnAddTipOther = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
