/*
 * Connects HomeCalculatePriceFragment's annotated fields and click method to the inflated layout.
 * The constructor finds each required view by id and stores it in the fragment's field, and for
 * the three clickable views it also keeps the view and installs a debouncing listener that calls
 * onViewClicked. unbind reverses this by clearing the fields and removing the listeners, and it
 * can run only once.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;

public class HomeCalculatePriceFragment_ViewBinding implements Unbinder {
    private HomeCalculatePriceFragment target;

    /**
     * Kept so unbind can remove the click listeners from the basic-cost text, the send button and
     * the detail icon.
     */
    private View viewSource;
    private View viewSource1;
    private View viewSource2;

    @UiThread
    public HomeCalculatePriceFragment_ViewBinding(final HomeCalculatePriceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change is detected when the view is bound.
        target.tvDeductionPrice = Utils.findRequiredViewAsType(source, R.id.tv_deduction_price, "field 'tvDeductionPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_basic_cost, "field 'tvBasicCost' and method 'onViewClicked'");
        target.tvBasicCost = Utils.castView(view, R.id.tv_basic_cost, "field 'tvBasicCost'", TextView.class);
        viewSource = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_order, "field 'btnSendOrder' and method 'onViewClicked'");
        target.btnSendOrder = Utils.castView(view, R.id.btn_send_order, "field 'btnSendOrder'", CustomTextView.class);
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_price_detail, "field 'btnPriceDetail' and method 'onViewClicked'");
        target.btnPriceDetail = Utils.castView(view, R.id.btn_price_detail, "field 'btnPriceDetail'", ImageView.class);
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCalculatePriceFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeductionPrice = null;
        target.tvBasicCost = null;
        target.btnSendOrder = null;
        target.btnPriceDetail = null;
        target.tvCalculate = null;
        target.label = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // fragment.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
    }
}
