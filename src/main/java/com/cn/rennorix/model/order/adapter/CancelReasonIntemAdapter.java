/*
 * Renders the second-level reasons inside an expanded CancelReasonAdapter group and highlights the
 * bean that adapter passes in through setSelectPosition.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.CancelReasonItemBean;

import java.util.List;

public class CancelReasonIntemAdapter extends CommonAdapter<CancelReasonItemBean> {

    /**
     * 选中的item
     */
    CancelReasonItemBean selectedCancelReasonItemBean;


    public CancelReasonIntemAdapter(Context context, int layoutId, List<CancelReasonItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CancelReasonItemBean cancelReasonItemBean, final int position) {

        // A row is selected only when a bean was passed in, its id matches this row and its choose
        // flag is set, so a deselected bean leaves every row plain.
        if (selectedCancelReasonItemBean != null && (selectedCancelReasonItemBean.getId() == cancelReasonItemBean.getId()) && selectedCancelReasonItemBean.isChoose()) {
            holder.getConvertView().setSelected(true);
        } else {
            holder.getConvertView().setSelected(false);
        }
        holder.setText(R.id.tv_cancel_reason_value, cancelReasonItemBean.getReason());
    }

    /**
     * 设置被选中项
     */
    public void setSelectPosition(CancelReasonItemBean selectedCancelReasonItemBean) {
        // Stores the bean without redrawing; the caller follows with notifyDataSetChanged.
        this.selectedCancelReasonItemBean = selectedCancelReasonItemBean;
    }
}
