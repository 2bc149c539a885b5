/*
 * Fills each row of the supplied layout with one remark history entry, putting the entry's content
 * text into the tv_name view.
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.RemarkHistoryBean;

import java.util.List;

public class ExtraHistoryAdapter extends CommonAdapter<RemarkHistoryBean> {

    public ExtraHistoryAdapter(Context context, int layoutId, List<RemarkHistoryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RemarkHistoryBean bean, int position) {
        // Only the content text is bound here, so the layout needs just the tv_name view.
        holder.setText(R.id.tv_name, bean.getContent());
    }
}
