/*
 * Lists candidate places with a check mark on one selected position and returns that position's
 * bean on request. The selection is a plain index into the adapter's data. Setting it does not
 * redraw rows, so the caller must notify the adapter for the mark to move.
 */
package com.cn.rennorix.model.searchs.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.SearchBean;

import java.util.List;

public class SearchBoundsAdapter extends CommonAdapter<SearchBean> {


    private boolean isHistory;
    /**
     * Starts at 0, so the first item is selected until told otherwise; a value outside the data
     * range selects nothing.
     */
    private int select = 0;

    public SearchBoundsAdapter(Context context, int i, List<SearchBean> list, boolean isHistory) {
        super(context, i, list);
        this.isHistory = isHistory;
    }

    /**
     * Only stores the index; no rows are refreshed here.
     */
    public void setSelect(int i) {
        this.select = i;
    }

    @Override
    protected void convert(ViewHolder holder, SearchBean bean, int i) {

        holder.setText(R.id.tv_address_unit, bean.getUnit());
        holder.setText(R.id.tv_address_detail, TextUtils.isEmpty(bean.getArea()) ? "" :
                bean.getArea() + "-" +
                        bean.getDetailAddr());
        // Exactly one row shows the mark when the index is within range, and none when it is not.
        if (i == select) {
            holder.setVisible(R.id.img_is_select, true);
        } else {
            holder.setVisible(R.id.img_is_select, false);
        }
    }

    public SearchBean getSelectSearchBean() {
        // Guards both ends, so an empty list or a stale index returns null instead of throwing.
        if (select < getDatas().size() && select >= 0) {
            return getDatas().get(select);
        }
        return null;
    }

    @Override
    public void convertHead(ViewHolder headHolder) {
        super.convertHead(headHolder);
    }
}
