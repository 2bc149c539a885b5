/*
 * Binds each trip order to a selectable row showing its time (with a realtime or reservation
 * template), start and end units, and price. Selection state comes from the bean, so changing
 * isSelect and rebinding updates the choose button.
 */
package com.cn.rennorix.model.center.adapter;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.config.OrderType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.List;

public class TripListAdapter extends CommonAdapter<OrderBean> {
    public TripListAdapter(Context context, int layoutId, List<OrderBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, OrderBean orderBean, int position) {
        // OrderType picks the template, and both branches format useTime with the default pattern.
        if (OrderType.isRealTime(orderBean.getOrderType())) {
            holder.setText(R.id.tv_time, String.format(ResourcesUtils.getString(R.string.realtime_order_num), TimeUtils.millis2String(orderBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT)));
        } else {
            holder.setText(R.id.tv_time, String.format(ResourcesUtils.getString(R.string.reservation_order_num), TimeUtils.millis2String(orderBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT)));
        }
        // Mirrors the bean's flag onto the button's selected state, because recycled rows would
        // otherwise keep the state from the previous bind.
        holder.getView(R.id.btn_choose).setSelected(orderBean.isSelect());
        holder.setText(R.id.tv_order_start_unit, orderBean.getOriginsUnit());
        holder.setText(R.id.tv_order_end_unit, orderBean.getDestinationUnit());
        // ROUND_CEILING rounds toward positive infinity at two decimals, so 12.341 shows as 12.35
        // and -12.349 as -12.34, after the currency sign.
        holder.setText(R.id.tv_order_price, ResourcesUtils.getString(R.string.rmb_icon) + orderBean.getPayMoney().setScale(2, BigDecimal.ROUND_CEILING).toString());
    }
}
