/*
 * Draws one swap button per row, on every row except the first. A tap spins the button half a
 * turn. When the animation ends, the listener gets the row position, so the host can swap that
 * row's entry with its neighbour.
 */
package com.cn.rennorix.model.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;

import java.util.List;

public class HomeAddressSwapAdapter extends CommonAdapter<Integer> {
    /**
     * This listener is optional. When it is null, the button still animates but nothing is
     * reported.
     */
    private OnSwapClickListerer swapClickListerer;

    public HomeAddressSwapAdapter(Context context, int layoutId, List<Integer> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Integer item, int position) {
        // Row 0 has no swap button, so the reported positions always start at 1.
        if (position == 0) {
            holder.setVisible(R.id.btn_swap, false);
        } else {
            holder.setVisible(R.id.btn_swap, true);
        }
        holder.getView(R.id.btn_swap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the same view id within 500 ms of each other are dropped.
                if (ClickUtils.check(v.getId(), 500)) return;
                // The rotation is relative, so each tap adds 180 degrees over 300 ms. Two taps
                // bring the button back to its first orientation.
                holder.getView(R.id.btn_swap).animate().rotationBy(180).setDuration(300);
                holder.getView(R.id.btn_swap).animate().setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The callback runs only after the rotation finishes, so the data swap
                        // happens after the visual feedback.
                        if (swapClickListerer != null) {
                            swapClickListerer.onSwapClick(position);
                        }
                    }
                });
            }
        });
    }

    public void setSwapClickListerer(OnSwapClickListerer swapClickListerer) {
        this.swapClickListerer = swapClickListerer;
    }

    public interface OnSwapClickListerer {
        void onSwapClick(int position);
    }


}
