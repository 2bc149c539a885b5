/*
 * Connects an EditorAddressActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It sends clicks from the address text, the
 * contact-book button and the tv_button view to the activity's single onViewClicked handler, and
 * copies four string resources into the activity. unbind undoes the view part by clearing the
 * fields and removing the three listeners, and it can succeed only once per binding.
 */
package com.cn.rennorix.model.searchs.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class EditorAddressActivity_ViewBinding implements Unbinder {
  private EditorAddressActivity target;

  /**
   * Each view that gets a click listener is kept in one of these fields so unbind can later remove
   * that same listener.
   */
  private View view2131296336;

  private View view2131296400;

  private View view2131296451;

  @UiThread
  public EditorAddressActivity_ViewBinding(EditorAddressActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorAddressActivity_ViewBinding(final EditorAddressActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error raised when the id is missing from the
    // layout or the view found has another type.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131296451 = view;
    // Clicks reach the activity through doClick, and all three clickable views share
    // onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputAddr = Utils.findRequiredViewAsType(source, R.id.et_input_addr, "field 'etInputAddr'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_tel_book, "field 'btnTelBook' and method 'onViewClicked'");
    target.btnTelBook = Utils.castView(view, R.id.btn_tel_book, "field 'btnTelBook'", LinearLayout.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.toolSwitch = Utils.findRequiredViewAsType(source, R.id.tool_switch, "field 'toolSwitch'", SwitchCompat.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    // This view is needed only for its click, so no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_button, "method 'onViewClicked'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The strings are read through the source view's context, so they follow that context's
    // current configuration; unbind leaves these four fields in place.
    Resources res = source.getContext().getResources();
    target.addAddressTitle = res.getString(R.string.add_address_title);
    target.editorAddressTitle = res.getString(R.string.editor_address_title);
    target.rmoveAddressStr = res.getString(R.string.remove_address);
    target.noLatlngStr = res.getString(R.string.error_no_latlng);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorAddressActivity target = this.target;
    // A second call finds target already null and throws, so the views of an activity are cleared
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.etNote = null;
    target.tvAddress = null;
    target.etInputAddr = null;
    target.btnTelBook = null;
    target.etUser = null;
    target.etTel = null;
    target.toolSwitch = null;
    target.tvAddressDetail = null;

    // Removing the listeners means these views no longer hold the anonymous classes that reference
    // the activity.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
  }
}
