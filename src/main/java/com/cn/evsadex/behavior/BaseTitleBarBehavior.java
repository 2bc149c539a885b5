/*
 * Drives a collapsing title bar in a CoordinatorLayout by moving the BaseTitleBar itself between
 * an expanded Y and a folded Y as vertical nested scrolls arrive. On first layout it caches the
 * bar's sub-views and turns the start and end geometry into per-pixel ratios. Every move then
 * calls moveTitleBarChild, which uses those ratios to slide and shrink the title, hold the back
 * button and menu in place and fade the sum text. Upward scrolls are taken before the scrolling
 * view sees them, and downward ones only after that view reaches its top. When a scroll stops
 * part-way, a reused animator finishes the move in the last direction.
 */
package com.cn.evsadex.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.cn.evsadex.R;
import com.cn.evsadex.widget.BaseTitleBar;

import java.lang.ref.WeakReference;

/**
 * @discription : 描述: 自定义可折叠标题栏 Behavior
 */
public class BaseTitleBarBehavior extends CoordinatorLayout.Behavior<BaseTitleBar> {

    /**
     * The share of each upward delta consumed without moving the bar, so the bar follows about 70%
     * of the finger while the content stays still.
     */
    private float ratio = 0.3f;
    /**
     * isRunning starts true and is cleared only by the animator's end and cancel callbacks.
     */
    private boolean isToUp = false, isMoveHideSumTv = false, isRunning = true;
    private float mMaxScrollY, mMinScrollY, mAfterFoldingTitleBarHeight,
            titleXRatio, titleYRatio, titleTextRatio, originalTextSize,
            originalTitleX, originalTitleY, originalTitleBarHeight;
    private ValueAnimator animator;
    private WeakReference<View> layoutTitle, title, btnBack, menu, sumTv;

    public BaseTitleBarBehavior() { }

