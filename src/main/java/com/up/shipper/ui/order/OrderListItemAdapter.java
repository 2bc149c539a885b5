/*
 * Builds one list row per OrderModel for an order list, using the given ShipperFragmentActivity to
 * open other screens. Each row's content is decided by two fields. getUserCheck picks between the
 * sender's view, which has the order number, price, type icon and action buttons, and a receiver's
 * view that shows only the receipt state. getOrderStatus then decides which buttons, labels and
 * time appear. The backing list can be swapped with setOrderList.
 */
package com.up.shipper.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.common.utils.StorageUtil;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.OrderModel;
import com.up.shipper.ui.delivery.DeliveryActivity1;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderListItemAdapter extends BaseAdapter {
    private List<OrderModel> orderList;
    private LayoutInflater inflater;
    private ShipperFragmentActivity activity;

    public OrderListItemAdapter(List<OrderModel> orderList, LayoutInflater inflater, ShipperFragmentActivity activity) {
        this.orderList = orderList;
        this.inflater = inflater;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return null != orderList ? orderList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the end gives null instead of throwing.
        return (orderList != null && orderList.size() > position) ? orderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row starts
        // from layout defaults and no visibility or listener from another order carries over.
        view = inflater.inflate(R.layout.order_list_item,null);
        ImageView typeImage = view.findViewById(R.id.orderTypeImage);
        ImageView startIcon = view.findViewById(R.id.orderStartIcon);
        ImageView endIcon = view.findViewById(R.id.orderEndIcon);
        TextView timeText = view.findViewById(R.id.orderTimeText);
        TextView startAddrText = view.findViewById(R.id.orderStartPosText);
        TextView endAddrText = view.findViewById(R.id.orderEndPosText);
        TextView orderNoText = view.findViewById(R.id.orderNoText);
        TextView orderPriceText = view.findViewById(R.id.orderPriceText);
        TextView receiveStateText = view.findViewById(R.id.receiveStateText);
        Button evalutionButton = view.findViewById(R.id.evalutionButton);
        Button sendOrderButton = view.findViewById(R.id.sendOrderButton);

        startIcon.setImageResource(R.mipmap.order_start_icon);
        endIcon.setImageResource(R.mipmap.order_end_icon);

        // Declared final so the click listeners below can capture this row's order.
        final OrderModel order = orderList.get(position);
        int status = order.getOrderStatus();
        // The total must be computed here, before getTotalPrice is read below.
        order.calTotalPrice();//计算订单总价

        startAddrText.setText(String.format(Locale.CHINESE,"%s", order.getDelivAddr()));
        endAddrText.setText(String.format(Locale.CHINESE,"%s", order.getReceiveAddr()));

        if (order.getUserCheck() == 1){
            orderNoText.setText(String.format(Locale.CHINESE,"订单编号：%s", order.getOrderNo()));//订单编号
            // The price is rounded up to whole yuan, so 18.2 shows as ¥ 19.
            orderPriceText.setText(String.format(Locale.CHINESE,"¥ %.0f", order.getTotalPrice().setScale(0, RoundingMode.UP)));//订单总价
            // Send types other than 1 or 2 leave the layout's default image.
            if (order.getSendType()==1) typeImage.setImageResource(R.mipmap.order_manage_realtime);//即时单图标
            else if (order.getSendType()==2) typeImage.setImageResource(R.mipmap.order_manage_reservation);//预约单图标

            if (status==1 || status==2){//2-待收货，3-已收货，4-已取消
                //订单状态为1或2时不显示评价和下单
                evalutionButton.setVisibility(View.GONE);
                sendOrderButton.setVisibility(View.GONE);
            }
            else if (status==3){//订单状态为3:已收货，显示评价
                // A set evaluation time marks the order as already rated, so the button is
                // restyled as plain gray, left-aligned text and made unclickable.
                if (order.getEvalTime() != null){
                    evalutionButton.setBackground(null);
                    evalutionButton.setText("已评价");
                    evalutionButton.setTextColor(Color.argb(255,127,127,127));
                    evalutionButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    evalutionButton.setClickable(false);
                }
                else {//未评价，增加点击事件
                    evalutionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("order",order);
                            activity.gotoActivity(OrderEvaluationActivity.class,map);
                        }
                    });
                }

                // Reordering passes the stored city name, or the given default when none is saved,
                // together with the old order number to DeliveryActivity1 through a plain Intent
                // rather than gotoActivity.
                sendOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userLocation = StorageUtil.getString(activity.getApplicationContext(),"SP_LOCATION_CITY_NAME", "福州市");
                        Intent intent = new Intent(activity, DeliveryActivity1.class);
                        intent.putExtra("userLocation", userLocation);
                        intent.putExtra("orderNo", order.getOrderNo());//传递订单编号
                        activity.startActivity(intent);
                    }
                });

            }
            else if (status==4){//订单状态为4:已取消，不显示评价
                evalutionButton.setVisibility(View.GONE);

                // This is the same reorder action as for status 3.
                sendOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userLocation = StorageUtil.getString(activity.getApplicationContext(),"SP_LOCATION_CITY_NAME", "福州市");
                        Intent intent = new Intent(activity, DeliveryActivity1.class);
                        intent.putExtra("userLocation", userLocation);
                        intent.putExtra("orderNo", order.getOrderNo());//传递订单编号
                        activity.startActivity(intent);
                    }
                });
            }
        }
        else {//收货显示，不显示订单编号、价格、类型图标、评价和下单，
            orderNoText.setText("");
            orderPriceText.setText("");
            typeImage.setImageDrawable(null);
            evalutionButton.setVisibility(View.GONE);
            sendOrderButton.setVisibility(View.GONE);
            // A status other than 2 or 3 shows the state text with its layout content.
            receiveStateText.setVisibility(View.VISIBLE);
            if (status == 2) receiveStateText.setText("待收货");
            else if (status == 3) receiveStateText.setText("已收货");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        // The time shown depends on status: the requested pickup while pending, the arrival once
        // received, and the cancel time when cancelled; any other status leaves the layout text.
        switch (order.getOrderStatus()){
            case 1:
            case 2:
                timeText.setText(sdf.format(order.getReqPickupDate()));
                break;
            case 3:
                timeText.setText(sdf.format(order.getArriveDate()));
                break;
            case 4:
                timeText.setText(sdf.format(order.getCancelData()));
                break;
        }

        return view;
    }

    /**
     * This only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setOrderList(List<OrderModel> orderList) {
        this.orderList = orderList;
    }
}
