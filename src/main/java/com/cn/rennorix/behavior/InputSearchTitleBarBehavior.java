package com.cn.rennorix.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.rennorix.widget.InputSearchTitleBar;

/**
 * @discription : 描述: 搜索标题栏 Behavior，手指滑动下方的搜索结果列表时收起软键盘
 */
public class InputSearchTitleBarBehavior extends CoordinatorLayout.Behavior<InputSearchTitleBar> {

    public InputSearchTitleBarBehavior() {
    }

    public InputSearchTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull InputSearchTitleBar child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only a finger drag hides the keyboard, not a fling. The bar itself never takes part in
        // the scroll, so false is returned.
        if (type == ViewCompat.TYPE_TOUCH && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            KeyboardUtils.hideSoftInput(child);
        }
        return false;
    }
}
