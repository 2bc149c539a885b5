/*
 * Binds order summary rows for a list tab whose kind is an int given at construction. Each bind
 * fills car type, status, route units, price, tip and collection markers, the use date and order
 * kind, and the via-stop count. It then sets the action buttons by tab kind: tab 5 offers payment,
 * and other tabs offer re-order plus evaluation on tabs 2 and 3.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.bean.OrderBean;
import com.cn.evsadex.config.OrderPayer;
import com.cn.evsadex.config.OrderStatus;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class OrderListFragmentAdapter extends CommonAdapter<OrderBean> {

    /**
     * Tab kind: 2 forces the wait_evaluation status text, 2 or 3 allow evaluation, and 5 switches
     * to the payment buttons.
     */
    private final int mType;

    public OrderListFragmentAdapter(Context context, int layoutId, List<OrderBean> datas, int type) {
        super(context, layoutId, datas);
        mType = type;
    }

    @Override
    protected void convert(ViewHolder holder, final OrderBean orderBean, int position) {
        holder.setText(R.id.tv_car_shape, orderBean.getCartypeName());
        holder.setText(R.id.tv_order_state, 2 == mType ? ResourcesUtils.getString(R.string.wait_evaluation) : OrderStatus.getOrderStatue(orderBean.getOrderStatus()));
        holder.setText(R.id.tv_order_start_unit, orderBean.getOriginsUnit());
        holder.setText(R.id.tv_address_ent, orderBean.getDestinationUnit());
        // Rounding mode 2 is BigDecimal.ROUND_CEILING, so 12.341 shows as 12.35 after the rmb_icon
        // prefix.
        holder.setText(R.id.tv_sum, ResourcesUtils.getString(R.string.rmb_icon) + orderBean.getPayMoney().setScale(2, 2).toString());
        holder.setVisible(R.id.tv_is_collection, orderBean.isMyDriver());//如果是“我的司机”则显示
        // The tip badge needs both status wait_take and a tip; otherwise it is hidden so recycled
        // rows don't keep it.
        if (orderBean.getOrderStatus().equals("wait_take") && orderBean.isHasTip()) {
            holder.setVisible(R.id.btn_have_tip, true);
        } else {
            holder.setVisible(R.id.btn_have_tip, false);
        }
        // Orders used today show only the DEFAULT_FORMAT_2 time inside the today_time text; others
        // show the full DEFAULT_FORMAT date.
        if (TimeUtils.isToday(orderBean.getUseTime())) {
            holder.setText(R.id.tv_order_date, String.format(mContext.getResources().getString(R.string.today_time), TimeUtils.millis2String(orderBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT_2)));
        } else {
            holder.setText(R.id.tv_order_date, TimeUtils.millis2String(orderBean.getUseTime(), ShipperConfig.DEFAULT_FORMAT));
        }
        if (orderBean.isEstimate()) {
            ((TextView) holder.getView(R.id.tv_order_type)).setTextColor(mContext.getResources().getColor(R.color.star_color));
            ((TextView) holder.getView(R.id.tv_order_date)).setTextColor(mContext.getResources().getColor(R.color.star_color));
            holder.setText(R.id.tv_order_type, mContext.getResources().getString(R.string.appointment));
        } else {
            ((TextView) holder.getView(R.id.tv_order_type)).setTextColor(mContext.getResources().getColor(R.color.text_color_c2));
            ((TextView) holder.getView(R.id.tv_order_date)).setTextColor(mContext.getResources().getColor(R.color.text_color_c2));
            holder.setText(R.id.tv_order_type, mContext.getResources().getString(R.string.real));
        }


        // Start and end are not via stops, so 4 waypoints show 2 via, and 2 or fewer hide the
        // line.
        int via = orderBean.getWaypointsQuantity() - 2;
        if (via > 0) {
            holder.getView(R.id.tv_order_via_addr).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_order_via_addr, String.format(mContext.getResources().getString(R.string.have_via), via + ""));
        } else {
            holder.getView(R.id.tv_order_via_addr).setVisibility(View.GONE);
        }


        if (5 == mType) {//待支付
            //再来一单按钮
            holder.getView(R.id.tv_recur_button).setVisibility(View.GONE);

            // Consignee-paid orders hide the pay button with INVISIBLE, which keeps its space in
            // the row.
            if (OrderPayer.CONSIGNEE_PAY == orderBean.getRealPayType()) {
                holder.getView(R.id.tv_estimate_button).setVisibility(View.INVISIBLE);
            } else if (orderBean.getRealPayType() == OrderPayer.CONSIGNEE_PAY) {
                holder.getView(R.id.tv_estimate_button).setVisibility(View.INVISIBLE);
            } else {//在线支付
                holder.getView(R.id.tv_estimate_button).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_estimate_button, ResourcesUtils.getString(R.string.to_pay));
                holder.getView(R.id.tv_estimate_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When ClickUtils.check returns true for this view id, the tap is dropped;
                        // the other buttons use the same check.
                        if (ClickUtils.check(v.getId()))
                            return;
                        JumpUtils.toOrderPayActivity(orderBean.getOrderId());//跳转到支付页面
                    }
                });
            }
        } else {
            // The evaluate button shows only on tabs 2 and 3 for orders not yet evaluated, and it
            // opens the evaluation with order and driver ids.
            if ((2 == mType || 3 == mType) && !orderBean.isEvaluate()) {
                //去评价司机按钮点击
                holder.getView(R.id.tv_estimate_button).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_estimate_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.check(v.getId()))
                            return;
                        JumpUtils.toEvaluationDriver(orderBean.getOrderId(), orderBean.getDriverId());
                    }
                });
            } else {
                holder.getView(R.id.tv_estimate_button).setVisibility(View.GONE);
            }

            //再来一单按钮点击
            holder.getView(R.id.tv_recur_button).setVisibility(View.VISIBLE);
            // Re-order is offered on every tab but 5, passing false to toAgainOrder.
            holder.getView(R.id.tv_recur_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.check(v.getId()))
                        return;
                    JumpUtils.toAgainOrder(orderBean.getOrderId(), false);
                }
            });
        }
    }
}
