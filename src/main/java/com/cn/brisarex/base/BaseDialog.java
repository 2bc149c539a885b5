/*
 * Abstract dialog shown as a bottom sheet: onCreate drops the title, sets the subclass layout,
 * binds ButterKnife, and gives the window a transparent background, full width, wrap-content
 * height and bottom gravity before calling onInit. The ButterKnife binding is released on detach
 * and made again if the dialog is attached later.
 */
package com.cn.brisarex.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.brisarex.R;

public abstract class BaseDialog extends Dialog {

    Unbinder unbinder;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so it comes ahead of super.onCreate
        // and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        onInit();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach after onCreate keeps its binding; after a detach has cleared unbinder,
        // a later attach binds again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Relies on a binding from onCreate or onAttachedToWindow; the field is then nulled so the
        // next attach rebinds.
        unbinder.unbind();
        unbinder = null;
    }

    protected abstract int getLayoutId();

    protected void onInit() {
    }
}
