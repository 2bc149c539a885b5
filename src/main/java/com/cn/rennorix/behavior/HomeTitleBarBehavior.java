package com.cn.rennorix.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.cn.rennorix.widget.HomeTitleBar;

/**
 * @discription : 描述: 首页标题栏 Behavior，首页底部面板（NestedScrollView）上移到标题栏时把标题栏推出屏幕，
 * 面板回落时标题栏随之回来
 */
public class HomeTitleBarBehavior extends CoordinatorLayout.Behavior<HomeTitleBar> {

    public HomeTitleBarBehavior() {
    }

    public HomeTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull HomeTitleBar child, @NonNull View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull HomeTitleBar child, @NonNull View dependency) {
        // Overlap of the panel top with the bar's laid-out bottom, e.g. bar bottom 200 and panel
        // at 150 move the bar up by 50; at most the whole bar height.
        float overlap = child.getBottom() - dependency.getY();
        float translationY = overlap > 0 ? -Math.min(overlap, child.getHeight()) : 0;
        if (child.getTranslationY() != translationY) {
            child.setTranslationY(translationY);
            return true;
        }
        return false;
    }
}
