/*
 * Binds search results or history entries to rows showing the unit and an "area-detail" line. Its
 * one flag, fixed at construction, picks either the history icon or the list icon for every row,
 * loaded through Glide. The header hook only calls the base adapter.
 */
package com.cn.rennorix.model.searchs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.SearchBean;

import java.util.List;

public class SearchAddressAdapter extends CommonAdapter<SearchBean> {


    /**
     * Fixed for the adapter's lifetime; a list that switches between history and results needs a
     * new adapter.
     */
    private boolean isHistory;

    public SearchAddressAdapter(Context context, int i, List<SearchBean> list, boolean isHistory) {
        super(context, i, list);
        this.isHistory=isHistory;
    }

    @Override
    protected void convert(ViewHolder holder, SearchBean bean, int i) {

        holder.setText(R.id.tv_address_unit, bean.getUnit());
        // An empty area blanks the line; area "A" with detail "B" gives "A-B".
        holder.setText(R.id.tv_address_detail, TextUtils.isEmpty(bean.getArea()) ? "" :
                bean.getArea() + "-" +
                        bean.getDetailAddr());
        // Glide is bound to the row's image view, so the load follows that view's lifecycle.
        if (isHistory) {
            GlideApp.with(holder.getView(R.id.img_search_statue)).load(R.mipmap.icon_search_history).into((ImageView) holder.getView(R.id.img_search_statue));
        }else{
            GlideApp.with(holder.getView(R.id.img_search_statue)).load(R.mipmap.icon_search_list).into((ImageView) holder.getView(R.id.img_search_statue));
        }
    }

    @Override
    public void convertHead(ViewHolder headHolder) {
        super.convertHead(headHolder);
    }
}
