/*
 * Connects an EditorRouteActivity to its layout. The constructor finds the title bar, name field,
 * address list and save button, and copies three strings into the activity. It routes text changes
 * on the name field to onInputTextChange and clicks on the button to onViewClicked. unbind
 * reverses each step and may be called only once, since a second call throws.
 */
package com.cn.rennorix.model.location;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class EditorRouteActivity_ViewBinding implements Unbinder {
  private EditorRouteActivity target;

  /**
   * The name field, its watcher and the button are kept here because unbind needs them to detach
   * the listeners after the activity fields have been cleared.
   */
  private View etNoteView;
  private TextWatcher etNoteTextWatcher;
  private View tvButtonView;

  @UiThread
  public EditorRouteActivity_ViewBinding(EditorRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorRouteActivity_ViewBinding(final EditorRouteActivity target, View source) {
    this.target = target;

    target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_note, "field 'etNote' and method 'onInputTextChange'");
    target.etNote = Utils.castView(view, R.id.et_note, "field 'etNote'", EditText.class);
    etNoteView = view;
    etNoteTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Only the after-change callback is forwarded; the before-change and during-change callbacks
      // are empty.
      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etNoteTextWatcher);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "method 'onViewClicked'");
    tvButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has moved past the
    // current one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.addPathStr = res.getString(R.string.add_path);
    target.editorPathStr = res.getString(R.string.editor_path);
    target.removePathStr = res.getString(R.string.remove_path);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitlebar = null;
    target.etNote = null;
    target.rvAddress = null;

    ((TextView) etNoteView).removeTextChangedListener(etNoteTextWatcher);
    etNoteTextWatcher = null;
    etNoteView = null;

    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
