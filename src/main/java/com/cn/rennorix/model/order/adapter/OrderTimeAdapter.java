/*
 * Shows a column of time strings in which the last entry is emphasised with darker text, a
 * star-coloured dot and dp_40 right padding. Earlier entries get grey text, a grey dot and no
 * padding. Both branches set every property, so recycled rows never keep the highlight.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class OrderTimeAdapter extends CommonAdapter<String> {

    public OrderTimeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_time_text, item);
        // Matches only the final row; with three items, only position 2.
        if (position == mDatas.size() - 1) {
            holder.setTextColor(R.id.tv_time_text, ResourcesUtils.getColor(R.color.text_color_c1));
            CustomTextView customTextView = holder.getView(R.id.tv_point);
            // Passes a colour resource id, not a resolved colour, to setSolidColor.
            customTextView.setSolidColor(R.color.star_color);
            holder.getView(R.id.tv_time_text).setPadding(0,0,(int) ResourcesUtils.getDimension(R.dimen.dp_40),0);
        }else {
            holder.setTextColor(R.id.tv_time_text, ResourcesUtils.getColor(R.color.text_color_c3));
            CustomTextView customTextView = holder.getView(R.id.tv_point);
            customTextView.setSolidColor(R.color.text_color_c3);
            holder.getView(R.id.tv_time_text).setPadding(0,0,0,0);
        }


    }
}
