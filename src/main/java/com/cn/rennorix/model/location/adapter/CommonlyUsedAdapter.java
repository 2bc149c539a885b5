/*
 * Binds each ItemCityBean as a name chip for the city picker header.
 */
package com.cn.rennorix.model.location.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.ItemCityBean;

import java.util.List;

public class CommonlyUsedAdapter extends CommonAdapter<ItemCityBean> {

    public CommonlyUsedAdapter(Context context, int layoutId, List<ItemCityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ItemCityBean itemCityBean, int position) {
        holder.setText(R.id.tv_name,itemCityBean.getName());
        // The chip is reset to unselected with the fixed text colour on every bind, so a reused
        // view never keeps another city's selected look.
        holder.getView(R.id.tv_name).setSelected(false);
        holder.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.text_color_c1));
    }
}
