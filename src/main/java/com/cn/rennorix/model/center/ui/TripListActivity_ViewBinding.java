/*
 * Connects TripListActivity's fields to views found under a root view and routes taps on the
 * select-all icon, its label and the next button to onViewClicked; unbind undoes all of this. The
 * three clickable views are kept in their own fields so unbind can still remove their listeners
 * after the activity's fields are cleared.
 */
package com.cn.rennorix.model.center.ui;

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
import com.cn.rennorix.widget.LoadingRecycleView;
import com.cn.evsadex.widget.BaseTitleBar;

public class TripListActivity_ViewBinding implements Unbinder {
    private TripListActivity target;

    private View btnChooseView;
    private View btnChoose1View;
    private View btnNextView;

    /**
     * Uses the window's decor view as the root, so any view in the activity's layout can be found.
     */
    @UiThread
    public TripListActivity_ViewBinding(TripListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripListActivity_ViewBinding(final TripListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not the expected type; the message strings name the field for that error.
        view = Utils.findRequiredView(source, R.id.btn_choose, "field 'btnChoose' and method 'onViewClicked'");
        target.btnChoose = Utils.castView(view, R.id.btn_choose, "field 'btnChoose'", ImageView.class);
        btnChooseView = view;
        // The debouncing listener drops a click that arrives too soon after another, before
        // onViewClicked runs its own ClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_choose_1, "field 'btnChoose1' and method 'onViewClicked'");
        target.btnChoose1 = Utils.castView(view, R.id.btn_choose_1, "field 'btnChoose1'", TextView.class);
        btnChoose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These display-only views need no listener, so each is looked up and cast in one step.
        target.tvSelectTripNum = Utils.findRequiredViewAsType(source, R.id.tv_select_trip_num, "field 'tvSelectTripNum'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", CustomTextView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // rvList is not set here; the activity takes it from loadingRv itself.
        target.loadingRv = Utils.findRequiredViewAsType(source, R.id.loading_rv, "field 'loadingRv'", LoadingRecycleView.class);
    }

    /**
     * A second call throws because target is already null. The target is cleared first, then every
     * bound field, then the three listeners, so neither side keeps the other reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        TripListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnChoose = null;
        target.btnChoose1 = null;
        target.tvSelectTripNum = null;
        target.tvTotalPrice = null;
        target.baseTitlebar = null;
        target.btnNext = null;
        target.loadingRv = null;

        btnChooseView.setOnClickListener(null);
        btnChooseView = null;
        btnChoose1View.setOnClickListener(null);
        btnChoose1View = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
