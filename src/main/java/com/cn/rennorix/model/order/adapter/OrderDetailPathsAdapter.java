/*
 * Binds the stops of an order route in its detail view. Each row gets a coloured badge by waypoint
 * type, an arrival-time line for shipping stops, and the unit address, which opens
 * AddressDetailDialog when the stop carries remarks.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.dialog.ui.AddressDetailDialog;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class OrderDetailPathsAdapter extends CommonAdapter<BaseAddressBean> {

    private String orderStatus;

    public OrderDetailPathsAdapter(Context context, int layoutId, List<BaseAddressBean> datas, String orderStatus) {
        super(context, layoutId, datas);
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(ViewHolder holder, final BaseAddressBean baseAddressBean, int position) {

        // PATH_STAR shows the start label, PATH_CENTER shows the raw adapter position, and any
        // other type shows the end label. A middle stop right after a start row at index 0
        // therefore reads 1.
        if (baseAddressBean.getWaypointsType() == PlaceType.PATH_STAR) {
            ((CustomTextView) holder.getView(R.id.tv_position)).setSolidColor(R.color.place_star);
            holder.setText(R.id.tv_position, ResourcesUtils.getString(R.string.text_star));
        } else if (baseAddressBean.getWaypointsType() == PlaceType.PATH_CENTER) {
            ((CustomTextView) holder.getView(R.id.tv_position)).setSolidColor(R.color.place_center);
            holder.setText(R.id.tv_position, position + "");
        } else {
            ((CustomTextView) holder.getView(R.id.tv_position)).setSolidColor(R.color.place_end);
            holder.setText(R.id.tv_position, ResourcesUtils.getString(R.string.text_end));
        }

        // The arrival line appears only for shipping addresses with a non-zero startWaitTime,
        // formatted from milliseconds with DEFAULT_FORMAT. Otherwise it is blanked so a recycled
        // row drops old text.
        if (baseAddressBean.isShippingAddress() && baseAddressBean.getStartWaitTime() != 0) {

            holder.setText(R.id.tv_address_address,
                    String.format(ResourcesUtils.getString(R.string.arrived_time),
                            TimeUtils.millis2String(baseAddressBean.getStartWaitTime(),
                            ShipperConfig.DEFAULT_FORMAT)));
        } else {
            holder.setText(R.id.tv_address_address, "");
        }

        // Without remarks the address is plain and the row's click listener is cleared; a recycled
        // row could otherwise keep a listener that opens another stop's dialog.
        if (AddressUtils.baseAddressRemarkIsEmpty(baseAddressBean)) {
            holder.setText(R.id.tv_address_unit, baseAddressBean.getUnitAddress());
            holder.getConvertView().setOnClickListener(null);
        } else {
            // With remarks, an address_detail icon is appended after a space, and a tap opens the
            // dialog for this bean, which is captured as final.
            SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                    .append(baseAddressBean.getUnitAddress())
                    .append(" ")
                    .appendImage(R.mipmap.address_detail, SpanUtils.ALIGN_CENTER).create();
            ((TextView) holder.getView(R.id.tv_address_unit)).setText(spannableStringBuilder);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressDetailDialog dialog = new AddressDetailDialog(mContext);
                    dialog.setBaseAddressBean(baseAddressBean);
                    dialog.show();
                }
            });
        }
    }
}
