/*
 * Connects VehicleChoiceDetailsDialog's annotated fields and its close handler to views in its
 * layout, and detaches them in unbind. The iv_shut view is looked up only once, serving both as
 * the ivShut field and as the click source. The other eight views are plain typed lookups. Any
 * missing or wrongly typed view makes the constructor throw. unbind works once, nulls all nine
 * fields and the held click view, and throws if called again.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class VehicleChoiceDetailsDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog; unbind nulls it, and that null value is used to refuse a second unbind.
     */
    private VehicleChoiceDetailsDialog target;

    /**
     * Holds the iv_shut view so unbind can remove its click listener.
     */
    private View view7f0901bc;

    @UiThread
    public VehicleChoiceDetailsDialog_ViewBinding(VehicleChoiceDetailsDialog target) {
        // The decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleChoiceDetailsDialog_ViewBinding(final VehicleChoiceDetailsDialog target, View source) {
        this.target = target;

        View view;
        // One lookup covers both the field and the click method, which is why the error text names
        // both.
        view = Utils.findRequiredView(source, R.id.iv_shut, "field 'ivShut' and method 'onViewClicked'");
        // castView throws when the found view is not an ImageView.
        target.ivShut = Utils.castView(view, R.id.iv_shut, "field 'ivShut'", ImageView.class);
        view7f0901bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is ignored here because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
        // These lookups set fields only and attach no listeners.
        target.ivVehicleImg = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_img, "field 'ivVehicleImg'", ImageView.class);
        target.tvVehicleImgPrompt = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_img_prompt, "field 'tvVehicleImgPrompt'", TextView.class);
        target.tvMaximumDeadweight = Utils.findRequiredViewAsType(source, R.id.tv_maximum_deadweight, "field 'tvMaximumDeadweight'", TextView.class);
        target.tvVehicleSize = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_size, "field 'tvVehicleSize'", TextView.class);
        target.tvCargoSpace = Utils.findRequiredViewAsType(source, R.id.tv_cargo_space, "field 'tvCargoSpace'", TextView.class);
        target.layoutLoding = Utils.findRequiredViewAsType(source, R.id.layout_loding, "field 'layoutLoding'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleChoiceDetailsDialog target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShut = null;
        target.ivVehicleImg = null;
        target.tvVehicleImgPrompt = null;
        target.tvMaximumDeadweight = null;
        target.tvVehicleSize = null;
        target.tvCargoSpace = null;
        target.layoutLoding = null;
        target.tvContent = null;
        target.tvTitle = null;

        // Removing the listener breaks the link from the view back to the dialog before the
        // reference is dropped.
        view7f0901bc.setOnClickListener(null);
        view7f0901bc = null;
    }
}
