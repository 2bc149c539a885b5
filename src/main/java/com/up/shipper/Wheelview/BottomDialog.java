/*
 * Dialog that sits along the bottom edge across the full screen width while its height follows its
 * content. Only the View overload of setContentView is overridden, and that call both sets the
 * view and positions the window.
 */
package com.up.shipper.Wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that sits at the bottom of the screen over its whole width.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        // When no window exists, the view is still set and only the bottom, full-width placement
        // is skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
