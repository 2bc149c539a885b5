/*
 * Loads each goods picture URL into the row's img_goods_pic image with Glide, one row per string,
 * with no placeholder or error image set.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;

import java.util.List;

public class OrderGoodsPicAdapter extends CommonAdapter<String> {
    public OrderGoodsPicAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String picUrl, int position) {
        GlideApp.with(holder.getView(R.id.img_goods_pic)).load(picUrl).into(((ImageView) holder.getView(R.id.img_goods_pic)));
    }
}
