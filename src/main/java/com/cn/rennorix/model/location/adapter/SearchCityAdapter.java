/*
 * Shows city search results by name and hides the divider line on the first row only.
 */
package com.cn.rennorix.model.location.adapter;

import android.content.Context;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.ItemCityBean;

import java.util.List;

public class SearchCityAdapter extends CommonAdapter<ItemCityBean> {
    public SearchCityAdapter(Context context, int layoutId, List<ItemCityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ItemCityBean item, int position) {
        holder.setText(R.id.textCity, item.getName());
        // Both branches set the divider's visibility because rows are recycled; a divider hidden
        // for row 0 would otherwise stay hidden when that view is reused further down.
        if (position == 0) {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
    }
}
