/*
 * Shows goods categories as a list of names, each row highlighted according to the category bean's
 * own selection flag.
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.GoodsCategoryBean;

import java.util.List;

public class GoodsCategoryAdapter extends CommonAdapter<GoodsCategoryBean> {

    public GoodsCategoryAdapter(Context context, int layoutId, List<GoodsCategoryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsCategoryBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getName());
        // The selected state is set from the bean on every bind, so a recycled row never keeps an
        // old highlight. To move the highlight, change the flags and refresh the list.
        holder.getView(R.id.tv_name).setSelected(bean.isSelect());
    }
}
