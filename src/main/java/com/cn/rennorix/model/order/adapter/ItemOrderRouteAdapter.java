/*
 * Numbers route stops from 1 in a coloured circle: the first stop uses star_color, the last uses
 * text_color_c2 and every stop between is green.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.BaseAddressBean;

import java.util.List;

public class ItemOrderRouteAdapter extends CommonAdapter<BaseAddressBean> {


    public ItemOrderRouteAdapter(Context context, int layoutId, List<BaseAddressBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BaseAddressBean addressBean, int position) {
        CustomTextView textView = holder.getView(R.id.tv_text);
        int p = position + 1;
        textView.setText(p + "");
        // The first-position check wins, so a single-stop list shows star_color. For three stops
        // the colours run star_color, green, text_color_c2.
        if (position == 0) {
            textView.setSolidColor(R.color.star_color);
        } else {
            if (mDatas.size() == (p)) {
                textView.setSolidColor(R.color.text_color_c2);
            } else {
                textView.setSolidColor(R.color.green);
            }
        }

    }
}
