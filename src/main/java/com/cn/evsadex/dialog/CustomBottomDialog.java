/*
 * Shows a bottom prompt with an optional title, content text and up to two buttons, and hides each
 * part whose text is empty. Setters store values in fields and then call the matching init method,
 * which applies them only once the views exist. onCreate binds the views and then runs every init
 * method, so values set before show() are applied at that point. Clicking either button dismisses
 * the dialog first and then calls that side's listener, if one is set.
 */
package com.cn.evsadex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.evsadex.R;

/***
 *         底部提示框
 */
public class CustomBottomDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Gravity for the content text, applied only while there is content; setContent(String) resets
     * it to Gravity.LEFT.
     */
    private int gravity = Gravity.LEFT;
    private String rightOfString, leftOfString, title, content;
    private View.OnClickListener leftListener, rightListener;
    /**
     * Passed to setCancelable in initBack; true lets the back key close the dialog.
     */
    private boolean canBackDismiss = true;

    /**
     * Null until onCreate calls initView, so every init method checks its view for null before
     * touching it.
     */
    private TextView btnLeft, btnRight, tvTitle, tvContent;

    public CustomBottomDialog(Context context) {
        super(context);
    }


    public CustomBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.custom_bottom_dialog;
    }

    /***
     * 设置左边点击属性
     *
     * @param leftOfString 左边的文案
     * @param listener     左边点击事件
     */
    public void setLeftListener(String leftOfString, View.OnClickListener listener) {

        this.leftOfString = leftOfString;
        this.leftListener = listener;

        // Before onCreate btnLeft is still null, so this only stores the values; after creation it
        // updates the button at once.
        initLeft();
    }

    /***
     * 设置左边点击属性
     *
     * @param resID    左边的文案资源ID
     * @param listener 左边点击事件
     */
    public void setLeftListener(@StringRes int resID, View.OnClickListener listener) {

        // A resID of 0 keeps the previous left text but still replaces the listener.
        if (resID != 0) {
            leftOfString = getContext().getResources().getString(resID);
        }
        this.leftListener = listener;

        initLeft();
    }

    /***
     * 是否支持返回按钮消失
     *
     * @param canBackDismiss 是否可以返回消失
     */
    public void setCanBackDismiss(boolean canBackDismiss) {
        this.canBackDismiss = canBackDismiss;
        initBack();
    }

    /***
     * 设置右边点击属性
     *
     * @param rightOfString 右边的文案
     * @param listener      右边点击事件
     */
    public void setRightListener(String rightOfString, View.OnClickListener listener) {

        this.rightOfString = rightOfString;
        this.rightListener = listener;

        initRight();
    }

    /***
     * 设置右边点击属性,
     *
     * @param resID    右边的文案资源ID
     * @param listener 右边点击事件
     */
    public void setRightListener(int resID, View.OnClickListener listener) {

        if (resID != 0) {
            rightOfString = getContext().getResources().getString(resID);
        }
        this.rightListener = listener;

        initRight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animation style comes from the base library's resources and is set on the window
        // before the views are bound.
        getWindow().setWindowAnimations(com.cn.brisarex.R.style.DialogAnimation);
        // initView must run first so the init calls below find non-null views and apply values
        // stored by earlier setter calls.
        initView();
        initLeft();
        initRight();
        initTitle();
        initContent();
        initBack();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not only the first, so the navigation bar is hidden again
        // whenever the window regains focus.
        if (hasFocus) {
            BarUtils.setNavBarVisibility(getWindow(), false);
        }
    }

    private void initView() {
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        // Both buttons route to this dialog's onClick, which dispatches by view id.
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    private void initBack() {
        setCancelable(canBackDismiss);
    }

    /***
     * 清空设置的数据
     */
    public void initButtonData() {
        // Empty strings make each init method hide its view, so after this call all four parts are
        // GONE until set again; canBackDismiss and gravity keep their values.
        rightOfString = "";
        leftOfString = "";
        title = "";
        content = "";
        leftListener = null;
        rightListener = null;
        initLeft();
        initRight();
        initTitle();
        initContent();
    }

    public void setTitle(String title) {
        this.title = title;
        initTitle();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        if (tvTitle != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
                tvTitle.setText("");
            }
        }
    }

    public void setContent(String content) {
        // Always resets content gravity to Gravity.LEFT, which overrides gravity from an earlier
        // two-argument call.
        setContent(content, Gravity.LEFT);
    }

    /**
     * 初始化 提示信息内容
     *
     * @param content 内容
     * @param gravity 文字内容布局
     */
    public void setContent(String content, int gravity) {
        this.content = content;
        this.gravity = gravity;
        initContent();
    }

    /**
     * 初始化提示信息内容
     */
    private void initContent() {
        if (tvContent != null) {
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
                // With empty content the gravity is not applied; the stored value is used on the
                // next non-empty content.
                tvContent.setGravity(gravity);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
                tvContent.setText("");
            }
        }
    }

    /**
     * 初始化左边按钮
     */
    private void initLeft() {
        if (btnLeft != null) {
            if (!TextUtils.isEmpty(leftOfString)) {
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(leftOfString);
            } else {
                btnLeft.setVisibility(View.GONE);
                btnLeft.setText("");
            }
        }
    }

    /**
     * 初始化右边按钮
     */
    private void initRight() {
        if (btnRight != null) {
            if (!TextUtils.isEmpty(rightOfString)) {
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(rightOfString);
            } else {
                btnRight.setVisibility(View.GONE);
                btnRight.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            // dismiss() is called before the listener, so the listener runs after the dialog has
            // begun closing.
            dismiss();
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        } else if (v.getId() == R.id.btn_right) {
            dismiss();
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        }
    }

}
