/*
 * Shows home-page advert items in two layouts, picked per item by its content type. Each type has
 * its own delegate. Both delegates load the item's activity picture into an image view with the
 * same id. The second layout also shows a title and a subtitle.
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.HomeAdvertBean;

import java.util.List;

public class HomeActivityAdapter extends MultiItemTypeAdapter<HomeAdvertBean> {
    public HomeActivityAdapter(Context context, List<HomeAdvertBean> datas) {
        super(context, datas);
        // The first delegate uses layout item_home_activity_1 and shows only the picture.
        addItemViewDelegate(new ItemViewDelegate<HomeAdvertBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_home_activity_1;
            }

            @Override
            public boolean isForViewType(HomeAdvertBean item, int position) {
                // A contentType of 1 selects this image-only layout.
                return item.getContentType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, HomeAdvertBean bean, int position) {
                GlideApp.with(holder.getView(R.id.img_home_activity)).load(bean.getActivePic()).into((ImageView) holder.getView(R.id.img_home_activity));
            }
        });
        // The second delegate uses layout item_home_activity_2, which must hold both title text
        // views as well as img_home_activity.
        addItemViewDelegate(new ItemViewDelegate<HomeAdvertBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_home_activity_2;
            }

            @Override
            public boolean isForViewType(HomeAdvertBean item, int position) {
                // A contentType of 2 selects this layout. For example, an advert with contentType
                // 2 shows its title, its subtitle and its picture.
                return item.getContentType() == 2;
            }

            @Override
            public void convert(ViewHolder holder, HomeAdvertBean bean, int position) {
                holder.setText(R.id.tv_activity_title,bean.getTitle());
                holder.setText(R.id.tv_activity_title_1,bean.getSubtitle());
                GlideApp.with(holder.getView(R.id.img_home_activity)).load(bean.getActivePic()).into((ImageView) holder.getView(R.id.img_home_activity));
            }
        });
    }
}
