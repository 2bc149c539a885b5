/*
 * Edit field that shows a clear icon at its right edge while it is focused, allowed to show it,
 * and non-empty; tapping the icon empties the text. The field is its own TextWatcher and focus
 * listener. onTextChanged toggles the icon and forwards every callback to the single watcher
 * stored by addTextChangedListener. onFocusChange records focus in hasFocus for onTextChanged to
 * read.
 */
package com.cn.brisarex.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ConvertUtils;
import com.cn.brisarex.R;

/**
 * 可快速清楚的自带清除功能的输入框插间
 */
public class CleanEdittext extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean canShowClean = true; //是否允许显示清除图标
    /**
     * Only one outside watcher is kept; a second addTextChangedListener call replaces the first.
     */
    private TextWatcher textWatcher;
    private boolean hasFocus;

    public CleanEdittext(Context context) {
        this(context, null);
    }

    public CleanEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, android.R.attr.editTextStyle);
        TypedArray styleable = context.obtainStyledAttributes(
                attrs, R.styleable.CleanEdittext);
        // showClean defaults to true when the attribute is absent.
        canShowClean = styleable.getBoolean(R.styleable.CleanEdittext_showClean, true);
        styleable.recycle();

        init();
    }


    private void init() {
        // Index 2 is the right drawable; the fallback icon is used when none is set.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.icon_clean);
        }

        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to the
        // intrinsic size here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        // super is needed because the overridden addTextChangedListener only stores a delegate.
        super.addTextChangedListener(this);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        textWatcher = watcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                // x must lie between the icon area's left edge and the right padding, and y inside
                // a vertically centred band of the icon's height. Width 300, total right padding
                // 60, drawable padding 10 and padding 10 give 230 < x < 290; height 100 and icon
                // height 40 give 30 < y < 70.
                boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding()))
                        && (x < (getWidth() - getPaddingRight()));
                int height = mClearDrawable.getBounds().height();
                int y = (int) event.getY();
                int distance = (getHeight() - height) / 2;
                boolean isInnerHeight = y > distance && y < (distance + height);

                // A null right drawable means the icon is hidden, so taps there do nothing.
                if (isInnerWidth && isInnerHeight && getCompoundDrawables()[2] != null) {
                    this.setText("");
                }

            }
        }
        // Always passed on so cursor placement and other touch handling still work.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

        setCompoundDrawablePadding(ConvertUtils.dp2px(5f));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus && canShowClean) {
            // On focus, the icon appears only if there is text to clear.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != textWatcher) {
            textWatcher.onTextChanged(s, start, before, count);
        }
        if (hasFocus && canShowClean) {
            setClearIconVisible(s.length() > 0);
        }


    }

    public void setCanShowClean(boolean canShowClean) {
        // Takes effect at the next focus change or text change, not immediately.
        this.canShowClean = canShowClean;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != textWatcher) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != textWatcher) {
            textWatcher.afterTextChanged(s);
        }
    }

    public void setShakeAnimation() {
        this.startAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0,
                0);
        // CycleInterpolator runs counts sine cycles over the 1000 ms, moving the view up to 10 px
        // either way; with 5 cycles that is one swing every 200 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
