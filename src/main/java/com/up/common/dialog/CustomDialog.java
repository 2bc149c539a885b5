package com.up.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog around a layout of the caller's, built through Builder. Views of that layout get their
 * click listeners through addViewOnclick; builder.getView() gives the layout for other lookups.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.resStyle);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = builder.width;
            params.height = builder.height;
            if (builder.gravity != 0) {
                params.gravity = builder.gravity;
            }
            window.setAttributes(params);
        }
    }

    public static final class Builder {
        private Context context;
        private int resStyle;
        private View view;
        private boolean cancelTouchout;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * The window height: a LayoutParams value (MATCH_PARENT, WRAP_CONTENT) or pixels.
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * The window width: a LayoutParams value (MATCH_PARENT, WRAP_CONTENT) or pixels.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        /**
         * Needs the layout set through view() first.
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public View getView() {
            return view;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
