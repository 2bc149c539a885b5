/*
 * Binds each order on an invoice to a row showing the order number, start and end units and a time
 * line. The time line uses one of two templates depending on isEstimate, and both are filled with
 * useTime in the default format.
 */
package com.cn.rennorix.model.center.adapter;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class InvoiceOrderListAdapter extends CommonAdapter<OrderBean> {
    public InvoiceOrderListAdapter(Context context, int layoutId, List<OrderBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, OrderBean orderBean, int position) {
        holder.setText(R.id.tv_order_no, String.format(ResourcesUtils.getString(R.string.order_no), orderBean.getOrderId()));
        holder.setText(R.id.tv_order_start_unit, orderBean.getOriginsUnit());
        holder.setText(R.id.tv_address_end, orderBean.getDestinationUnit());
        // Estimated orders use the appointment template and the rest use the real-order template;
        // only the wording differs.
        if (orderBean.isEstimate()){
            holder.setText(R.id.tv_order_time, String.format(ResourcesUtils.getString(R.string.appointment_order), TimeUtils.millis2String(orderBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT)));
        }else {
            holder.setText(R.id.tv_order_time, String.format(ResourcesUtils.getString(R.string.real_order), TimeUtils.millis2String(orderBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT)));

        }
    }
}
