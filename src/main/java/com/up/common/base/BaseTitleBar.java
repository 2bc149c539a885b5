/*
 * Builds a title bar by inflating a fixed layout into itself, with a centre title and a left and a
 * right button slot; each slot holds a text view and an image view. The slot setters show one of
 * the two views and hide the other, so the last setter called decides which is visible. Listener
 * setters only attach a click handler and leave visibility alone. The combined overloads do both,
 * first the form and then the listener.
 */
package com.up.common.base;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.common.R;

/**
 * 头部框架
 */

public class BaseTitleBar extends ConstraintLayout {
    /**
     * These are public so callers can style the views directly. They stay null until init runs,
     * which each constructor does right after super.
     */
    public TextView tv_left, tv_right, tv_title;
    public ImageView img_left, img_right;

    public BaseTitleBar(Context context) {
        super(context);
        init(context);

    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Inflating with this as root attaches the layout's children to the bar, so findViewById on
     * the bar finds them. All three constructors route here, so the fields are set however the
     * view is created.
     */
    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.up_base_title_bar, this);
        tv_left = findViewById(R.id.tv_left_btn);
        tv_right = findViewById(R.id.tv_right_btn);
        tv_title = findViewById(R.id.tv_title);
        img_left = findViewById(R.id.img_left_btn);
        img_right = findViewById(R.id.img_right_btn);

    }

    /**
     * 设置左边按钮名称
     */
    public void setLeftOfTv(String str) {
        tv_left.setVisibility(VISIBLE);
        img_left.setVisibility(GONE);
        // Null or empty input becomes an empty string, so the label is cleared rather than left
        // showing earlier text.
        tv_left.setText(TextUtils.isEmpty(str) ? "" : str);
    }

    /**
     * 设置左边文字按钮监听
     */
    public void setLeftOfTvListener(OnClickListener listener) {
        tv_left.setOnClickListener(listener);
    }



    /**
     * 设置左边按钮名称和按钮监听
     */
    public void setLeftOfTv(String str, OnClickListener listener) {
        setLeftOfTv(str);
        setLeftOfTvListener(listener);
    }

    /**
     * 设置左边按钮图片
     */
    public void setLeftOfImg(@DrawableRes int resid) {
        img_left.setVisibility(VISIBLE);
        tv_left.setVisibility(GONE);
        // Hiding the text view keeps the slot from showing both forms. For example,
        // setLeftOfTv("Back") followed by setLeftOfImg(icon) leaves only the icon visible, while
        // the text view keeps its listener but cannot be seen.
        img_left.setImageResource(resid);
    }

    /**
     * 设置左边图片按钮监听
     */
    public void setLeftOfImgListener(OnClickListener listener) {
        img_left.setOnClickListener(listener);
    }

    /**
     * 设置左边按钮图片和按钮监听
     */
    public void setLeftOfImg(@DrawableRes int resid, OnClickListener listener) {
        setLeftOfImg(resid);
        setLeftOfImgListener(listener);
    }

    /**
     * 设置右边按钮名称
     */
    public void setRightOfTv(String str) {
        tv_right.setVisibility(VISIBLE);
        img_right.setVisibility(GONE);
        tv_right.setText(TextUtils.isEmpty(str) ? "" : str);
    }

    /**
     * 设置右边按钮监听
     */
    public void setRightOfTvListener(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }

    /**
     * 设置右边名称和按钮监听
     */
    public void setRightOfTv(String str, OnClickListener listener) {
        setRightOfTv(str);
        setRightOfTvListener(listener);
    }

    /**
     * 设置右边按钮图片
     */
    public void setRightOfImg(@DrawableRes int resid) {
        img_right.setVisibility(VISIBLE);
        tv_right.setVisibility(GONE);
        img_right.setImageResource(resid);
    }

    /**
     * 设置右边按钮监听
     */
    public void setRightOfImgListener(OnClickListener listener) {
        img_right.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮的图片和监听
     */
    public void setRightOfImg(@DrawableRes int resid, OnClickListener listener) {
        setRightOfImg(resid);
        setRightOfImgListener(listener);
    }

    /**
     * 设置标题名称
     */
    public void setTitleText(String str) {
        // Unlike the button setters, this changes no visibility, so a title hidden elsewhere stays
        // hidden.
        tv_title.setText(TextUtils.isEmpty(str) ? "" : str);
    }

    /**
     * 左边默认返回按钮
     */
    public void defaultLeftBack(final Activity activity) {
        // The isFinishing check skips a second finish when the button is tapped again while the
        // activity is already closing.
        setLeftOfImg(R.mipmap.icon_top_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 隐藏左边文字按钮
     */
    public void hideLeftOfTv() {
        // Hiding keeps the text and listener, so a later setter that shows the view brings back
        // its old handler unless a new one is set.
        tv_left.setVisibility(GONE);
    }

    /**
     * 隐藏左边图片按钮
     */
    public void hideLeftOfImg() {
        img_left.setVisibility(GONE);
    }

    /**
     * 隐藏左边所有按钮
     */
    public void hideLeftAll() {
        tv_left.setVisibility(GONE);
        img_left.setVisibility(GONE);
    }

    /**
     * 隐藏右边文字按钮
     */
    public void hideRightOfTv() {
        tv_right.setVisibility(GONE);
    }

    /**
     * 隐藏右边的图片按钮
     */
    public void hideRightOfImg() {
        img_right.setVisibility(GONE);
    }

    /**
     * 隐藏右边的所有按钮
     */
    public void hideRightAll() {
        tv_right.setVisibility(GONE);
        img_right.setVisibility(GONE);
    }


    /**
     * Uses the same back icon as defaultLeftBack, but the caller supplies the click action instead
     * of finishing an activity.
     */
    public void setLeftOfBack(OnClickListener clickListener) {
        setLeftOfImg(R.mipmap.icon_top_back, clickListener);
    }
}
