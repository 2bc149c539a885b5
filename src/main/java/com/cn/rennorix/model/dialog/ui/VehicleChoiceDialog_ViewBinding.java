/*
 * Connects VehicleChoiceDialog's grid field and close handler to views in its layout, and detaches
 * them in unbind. rv_vehicle must exist as a RecyclerView, and iv_shut must exist; otherwise the
 * constructor throws.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class VehicleChoiceDialog_ViewBinding implements Unbinder {
    private VehicleChoiceDialog target;

    /**
     * Holds iv_shut so unbind can clear its listener.
     */
    private View view7f0901bc;

    @UiThread
    public VehicleChoiceDialog_ViewBinding(VehicleChoiceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleChoiceDialog_ViewBinding(final VehicleChoiceDialog target, View source) {
        this.target = target;

        View view;
        target.rvVehicle = Utils.findRequiredViewAsType(source, R.id.rv_vehicle, "field 'rvVehicle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_shut, "method 'onViewClicked'");
        view7f0901bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards without the clicked view, matching the no-argument onViewClicked.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleChoiceDialog target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVehicle = null;

        // The listener is detached before the reference is dropped, so the view stops pointing
        // back at the dialog.
        view7f0901bc.setOnClickListener(null);
        view7f0901bc = null;
    }
}
