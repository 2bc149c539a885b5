/*
 * Binds each share option to a list row, setting its name text and loading its icon into the row's
 * image with Glide.
 */
package com.cn.rennorix.model.dialog.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.ShareItemBean;

import java.util.List;

public class ShareItemAdapter extends CommonAdapter<ShareItemBean> {
    public ShareItemAdapter(Context context, int layoutId, List<ShareItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShareItemBean shareItemBean, int position) {
        holder.setText(R.id.tv_share_item, shareItemBean.getName());
        // Passing the view to Glide.with ties the image load to that view's lifecycle.
        Glide.with(holder.getView(R.id.img_share_item))
                .load(shareItemBean.getIcon())
                .into((ImageView) holder.getView(R.id.img_share_item));
    }
}
