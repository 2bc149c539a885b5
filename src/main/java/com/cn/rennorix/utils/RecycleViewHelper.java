/*
 * Keeps a MagicIndicator in step with a horizontally scrolling RecyclerView and reports the item
 * the list settles on to a listener.
 */
package com.cn.rennorix.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecycleViewHelper {

    /**
     * Last position reported from onScrolled. It is static, so it is shared by every RecyclerView
     * bound through this class and stops the same position from being reported twice in a row.
     */
    private static int oldPosition = -1;


    /**
     * 饿了么风格横向滑动
     */
    public static void bind(MagicIndicator magicIndicator, RecyclerView recyclerView,OnSelectItemListener onSelectItemListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //得到第一个显示的控件
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager must be a LinearLayoutManager, otherwise the cast throws
                // ClassCastException.
                int firstItem= ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View itemView= ((LinearLayoutManager)recyclerView.getLayoutManager()).findViewByPosition(firstItem);
                if (itemView == null) {
                    return;
                }
                // Fraction of the first visible item scrolled out of view. With width 300, an x of
                // -120 gives 0.4 and that item stays selected; an x of -180 gives 0.6 and the next
                // item is selected instead.
                float percent = Math.abs((itemView.getX()/ itemView.getMeasuredWidth()));
                magicIndicator.onPageScrolled(firstItem, percent, (int) itemView.getX());
                if (percent < 0.5) {
                    magicIndicator.onPageSelected(firstItem);
                    // The listener fires only while the list is idle and the position differs from
                    // the last one reported here.
                    if (onSelectItemListener!=null&&recyclerView.getScrollState()== RecyclerView.SCROLL_STATE_IDLE&& oldPosition !=firstItem){
                        onSelectItemListener.onSelectItem(firstItem);
                        oldPosition =firstItem;
                    }
                } else {
                    int position=firstItem+1;
                    // Guards the last item, which has no next position to select.
                    if (position<recyclerView.getAdapter().getItemCount()) {
                        magicIndicator.onPageSelected(position);
                        if (onSelectItemListener!=null&&recyclerView.getScrollState()== RecyclerView.SCROLL_STATE_IDLE&& oldPosition !=position){
                            onSelectItemListener.onSelectItem(position);
                            oldPosition =position;
                        }
                    }
                }
            }

            //实现滚动后，其他部分做的动作
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                magicIndicator.onPageScrollStateChanged(newState);
                // On every change to idle the first visible position is reported, even if
                // unchanged, and oldPosition is not updated here.
                if (onSelectItemListener!=null&&newState== RecyclerView.SCROLL_STATE_IDLE){
                    onSelectItemListener.onSelectItem(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                }
            }
        });
    }


    public interface OnSelectItemListener {
        void onSelectItem(int position);
    }

}
