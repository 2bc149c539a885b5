/*
 * Keeps a view placed directly below a BaseTitleBar in a CoordinatorLayout. layoutDependsOn
 * records the bar. Layout and every dependency change then set the view's Y to the bar's Y plus
 * its measured height, less the status bar height when the view fits system windows.
 */
package com.cn.evsadex.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.blankj.utilcode.util.BarUtils;
import com.cn.evsadex.widget.BaseTitleBar;

import java.lang.ref.WeakReference;

/**
 * @discription : 描述: 让控件跟随 BaseTitleBar 位于其下方的 behavior
 */
public class BottomOfBaseTitleBarBehavior extends CoordinatorLayout.Behavior {

    private WeakReference<BaseTitleBar> mTitleBar;
    private float tempHeight = 0;

    public BottomOfBaseTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);

        // tempHeight stays 0 unless the view fits system windows on KitKat or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && child.getFitsSystemWindows()) {
            tempHeight = BarUtils.getStatusBarHeight();
        }

        if (mTitleBar != null){
            // If the view cannot fit under the folded bar, its height becomes the parent height
            // minus the fold distance plus tempHeight. Example: parent 1000, bar 300 folding to
            // 120 and no status bar give 820.
            if (child.getMeasuredHeight() + mTitleBar.get().getAfterFoldingHeight() > parent.getMeasuredHeight()){
                child.getLayoutParams().height = (int) (parent.getHeight() - (mTitleBar.get().getMeasuredHeight() - mTitleBar.get().getAfterFoldingHeight()) + tempHeight);
            }
            child.setY((int) (mTitleBar.get().getY() + mTitleBar.get().getMeasuredHeight()) - tempHeight);
            return true;
        }else{
            return super.onLayoutChild(parent, child, layoutDirection);
        }
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Relies on layoutDependsOn having stored mTitleBar before this is called.
        child.setY((int) (mTitleBar.get().getY() + mTitleBar.get().getMeasuredHeight() - tempHeight));
        return true;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (dependency instanceof BaseTitleBar){
            mTitleBar = new WeakReference<>((BaseTitleBar) dependency);
            return true;
        }else{
            return super.layoutDependsOn(parent, child, dependency);
        }
    }

}
