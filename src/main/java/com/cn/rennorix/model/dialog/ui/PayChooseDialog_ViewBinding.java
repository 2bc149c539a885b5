/*
 * Binds PayChooseDialog's views by id from a root view and sends clicks on the close and confirm
 * buttons to onViewClicked through DebouncingOnClickListener. The activity's view fields are null
 * until a constructor has run, and unbind reverses every assignment and detaches both listeners.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class PayChooseDialog_ViewBinding implements Unbinder {
    private PayChooseDialog target;

    /**
     * view2131296390 holds the confirm button and view2131296386 the close button, kept so unbind
     * can remove their listeners.
     */
    private View view2131296390;
    private View view2131296386;

    @UiThread
    public PayChooseDialog_ViewBinding(PayChooseDialog target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayChooseDialog_ViewBinding(final PayChooseDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, using the given description in its error, if the layout lacks
        // the id; the close button is both stored in a field and wired to the click handler.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        view2131296386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvHintSum = Utils.findRequiredViewAsType(source, R.id.tv_hint_sum, "field 'tvHintSum'", TextView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
        target.rvLayout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rvLayout'", RecyclerView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
        view2131296390 = view;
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
        PayChooseDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.tvTitle = null;
        target.tvHintSum = null;
        target.tvSum = null;
        target.llHead = null;
        target.tvDiscountAmount = null;
        target.rvLayout = null;
        target.tvText = null;
        target.btnConfirm = null;

        // Removing the listeners stops the retained buttons from calling into the activity.
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
    }
}
