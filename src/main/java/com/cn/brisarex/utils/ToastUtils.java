/*
 * Shows centered toasts that use a custom layout, inflated once and then reused. showShort and
 * showLong differ only in duration, and showToast simply calls showShort.
 */
package com.cn.brisarex.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.brisarex.R;
import com.cn.brisarex.base.BaseApplication;

public class ToastUtils {

    /**
     * Keeps only the most recently created toast, because each show call replaces it with a new
     * one.
     */
    private static Toast toast;

    /**
     * This one inflated view is shared by every toast. Setting the text for a new toast therefore
     * also changes the text of any earlier toast still on screen.
     */
    private static View errorView;

    /**
     * 显示toast
     *
     * @param msg
     */
    public static void showToast(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg){
        initErrorView();
        // tv_context must exist in the toast_error layout for the message to be set.
        TextView tv_context = errorView.findViewById(R.id.tv_context);
        tv_context.setText(msg);
        toast = new Toast(BaseApplication.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(errorView);
        toast.show();
    }

    public static void showLong(String msg){
        initErrorView();
        TextView tv_context = errorView.findViewById(R.id.tv_context);
        tv_context.setText(msg);
        toast = new Toast(BaseApplication.getInstance());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(errorView);
        toast.show();
    }

    /**
     * Inflates the view on first use only, against the application context and with no parent.
     */
    private static void initErrorView() {
        if (errorView == null)
            errorView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.toast_error, null);
    }

}
