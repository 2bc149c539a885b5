/*
 * Wires SelectCityDialog's close button, title, AddressView and confirm button from a root view
 * and sends both button clicks to onViewClicked through DebouncingOnClickListener; unbind clears
 * the fields and both listeners.
 */
package com.cn.rennorix.model.dialog.ui;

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
import com.itheima.wheelpicker.widget.AddressView;

public class SelectCityDialog_ViewBinding implements Unbinder {
    private SelectCityDialog target;

    /**
     * view2131296386 keeps the close button and view2131296390 the confirm button, so unbind can
     * detach their listeners.
     */
    private View view2131296386;
    private View view2131296390;

    @UiThread
    public SelectCityDialog_ViewBinding(SelectCityDialog target) {
        // Uses the dialog window's decor view as the root, so the dialog's content must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityDialog_ViewBinding(final SelectCityDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if btn_close is absent, and the description string goes into that
        // error.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        view2131296386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // avAddress is the picker whose getCurentArea the confirm handler reads.
        target.avAddress = Utils.findRequiredViewAsType(source, R.id.av_address, "field 'avAddress'", AddressView.class);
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
        SelectCityDialog target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.title = null;
        target.avAddress = null;
        target.btnConfirm = null;

        // Detaching the listeners stops the kept buttons from calling back into the dialog after
        // unbinding.
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
    }
}
