/*
 * Lists the stops of a route. Each row shows a coloured marker for the start, a numbered middle
 * stop or the end, then the unit address and the full address. When AddressUtils reports a
 * non-empty remark, the unit address gets a trailing icon and tapping the row opens
 * AddressDetailDialog for that stop. Otherwise the row's click listener is cleared.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.dialog.ui.AddressDetailDialog;
import com.cn.rennorix.utils.AddressUtils;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class WaitTakeOrderListAdapter extends CommonAdapter<BaseAddressBean> {

    public WaitTakeOrderListAdapter(Context context, int layoutId, List<BaseAddressBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final BaseAddressBean baseAddressBean, final int position) {
        // The marker colour and text come from the waypoint type.
        if (baseAddressBean.getWaypointsType() == PlaceType.PATH_STAR) {
            CustomTextView tv_position = holder.getView(R.id.tv_position);
            tv_position.setSolidColor(R.color.place_star);
            holder.setText(R.id.tv_position, ResourcesUtils.getString(R.string.text_star));
        } else if (baseAddressBean.getWaypointsType() == PlaceType.PATH_CENTER) {
            CustomTextView tv_position = holder.getView(R.id.tv_position);
            tv_position.setSolidColor(R.color.place_center);
            // A middle stop is labelled with its row position, so a middle stop at position 2
            // shows "2".
            holder.setText(R.id.tv_position, "" + position);
        } else {
            CustomTextView tv_position = holder.getView(R.id.tv_position);
            tv_position.setSolidColor(R.color.place_end);
            holder.setText(R.id.tv_position, ResourcesUtils.getString(R.string.text_end));
        }
        // With no remark, the plain unit address is shown and the click listener is removed, so a
        // recycled row cannot open the dialog for another stop.
        if (AddressUtils.baseAddressRemarkIsEmpty(baseAddressBean)) {
            holder.setText(R.id.tv_address_unit, baseAddressBean.getUnitAddress());
            holder.getConvertView().setOnClickListener(null);
        }else {
            TextView addressDetailTextView = holder.getView(R.id.tv_address_unit);
            // The unit address is followed by a space and a centre-aligned icon, which marks the
            // row as tappable.
            addressDetailTextView.setText(new SpanUtils()
                    .append(baseAddressBean.getUnitAddress())
                    .append(" ")
                    .appendImage(R.mipmap.address_detail, SpanUtils.ALIGN_CENTER)
                    .create());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the bean captured for this row.
                    AddressDetailDialog addressDetailDialog = new AddressDetailDialog(mContext);
                    addressDetailDialog.setBaseAddressBean(baseAddressBean);
                    addressDetailDialog.show();
                }
            });
        }

        // The full address is set in every case.
        holder.setText(R.id.tv_address_address, baseAddressBean.getAddress());

    }
}
