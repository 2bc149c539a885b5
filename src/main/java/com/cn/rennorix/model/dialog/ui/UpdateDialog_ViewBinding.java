/*
 * Connects UpdateDialog's fields to its layout views and sends clicks on both buttons to the
 * single onViewClicked(View), which switches on the clicked view's id. Each button is looked up
 * once and then cast, because it serves as both a bound field and a click source; the two text
 * views are looked up directly by type. unbind clears every field and listener and can run only
 * once.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;

    private View btnUpdateView;
    private View btnCancelUpdateView;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        // Searches the dialog window's decor view, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
        target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", CustomTextView.class);
        // The raw view is kept so that unbind can remove its listener.
        btnUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 through lets onViewClicked tell the two buttons apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_update, "field 'btnCancelUpdate' and method 'onViewClicked'");
        target.btnCancelUpdate = Utils.castView(view, R.id.btn_cancel_update, "field 'btnCancelUpdate'", TextView.class);
        btnCancelUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUpdateContext = Utils.findRequiredViewAsType(source, R.id.tv_update_context, "field 'tvUpdateContext'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUpdate = null;
        target.btnCancelUpdate = null;
        target.tvUpdateContext = null;
        target.tvNewVersion = null;

        // Listeners are detached from the stored views so that the removed dialog's handler is no
        // longer called.
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
        btnCancelUpdateView.setOnClickListener(null);
        btnCancelUpdateView = null;
    }
}
