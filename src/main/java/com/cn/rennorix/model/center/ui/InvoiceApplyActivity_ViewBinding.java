/*
 * Binds the invoice application screen's views to the activity's fields and routes its user events
 * back to the activity. The constructor looks up each view by id and assigns it to the matching
 * activity field. The two choice buttons and the submit button go to onViewClicked through
 * debounced click listeners. The three text fields report edits to onInputTextChange once each
 * edit is finished. The binding keeps its own references to the views that carry listeners and to
 * their watchers, so that unbind can detach exactly what it attached. unbind then clears every
 * field it filled.
 */
package com.cn.rennorix.model.center.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class InvoiceApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private InvoiceApplyActivity target;

  /**
   * Kept apart from target.btnPerson because unbind clears the target's fields but still needs
   * this view to remove its click listener.
   */
  private View btnPersonView;

  private View btnCompanyView;

  private View etInvoiceHeadView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is stored rather
   * than recreated at unbind.
   */
  private TextWatcher etInvoiceHeadWatcher;

  private View etInvoiceNoView;

  private TextWatcher etInvoiceNoWatcher;

  private View etInvoiceEmailView;

  private TextWatcher etInvoiceEmailWatcher;

  private View btnSubmitView;

  /**
   * Searches the whole window's decor view, so this only finds the views once the activity's
   * content view has been set.
   */
  @UiThread
  public InvoiceApplyActivity_ViewBinding(InvoiceApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceApplyActivity_ViewBinding(final InvoiceApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with this description in the message,
    // if the id is absent from source or the view is not of the given class.
    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    target.tvTaxPoint = Utils.findRequiredViewAsType(source, R.id.tv_taxPoint, "field 'tvTaxPoint'", TextView.class);
    // The view is looked up once and then used twice: cast for the field, and kept raw for the
    // listener. The description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_person, "field 'btnPerson' and method 'onViewClicked'");
    target.btnPerson = Utils.castView(view, R.id.btn_person, "field 'btnPerson'", CustomTextView.class);
    btnPersonView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a double tap calls onViewClicked once. Each clickable view passes
    // itself as p0, which is how onViewClicked can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_company, "field 'btnCompany' and method 'onViewClicked'");
    target.btnCompany = Utils.castView(view, R.id.btn_company, "field 'btnCompany'", CustomTextView.class);
    btnCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_invoice_head, "field 'etInvoiceHead' and method 'onInputTextChange'");
    target.etInvoiceHead = Utils.castView(view, R.id.et_invoice_head, "field 'etInvoiceHead'", FileterEdittext.class);
    etInvoiceHeadView = view;
    // Only afterTextChanged forwards; the other two callbacks do nothing. All three fields call
    // the same onInputTextChange with just the Editable, which does not say which field changed.
    etInvoiceHeadWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onInputTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etInvoiceHeadWatcher);
    view = Utils.findRequiredView(source, R.id.et_invoice_no, "field 'etInvoiceNo' and method 'onInputTextChange'");
    target.etInvoiceNo = Utils.castView(view, R.id.et_invoice_no, "field 'etInvoiceNo'", FileterEdittext.class);
    etInvoiceNoView = view;
    etInvoiceNoWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onInputTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etInvoiceNoWatcher);
    // These read-only views get no listeners, so only their target fields are set, and unbind only
    // clears those fields.
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    target.tvBasePriceSum = Utils.findRequiredViewAsType(source, R.id.tv_base_price_sum, "field 'tvBasePriceSum'", TextView.class);
    target.tvInvoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_invoice_price, "field 'tvInvoicePrice'", TextView.class);
    target.tvTaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_tax_price, "field 'tvTaxPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_invoice_email, "field 'etInvoiceEmail' and method 'onInputTextChange'");
    target.etInvoiceEmail = Utils.castView(view, R.id.et_invoice_email, "field 'etInvoiceEmail'", FileterEdittext.class);
    etInvoiceEmailView = view;
    etInvoiceEmailWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onInputTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etInvoiceEmailWatcher);
    target.tvMustInputInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tv_must_input_invoice_no, "field 'tvMustInputInvoiceNo'", TextView.class);
    target.layoutGroup = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'layoutGroup'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", CustomTextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tvLabel2'", TextView.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.lineNo = Utils.findRequiredView(source, R.id.line_no, "field 'lineNo'");
    target.scrollInfo = Utils.findRequiredViewAsType(source, R.id.scroll_info, "field 'scrollInfo'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceApplyActivity target = this.target;
    // A second unbind, or one after a failed clear, fails fast here instead of calling methods on
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binding counts as unbound even if a later step throws.
    this.target = null;

    target.baseTitlebar = null;
    target.tvTaxPoint = null;
    target.btnPerson = null;
    target.btnCompany = null;
    target.etInvoiceHead = null;
    target.etInvoiceNo = null;
    target.tvInvoiceContent = null;
    target.tvBasePriceSum = null;
    target.tvInvoicePrice = null;
    target.tvTaxPrice = null;
    target.etInvoiceEmail = null;
    target.tvMustInputInvoiceNo = null;
    target.layoutGroup = null;
    target.btnSubmit = null;
    target.tvLabel2 = null;
    target.lineNo = null;
    target.scrollInfo = null;

    // Listeners are detached before the references are dropped, because the views can outlive this
    // binding and would otherwise keep calling into the activity.
    btnPersonView.setOnClickListener(null);
    btnPersonView = null;
    btnCompanyView.setOnClickListener(null);
    btnCompanyView = null;
    ((TextView) etInvoiceHeadView).removeTextChangedListener(etInvoiceHeadWatcher);
    // The watcher was removed just above using the stored instance; only after that are the
    // watcher and its view released.
    etInvoiceHeadWatcher = null;
    etInvoiceHeadView = null;
    ((TextView) etInvoiceNoView).removeTextChangedListener(etInvoiceNoWatcher);
    etInvoiceNoWatcher = null;
    etInvoiceNoView = null;
    ((TextView) etInvoiceEmailView).removeTextChangedListener(etInvoiceEmailWatcher);
    etInvoiceEmailWatcher = null;
    etInvoiceEmailView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
