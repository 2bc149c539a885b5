/*
 * Shows a centred dialog with a title, content and positive and negative buttons, and can block
 * the back key. onCreate applies all stored values once through initView. Later setters update a
 * view only when it exists and the new value is non-empty, and they never hide a view. Button text
 * given as a resource id is resolved in initView, or set directly on the button after creation.
 * The negative button and its divider show only when negative text or a negative listener is
 * present, and each button click dismisses first and then calls its listener.
 */
package com.cn.evsadex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cn.brisarex.base.BaseDialog;
import com.cn.evsadex.R;

/***
 *       系统弹窗
 */
public class CustomDialog extends BaseDialog implements View.OnClickListener {
    private int gravity = Gravity.CENTER;
    private String positive, negative, title, content;
    private View.OnClickListener positiveListener, negativeListener;
    private boolean canBackDismiss = true;
    /**
     * Ids from the int setters; 0 means none, and a non-zero id replaces the matching string when
     * initView runs.
     */
    private int positiveRes, negativeRes;

    private TextView btnNegative, btnPositive, tvTitle, tvContent;
    private View centerLine;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        // Touches outside never close it; only the buttons close it and, when allowed, the back
        // key.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open while
                // canBackDismiss is false. The field is read on each key press, so
                // setCanBackDismiss takes effect even after creation.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !canBackDismiss;
                }
                return false;
            }
        });

        btnPositive = findViewById(R.id.btn_positive);
        btnNegative = findViewById(R.id.btn_negative);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        centerLine = findViewById(R.id.center_line);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        // If both a resource id and a string were set before creation, the id's text wins whatever
        // the call order; for example, setPositive(R.string.x, l) followed by setPositive("OK", l)
        // still shows R.string.x.
        if (positiveRes != 0) {
            positive = getContext().getResources().getString(positiveRes);
        }
        if (negativeRes != 0) {
            negative = getContext().getResources().getString(negativeRes);
        }
        // Empty text leaves the button with the text its layout already has.
        if (!TextUtils.isEmpty(negative)) {
            btnNegative.setText(negative);
        }
        if (!TextUtils.isEmpty(positive)) {
            btnPositive.setText(positive);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            tvContent.setGravity(gravity);
        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        }
        // A listener alone keeps the negative button visible even with no text, showing the
        // layout's own text.
        if (!TextUtils.isEmpty(negative) || negativeListener != null) {
            btnNegative.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        } else {
            btnNegative.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
        }

    }

    /***
     * clear Data
     */
    public void initBtnMsg() {
        // Resets only the button text fields and listeners. Title, content, resource ids, gravity
        // and canBackDismiss keep their values, and views already on screen are not changed.
        negative = null;
        positive = null;
        negativeListener = null;
        positiveListener = null;

    }


    public void setTitle(String title) {
        this.title = title;
        // A null or empty title leaves the view in its current state instead of hiding it.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setContent(String content) {
        setContent(content, Gravity.CENTER);
    }

    public void setContent(String content, int gravity) {
        this.content = content;
        this.gravity = gravity;
        // Empty content likewise leaves the current view unchanged, although the fields are still
        // overwritten.
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setGravity(gravity);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    public void setPositive(String positive, View.OnClickListener listener) {
        this.positive = positive;
        positiveListener = listener;
        if (btnPositive != null) {
            if (!TextUtils.isEmpty(positive)) {
                btnPositive.setText(this.positive);
            }
        }
    }

    public void setPositive(int positiveRes, View.OnClickListener listener) {
        this.positiveRes = positiveRes;
        positiveListener = listener;
        if (btnPositive != null) {
            if (positiveRes != 0) {
                // TextView.setText(int) resolves the resource itself; the positive string field is
                // not updated here.
                btnPositive.setText(positiveRes);
            }
        }
    }

    public void setCanBackDismiss(boolean canBackDismiss) {
        this.canBackDismiss = canBackDismiss;
    }

    public void setNegative(String negative, View.OnClickListener listener) {
        this.negative = negative;
        negativeListener = listener;
        if (btnNegative != null) {
            if (!TextUtils.isEmpty(negative)) {
                btnNegative.setText(this.negative);
            }
            // This only ever makes the negative button visible; empty text with a null listener
            // does not hide it.
            if (!TextUtils.isEmpty(negative) || listener != null) {
                btnNegative.setVisibility(View.VISIBLE);
                centerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setNegative(int negativeRes, View.OnClickListener listener) {
        this.negativeRes = negativeRes;
        negativeListener = listener;
        if (btnNegative != null) {
            if (negativeRes != 0) {
                btnNegative.setText(this.negativeRes);
            }
            if (negativeRes != 0 || listener != null) {
                btnNegative.setVisibility(View.VISIBLE);
                centerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and dismiss() is called before the matching listener.
        if (v.getId() == R.id.btn_negative) {
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        } else if (v.getId() == R.id.btn_positive) {
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        }
    }

}
