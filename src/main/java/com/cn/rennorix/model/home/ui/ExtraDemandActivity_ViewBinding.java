/*
 * Connects ExtraDemandActivity's annotated fields to its views and to the save string, and
 * forwards remark text changes to its afterTextChanged method. The two-argument constructor looks
 * up each view by id under source and assigns it. unbind clears those fields and removes the text
 * watcher, and it may run only once.
 */
package com.cn.rennorix.model.home.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class ExtraDemandActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ExtraDemandActivity target;

    /**
     * The remark view and its watcher are kept so unbind can remove that same watcher instance.
     */
    private View view7f09012b;
    private TextWatcher view7f09012bTextWatcher;

    @UiThread
    public ExtraDemandActivity_ViewBinding(ExtraDemandActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtraDemandActivity_ViewBinding(final ExtraDemandActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.rvDemand = Utils.findRequiredViewAsType(source, R.id.rv_demand, "field 'rvDemand'", RecyclerView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_remark, "field 'etRemark' and method 'afterTextChanged'");
        target.etRemark = Utils.castView(view, R.id.et_remark, "field 'etRemark'", EditText.class);
        view7f09012b = view;
        // Only afterTextChanged is forwarded; the other two callbacks do nothing.
        view7f09012bTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(view7f09012bTextWatcher);
        target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
        target.nsExtraDemand = Utils.findRequiredViewAsType(source, R.id.ns_extra_demand, "field 'nsExtraDemand'", NestedScrollView.class);
        target.lineShadow = Utils.findRequiredView(source, R.id.line_shadow, "field 'lineShadow'");

        Context context = source.getContext();
        // The save label is read from the resources of the source view's context.
        target.save = context.getResources().getString(R.string.save);
    }

    /**
     * A second call throws IllegalStateException; otherwise every bound view field is cleared and
     * the remark watcher is detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        ExtraDemandActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategory = null;
        target.rvDemand = null;
        target.rvPhoto = null;
        target.rvHistory = null;
        target.tvNumber = null;
        target.etRemark = null;
        target.baseTitlebar = null;
        target.nsExtraDemand = null;
        target.lineShadow = null;

        ((TextView) view7f09012b).removeTextChangedListener(view7f09012bTextWatcher);
        view7f09012bTextWatcher = null;
        view7f09012b = null;
    }
}
