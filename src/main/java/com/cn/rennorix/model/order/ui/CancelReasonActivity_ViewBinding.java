/*
 * Butter Knife binding for CancelReasonActivity. It assigns the title bar, the reason list and the
 * confirm button, sends debounced confirm clicks to onViewClicked, and resolves the two bound
 * strings from the source view's resources. unbind clears the three view fields and the click
 * listener but leaves the strings set, and throws if it is called twice.
 */
package com.cn.rennorix.model.order.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class CancelReasonActivity_ViewBinding implements Unbinder {
    private CancelReasonActivity target;

    private View btnConfirmClickView;

    @UiThread
    public CancelReasonActivity_ViewBinding(CancelReasonActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelReasonActivity_ViewBinding(final CancelReasonActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description if the view is missing or of the
        // wrong type.
        target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
        target.rvCancelReason = Utils.findRequiredViewAsType(source, R.id.rv_cancel_reason, "field 'rvCancelReason'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
        // The button is kept so that unbind can detach its listener.
        btnConfirmClickView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        // The strings come from the source view's context, so they follow its current
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.orderError = res.getString(R.string.msg_error);
        target.titelStr = res.getString(R.string.cancel_reason_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelReasonActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseTitlebar = null;
        target.rvCancelReason = null;
        target.btnConfirm = null;

        // The confirm listener is removed so the button no longer calls into the activity.
        btnConfirmClickView.setOnClickListener(null);
        btnConfirmClickView = null;
    }
}
