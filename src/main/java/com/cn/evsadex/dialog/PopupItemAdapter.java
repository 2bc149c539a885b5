/*
 * Binds each string to a popup row's text and shows the bottom divider on every row except the
 * last.
 */
package com.cn.evsadex.dialog;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.evsadex.R;

import java.util.List;

public class PopupItemAdapter extends CommonAdapter<String> {
    public PopupItemAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }



    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_popup_item, item);
        // With three items, position 2 equals size minus 1 and hides the line, while positions 0
        // and 1 show it; both branches set visibility because rows are reused.
        if (position == (mDatas.size() - 1))
            holder.setVisible(R.id.line_bottom, false);
        else
            holder.setVisible(R.id.line_bottom, true);
    }
}
