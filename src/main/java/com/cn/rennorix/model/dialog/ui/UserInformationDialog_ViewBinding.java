/*
 * Connects UserInformationDialog's annotated fields and click handler to views in its layout, and
 * disconnects them again in unbind. The constructor looks up seven typed views and four clickable
 * ones by id, and fails fast if any is missing. Each clickable view gets a listener that forwards
 * to onViewClicked, which switches on the view id. The clickable views are kept in fields so
 * unbind can detach their listeners. unbind may run once; it clears every reference it set, and a
 * second call throws.
 */
package com.cn.rennorix.model.dialog.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class UserInformationDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind recognises bindings
     * that were already cleared.
     */
    private UserInformationDialog target;

    /**
     * Held clickable views, matched by assignment: view7f0900bf is btn_tel_book, view7f090082
     * btn_close, view7f090086 btn_confirm and view7f0901e3 layout_address.
     */
    private View view7f0900bf;
    private View view7f090082;
    private View view7f090086;
    private View view7f0901e3;

    @UiThread
    public UserInformationDialog_ViewBinding(UserInformationDialog target) {
        // The decor view is used as the search root so that lookups cover the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInformationDialog_ViewBinding(final UserInformationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error message.
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.etInputAddr = Utils.findRequiredViewAsType(source, R.id.et_input_addr, "field 'etInputAddr'", EditText.class);
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.imgToAddress = Utils.findRequiredViewAsType(source, R.id.img_to_address, "field 'imgToAddress'", ImageView.class);
        // The click views are looked up without a type check. Each one is stored and given a
        // debouncing listener that passes the clicked view on, so onViewClicked can tell the four
        // apart by id.
        view = Utils.findRequiredView(source, R.id.btn_tel_book, "method 'onViewClicked'");
        view7f0900bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view7f090086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "method 'onViewClicked'");
        view7f0901e3 = view;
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
        UserInformationDialog target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, dialog code that touches these fields would hit null references.
        target.tvAddressDetail = null;
        target.tvTitle = null;
        target.tvAddress = null;
        target.etInputAddr = null;
        target.etUser = null;
        target.etTel = null;
        target.imgToAddress = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // anonymous listener, which in turn holds the dialog.
        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f090086.setOnClickListener(null);
        view7f090086 = null;
        view7f0901e3.setOnClickListener(null);
        view7f0901e3 = null;
    }
}
