/*
 * A title bar view that inflates the base_title_bar layout and gives setters for its back button,
 * title, count text and right-hand menu text. The constructor first resolves three folding values
 * (height, horizontal shift, text size) from XML attributes, or from dimension resources when
 * there are none, and may add status-bar padding; only then is the layout inflated. The folding
 * values and the move-hide flag are only stored and returned through getters. As a
 * CoordinatorLayout.AttachedBehavior it hands a BaseTitleBarBehavior to a coordinator parent.
 */
package com.cn.evsadex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.evsadex.R;
import com.cn.evsadex.behavior.BaseTitleBarBehavior;

public class BaseTitleBar extends ConstraintLayout implements CoordinatorLayout.AttachedBehavior {
    //折叠后的高度(dimen)
    private int defaultHeight = R.dimen.dp_44;
    //折叠后移动X坐标
    private int defaultMoveX = R.dimen.dp_57;
    //折叠后文本大小
    private int defaultTextSize = R.dimen.dp_15;
    ImageView btnBack;
    TextView tvTitle;
    TextView tvSum;
    private CustomTextView customTextView;

    /**
     * Pixel values resolved once in the constructor and never changed afterwards; the getters
     * return them unchanged.
     */
    private float foldingHeight;
    private float foldingMoveX;
    private float foldingTextSize;
    private boolean isCompatibleStatueBar;
    /**
     * Defaults to false and has no effect inside this class; it is only stored by setMoveHideSumTv
     * and returned by isMoveHideSumTv.
     */
    private boolean isMoveHideSumTv = false;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // obtainAttributes runs before init, so the padding is set before the layout is inflated;
        // the view fields stay null until init returns.
        obtainAttributes(context, attrs);
        init(context);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        // Construction from code without attributes uses every default and turns status-bar
        // padding on.
        if (attrs == null) {
            foldingHeight = context.getResources().getDimension(defaultHeight);
            foldingMoveX = context.getResources().getDimension(defaultMoveX);
            foldingTextSize = context.getResources().getDimension(defaultTextSize);
            isCompatibleStatueBar = true;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
            foldingHeight = typedArray.getDimension(R.styleable.BaseTitleBar_after_folding_height, context.getResources().getDimension(defaultHeight));
            foldingMoveX = typedArray.getDimension(R.styleable.BaseTitleBar_after_folding_move_x, context.getResources().getDimension(defaultMoveX));
            foldingTextSize = typedArray.getDimension(R.styleable.BaseTitleBar_after_folding_text_size, context.getResources().getDimension(defaultTextSize));
            isCompatibleStatueBar = typedArray.getBoolean(R.styleable.BaseTitleBar_compatible_statue_bar, true);
            // The TypedArray is recycled only after all four values have been read, since reading
            // from it after recycle is not allowed.
            typedArray.recycle();
        }
        /*为状态栏留出顶部内边距*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isCompatibleStatueBar) {
            // setPadding replaces all four sides: a status bar of 24 px gives top padding 24 and
            // resets any left, right or bottom padding set in XML to 0.
            setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
    }


    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout, which is what lets findViewById find them next.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this);
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSum = findViewById(R.id.tv_sum);
        customTextView = findViewById(R.id.title_bar_menu);
    }

    public void setTvSum(String count) {
        tvSum.setText(count);
    }

    /**
     * Null or empty text becomes "", and the menu text is made visible even then; setHiddenRightTv
     * is the only way to hide it again.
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
     * Text is set first, which also makes the menu visible, then the click listener.
     */
    public void setRightOfTv(String text, OnClickListener listener) {
        setRightOfTv(text);
        setRightOfTvListener(listener);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new BaseTitleBarBehavior();
    }

    public float getAfterFoldingHeight() {
        return foldingHeight;
    }

    public float getAfterFoldingMoveX() {
        return foldingMoveX;
    }

    public float getFoldingTextSize() {
        return foldingTextSize;
    }

    /**
     * Null or empty input is replaced by "" before it reaches the TextView.
     */
    public void setTitleText(String text) {
        String str = "";
        if (!TextUtils.isEmpty(text))
            str = text;
        tvTitle.setText(str);
    }

    public void setMoveHideSumTv(boolean moveHideSumTv) {
        isMoveHideSumTv = moveHideSumTv;
    }

    public boolean isMoveHideSumTv() {
        return isMoveHideSumTv;
    }

    /**
     * getString throws Resources.NotFoundException when the ID does not exist.
     */
    public void setTitleText(@NonNull @StringRes int stringResId){
        tvTitle.setText(getResources().getString(stringResId));
    }
}
