/*
 * Builds prompt dialogs on the bottom-dialog layout through the nested Builder. The Builder holds
 * the title, content, button texts, listeners, an extra view and flags, and show() copies them all
 * into one CustomPromptDialog before displaying it. The dialog's setters only store fields.
 * initViewData pushes every field to the views at once and is called both from onCreate and from
 * Builder.setAllData. Empty texts hide their views, and an extra view is placed into a container
 * from the layout.
 */
package com.cn.evsadex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.evsadex.R;
import com.cn.evsadex.utils.ResourcesUtils;

public class CustomPromptDialog extends BaseDialog implements View.OnClickListener {
    private String leftText, rightText, promptTitle, promptContext;
    private int gravity;
    private View.OnClickListener leftOnClickListener, rightOnClickListener;
    /**
     * Defaults to false in the dialog itself; the Builder supplies true unless told otherwise.
     */
    private boolean canBackDismiss;
    private TextView btnLeft, btnRight, tvTitle, tvContent;
    /**
     * Container from the layout that holds the optional extra view.
     */
    private LinearLayout custonGroupView;
    private View addView;
    private boolean isShowNavBar = false;

    /**
     * Private, so instances come only from Builder.create().
     */
    private CustomPromptDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_bottom_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(com.cn.brisarex.R.style.DialogAnimation);
        // On the first show, the initViewData call from setAllData returns early because tvTitle
        // is still null, so this call is the one that fills the views.
        initView();
        initViewData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-applies navigation bar visibility on each focus gain, using the flag last copied
            // from the Builder.
            BarUtils.setNavBarVisibility(getWindow(), isShowNavBar);
        }
    }

    private void initView() {
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        custonGroupView = findViewById(R.id.custom_add_view);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }


    public void initViewData() {
        // Runs before the null check, so the cancelable state is set even before the views exist.
        setCancelable(canBackDismiss);
        // tvTitle is null until onCreate runs initView, which binds all the views together, so
        // this one check guards the rest of the method.
        if (tvTitle == null) {
            return;
        }
        if (!TextUtils.isEmpty(promptTitle)) {
            tvTitle.setText(promptTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(promptContext)) {
            tvContent.setText(promptContext);
            tvContent.setGravity(gravity);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");
        }
        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftText);
        } else {
            btnLeft.setVisibility(View.GONE);
            btnLeft.setText("");
        }
        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightText);
        } else {
            btnRight.setVisibility(View.GONE);
            btnRight.setText("");
        }
        // removeAllViews runs first so repeated shows with the same extra view leave exactly one
        // child in the container; two Builder.show() calls with one addView still leave one child.
        if (addView != null) {
            custonGroupView.removeAllViews();
            custonGroupView.setVisibility(View.VISIBLE);
            custonGroupView.addView(addView);
        } else {
            // With no extra view the container is hidden and emptied, which drops any view added
            // by an earlier show.
            custonGroupView.setVisibility(View.GONE);
            custonGroupView.removeAllViews();
        }
    }


    public void setCanBackDismiss(boolean canBackDismiss) {
        this.canBackDismiss = canBackDismiss;
    }

    /**
     * These setters only store values; nothing changes on screen until initViewData runs.
     */
    public void setTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public void setContent(String promptContext) {
        this.promptContext = promptContext;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setAddView(View addView) {
        this.addView = addView;
    }

    public void setLeftOnClickListener(View.OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
    }

    public void setRightOnClickListener(View.OnClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
    }

    public void setShowNavBar(boolean showNavBar) {
        isShowNavBar = showNavBar;
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the dialog dismisses before the matching listener runs.
        if (v.getId() == R.id.btn_left) {
            dismiss();
            if (leftOnClickListener != null) {
                leftOnClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.btn_right) {
            dismiss();
            if (rightOnClickListener != null) {
                rightOnClickListener.onClick(v);
            }
        }
    }


    /***
     * 使用Build提示框
     */
    public static class Builder {
        private CustomPromptDialog dialog;
        private Context mContext;
        /**
         * Default title and left button text are read through ResourcesUtils when the Builder is
         * constructed, so a new Builder shows a title and a left button with no other setup.
         */
        private String promptTitle = ResourcesUtils.getString(R.string.title_dialog);
        private String leftText = ResourcesUtils.getString(R.string.iknow);
        /**
         * Null by default, so the right button stays hidden unless setRight is called.
         */
        private String rightText;
        private String promptContext;
        /**
         * Content gravity defaults to Gravity.LEFT.
         */
        private int gravity = Gravity.LEFT;
        private boolean canBackDismiss = true;
        private View.OnClickListener leftOnClickListener;
        private View.OnClickListener rightOnClickListener;
        private View mAddView;
        private boolean isShowNavBar = false;

        public Builder(Context context) {
            this.mContext = context;
        }

        /***
         * 重置数据
         */
        public void resetData() {
            // Restores the same defaults as the field initializers. The dialog instance is kept,
            // so the next show() reuses it with these values.
            promptTitle = ResourcesUtils.getString(R.string.title_dialog);
            leftText = ResourcesUtils.getString(R.string.iknow);
            rightText = null;
            promptContext = null;
            gravity = Gravity.LEFT;
            canBackDismiss = true;
            leftOnClickListener = null;
            rightOnClickListener = null;
            mAddView = null;
            isShowNavBar = false;
        }


        public Builder setTitle(String title) {
            this.promptTitle = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.promptTitle = ResourcesUtils.getString(title);
            return this;
        }

        public Builder setValue(String value) {
            this.promptContext = value;
            return this;
        }

        public Builder setValue(@StringRes int value) {
            this.promptContext = ResourcesUtils.getString(value);
            return this;
        }

        public Builder setValueGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setLeft(String text) {
            this.leftText = text;
            return this;
        }

        public Builder setLeft(@StringRes int text) {
            this.leftText = ResourcesUtils.getString(text);
            return this;
        }

        public Builder setRight(String text) {
            this.rightText = text;
            return this;
        }

        public Builder setRight(@StringRes int text) {
            this.rightText = ResourcesUtils.getString(text);
            return this;
        }

        public Builder setCanBackDismiss(boolean canBackDismiss) {
            this.canBackDismiss = canBackDismiss;
            return this;
        }


        public Builder setLeftClickListener(View.OnClickListener leftOnClickListener) {
            this.leftOnClickListener = leftOnClickListener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightOnClickListener) {
            this.rightOnClickListener = rightOnClickListener;
            return this;
        }


        public Builder setShowNavBar(boolean showNavBar) {
            isShowNavBar = showNavBar;
            return this;
        }

        /**
         * The view is moved into the dialog's container on show; removing it from that container
         * is left to initViewData.
         */
        public Builder addView(@NonNull View addView) {
            this.mAddView = addView;
            return this;
        }


        public void show() {
            // The dialog is created once and reused; later show() calls copy the current Builder
            // values into the same instance.
            if (dialog == null) {

                create();
            }
            // Values are copied before show(). When the dialog already exists, initViewData inside
            // setAllData updates its views directly.
            setAllData();
            dialog.show();
        }

        public Builder create() {
            // Each call makes a new dialog, which later show() and dismiss() calls on this Builder
            // use.
            dialog = new CustomPromptDialog(mContext);
            return this;
        }

        private void setAllData() {
            dialog.setTitle(promptTitle);
            dialog.setContent(promptContext);
            dialog.setGravity(gravity);
            dialog.setCanBackDismiss(canBackDismiss);
            dialog.setLeftText(leftText);
            dialog.setLeftOnClickListener(leftOnClickListener);
            dialog.setRightText(rightText);
            dialog.setRightOnClickListener(rightOnClickListener);
            dialog.setAddView(mAddView);
            dialog.setShowNavBar(isShowNavBar);
            dialog.initViewData();
        }

        public void dismiss() {
            // Does nothing before the first show or after the dialog has closed.
            if (dialog != null && dialog.isShowing()) {

                dialog.dismiss();
            }
        }
    }
}