    public BaseTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull BaseTitleBar child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);

        // title is null only before the first layout, so this geometry is captured once, from the
        // bar's position at that moment.
        if (title == null) {
            layoutTitle = new WeakReference<>(child.findViewById(R.id.layout_title));
            sumTv = new WeakReference<>(child.findViewById(R.id.tv_sum));
            title = new WeakReference<>(child.findViewById(R.id.tv_title));
            btnBack = new WeakReference<>(child.findViewById(R.id.btn_back));
            menu = new WeakReference<>(child.findViewById(R.id.title_bar_menu));

            isMoveHideSumTv = child.isMoveHideSumTv();
            originalTitleBarHeight = child.getMeasuredHeight();
            originalTextSize = ((TextView) title.get()).getTextSize();
            originalTitleX = layoutTitle.get().getX();
            originalTitleY = layoutTitle.get().getY();
            mAfterFoldingTitleBarHeight = child.getAfterFoldingHeight();
            float afterFoldingTextSize = child.getFoldingTextSize();
            float afterFoldingMoveX = child.getAfterFoldingMoveX();
            float afterFoldingTitleY = calcutAfterFoldingTitleY(afterFoldingTextSize, mAfterFoldingTitleBarHeight);
            afterFoldingTitleY = afterFoldingTitleY - child.getPaddingTop();
            mMaxScrollY = child.getY();
            // Example: Y 0, height 300, folded height 120 and padding 0 give a fold range from 0
            // down to -180.
            mMinScrollY = child.getY() - (originalTitleBarHeight - mAfterFoldingTitleBarHeight) + child.getPaddingTop();

            // These are per-pixel rates over the fold range. Example: text shrinking from 60px to
            // 24px over 180px gives 0.2, so after 90px of fold the text is 42px.
            titleXRatio = (originalTitleX - afterFoldingMoveX) / (mMaxScrollY - mMinScrollY);
            titleYRatio = (originalTitleY - afterFoldingTitleY) / (mMaxScrollY - mMinScrollY);
            titleTextRatio = (originalTextSize - afterFoldingTextSize) / (mMaxScrollY - mMinScrollY);
        }

        return true;
    }

    /**
     * Measures the title at the folded text size with measure(0, 0), which means
     * MeasureSpec.UNSPECIFIED, then restores the original size.
     */
    private float calcutAfterFoldingTitleY(float afterFoldingTextSize, float mAfterFoldingTitleBarHeight){
        ((TextView) title.get()).setTextSize(TypedValue.COMPLEX_UNIT_PX, afterFoldingTextSize);
        title.get().measure(0, 0);

        // Centres the title in the folded height, then adds the fold distance because the bar
        // itself moves up by that amount. Example: folded 120, title 40, full 300 gives 40 + 180 =
        // 220.
        float afterFoldingTitleY = mAfterFoldingTitleBarHeight - title.get().getMeasuredHeight();
        afterFoldingTitleY = afterFoldingTitleY / 2 + Math.abs(originalTitleBarHeight - mAfterFoldingTitleBarHeight);

        ((TextView) title.get()).setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

        return afterFoldingTitleY;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull BaseTitleBar child, @NonNull View target, int type) {
        super.onStopNestedScroll(parent, child, target, type);

        if (child.getY() < mMaxScrollY && child.getY() > mMinScrollY){
            animatioss(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BaseTitleBar child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BaseTitleBar child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // A new scroll stops any settle animation, so the two never move the bar at once.
        if (animator != null){
            animator.cancel();
        }
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BaseTitleBar child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Remembers the direction for the settle animation; a positive dy means an upward scroll.
        isToUp = dy > 0;

        // A share is taken only for upward scrolls while the bar can still fold.
        consumed[1] = (dy > 0 && child.getY() != mMinScrollY) ? (int) Math.ceil(dy*ratio) : 0;

        int height = dy - consumed[1];

        if (dy > 0 && child.getY() != mMinScrollY){
            // Example: dy 10 takes a share of 3, leaving 7. At Y -175 with a minimum of -180, only
            // 5 fits, so 8 is consumed, the bar stops at -180 and 2px reach the scrolling view.
            if (child.getY() - height > mMinScrollY){
                consumed[1] += height;
                child.setY(child.getY() - height);
            }else {
                consumed[1] += child.getY() - mMinScrollY;
                child.setY(mMinScrollY);
            }
            moveTitleBarChild(child);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BaseTitleBar child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);

        // A negative leftover dy means the scrolling view hit its top, so the remainder expands
        // the bar, clamped at mMaxScrollY.
        if (dyUnconsumed < 0 && child.getY() != mMaxScrollY){
            if (child.getY() - dyUnconsumed > mMaxScrollY){
                child.setY(mMaxScrollY);
            }else{
                child.setY(child.getY() - dyUnconsumed);
            }
            moveTitleBarChild(child);
        }
    }

    public float getAfterFoldingTitleBarHeight(){
        return mAfterFoldingTitleBarHeight;
    }


      private void moveTitleBarChild(View child){
        // The offset is how far the bar has folded. Moving the back button and menu down by the
        // same amount inside the bar keeps them fixed on screen.
        btnBack.get().setY(Math.abs(mMaxScrollY - child.getY()));
        menu.get().setY(Math.abs(mMaxScrollY - child.getY()));
        layoutTitle.get().setX(originalTitleX - (titleXRatio*(mMaxScrollY - child.getY())));
        layoutTitle.get().setY(originalTitleY - (titleYRatio*(mMaxScrollY - child.getY())));
        ((TextView) title.get()).setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize - (titleTextRatio*(mMaxScrollY - child.getY())));

        if(isMoveHideSumTv) {
            // Example with a half-range of -90: alpha is -90 - Y, so the factor gives 1 at Y 0,
            // 0.5 at Y -45 and 0 at Y -90.
            float alpha = ((mMinScrollY - mMaxScrollY) / 2) - child.getY();

            float distance = ((mMinScrollY - mMaxScrollY) / 2) - layoutTitle.get().getY();
            // Forces full transparency once the title layout's Y is below the half-range value.
            if (distance > 0) {
                alpha = 0;
            }
            sumTv.get().setAlpha((1.0f / ((mMinScrollY - mMaxScrollY) / 2)) * alpha);
        }
    }


    private void animatioss(@NonNull View child){
        // The animator is built once and reused; while it is still flagged as running, a repeat
        // call does nothing.
        if (animator != null){
            if(!isRunning){
                animator.start();
            }
            return;
        }
        // The values 0 to 10 are ignored; the animator only supplies about one second of frame
        // callbacks.
        animator = ValueAnimator.ofInt(0, 10).setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                 isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isRunning = true;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame steps the bar 10px toward the chosen end, clamped there, and cancels
                // once it reaches an end. The distance covered therefore depends on frame rate,
                // for example about 600px at 60 frames per second.
                if (child.getY() < mMaxScrollY && child.getY() > mMinScrollY){

                    if (isToUp){
                        child.setY((child.getY() - 10 > mMinScrollY) ? child.getY() - 10 : mMinScrollY);
                    }else{
                        child.setY((child.getY() + 10 < mMaxScrollY) ? child.getY() + 10 : mMaxScrollY);
                    }
                    moveTitleBarChild(child);
                }else{
                    animator.cancel();
                }
            }
        });
        animator.start();
    }
}
