/*
 * A title bar view with a back button, title, right-hand menu text and a content view, inflated
 * from default_title_bar, with no folding values or coordinator behavior. One boolean attribute
 * decides, before inflation, whether top padding is reserved for the status bar. Public setters
 * then change text, image, colour, click listeners and visibility of the inflated children.
 */
package com.cn.evsadex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.evsadex.R;

public class DefaultTitleBar extends ConstraintLayout {
    private ImageView btnBack;
    private TextView tvTitle;
    private CustomTextView customTextView;
    private View contentView;
    /**
     * When the view is built without attributes this stays at Java's default false, so no
     * status-bar padding is added; from XML the attribute defaults to true.
     */
    private boolean isCompatibleStaueBar;

    public DefaultTitleBar(Context context) {
        this(context, null);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Padding is applied before inflation; the child fields are only usable after the findViewById
     * calls at the end of this method.
     */
    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultTitleBar);
            isCompatibleStaueBar = typedArray.getBoolean(R.styleable.DefaultTitleBar_is_compatible_statue_bar, true);
            typedArray.recycle();
        }
        /*为状态栏留出顶部内边距*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isCompatibleStaueBar) {
            // setPadding replaces all four sides, so left, right and bottom padding from XML
            // become 0 and the top equals the status-bar height.
            setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
        // Inflating with this as the root adds the children directly to this view so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.default_title_bar, this);
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        customTextView = findViewById(R.id.title_bar_menu);
        contentView = findViewById(R.id.content_view);
    }

    /**
     * Null or empty text becomes "", and the menu text is made visible in either case.
     */
    public void setRightOfTv(String text) {
        String str = "";
        if (!TextUtils.isEmpty(text))
            str = text;
        customTextView.setText(str);
        customTextView.setVisibility(VISIBLE);
    }

    public void setImgLeftOf(OnClickListener listener) {
        btnBack.setOnClickListener(listener);
    }

    /**
     * Replaces the back button's drawable with the given resource; the click listener set by
     * setImgLeftOf is kept.
     */
    public void setLeftImg(@DrawableRes int imgId) {
        btnBack.setImageResource(imgId);
    }

    public void setRightOfTvListener(OnClickListener listener) {
        customTextView.setOnClickListener(listener);
    }

    public void setHiddenRightTv() {
        customTextView.setVisibility(GONE);
    }

    public void setLeftVisibility(boolean isShow) {
        btnBack.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Sets the text, which also shows the menu, then attaches the listener.
     */
    public void setRightOfTv(String text, OnClickListener listener) {
        setRightOfTv(text);
        setRightOfTvListener(listener);
    }

    public void setTitleText(String text) {
        String str = "";
        if (!TextUtils.isEmpty(text))
            str = text;
        tvTitle.setText(str);
    }

    public void setTitleText(@NonNull @StringRes int stringResId) {
        tvTitle.setText(getResources().getString(stringResId));
    }

    /**
     * The colour resource is resolved to a colour value before being applied, so an invalid ID
     * throws Resources.NotFoundException.
     */
    public void setTitleText(@NonNull @StringRes int stringResId, @ColorRes int colorId) {
        tvTitle.setText(getResources().getString(stringResId));
        tvTitle.setTextColor(getResources().getColor(colorId));
    }

    /**
     * true uses GONE rather than INVISIBLE, so the content view also stops taking space in the
     * layout.
     */
    public void setContentHidden(boolean hidden) {
        contentView.setVisibility(hidden ? GONE : VISIBLE);
    }
}
