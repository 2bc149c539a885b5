/*
 * Renders an ordered route of addresses: a start point, numbered intermediate stops and an end
 * point. Each row gets a colored position badge, a consignor or consignee label, and the unit
 * address in bold when it is present. Remove and edit taps are passed to listeners the host sets
 * beforehand. The callbacks carry the row position captured at bind time.
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.config.SpKeyConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class HomeAddressAdapter extends CommonAdapter<BaseAddressBean> {
    /**
     * Both listeners are optional. A null listener means the matching tap does nothing.
     */
    private OnRemoveClickListerer removeClickListerer;
    private OnEditerClickListener onEditerClickListener;

    public HomeAddressAdapter(Context context, int layoutId, List<BaseAddressBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BaseAddressBean bean, int position) {
        holder.setText(R.id.tv_unit_address, bean.getUnitAddress());
        // The bold text is switched off again for empty addresses, because a recycled row may
        // still carry bold paint from an earlier bind.
        if (TextUtils.isEmpty(bean.getUnitAddress())) {
            ((TextView) holder.getView(R.id.tv_unit_address)).getPaint().setFakeBoldText(false);
        } else {
            ((TextView) holder.getView(R.id.tv_unit_address)).getPaint().setFakeBoldText(true);
        }
        // The start badge uses a color resource when SpKeyConfig.getSkin() is true, and a fixed
        // parsed color otherwise.
        if (bean.getWaypointsType() == PlaceType.PATH_STAR) {
            holder.setText(R.id.tv_position, ResourcesUtils.getString(R.string.text_star));
            if (SpKeyConfig.getSkin()) {
                ((CustomTextView) holder.getView(R.id.tv_position)).setSolidColor(R.color.place_star);
            } else {
                ((CustomTextView) holder.getView(R.id.tv_position)).setSolidColorInt(Color.parseColor("#E94C47"));
            }
        } else if (bean.getWaypointsType() == PlaceType.PATH_CENTER) {
            ((CustomTextView) holder.getView(R.id.tv_position)).setSolidColor(R.color.place_center);
            // A middle stop shows its list index. With the start at position 0, the first stop at
            // position 1 reads "1".
            holder.setText(R.id.tv_position, position + "");
        } else {
            ((CustomTextView) holder.getView(R.id.tv_position)).setSolidColor(R.color.place_end);
            // Any waypoint type other than start or center is drawn as the end point.
            holder.setText(R.id.tv_position, ResourcesUtils.getString(R.string.text_end));
        }

        // The divider above the row is hidden only for the first row.
        holder.setVisible(R.id.item_home_top_line, position != 0);
        // The first two rows (positions 0 and 1) never show a remove button, so a route keeps at
        // least those two entries through this button.
        holder.setVisible(R.id.btn_remove, !(position == 0 || position == 1));

        // Only the start point is labelled as consignor. Every other waypoint is labelled
        // consignee.
        if (bean.getWaypointsType() == PlaceType.PATH_STAR) {
            holder.setText(R.id.tv_addrss_type, mContext.getResources().getString(R.string.tv_consignor));

        } else {
            holder.setText(R.id.tv_addrss_type, mContext.getResources().getString(R.string.tv_consignee));
        }

        // The listener reports the position from bind time, so the list must be rebound after
        // removals for the positions to stay correct.
        holder.getView(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeClickListerer != null) {
                    removeClickListerer.onRemoveClick(position);
                }
            }
        });

        holder.setOnClickListener(R.id.btn_tel_book, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.check reports this view id as a repeated click, the tap is
                // ignored.
                if (ClickUtils.check(v.getId())) return;
                if (onEditerClickListener != null) {
                    onEditerClickListener.onEditorClick(bean, position);
                }

            }
        });


    }


    public void setRemoveClickListerer(OnRemoveClickListerer removeClickListerer) {
        this.removeClickListerer = removeClickListerer;
    }

    public void setOnEditerClickListener(OnEditerClickListener onEditerClickListener) {
        this.onEditerClickListener = onEditerClickListener;
    }

    public interface OnRemoveClickListerer {
        void onRemoveClick(int position);
    }


    public interface OnEditerClickListener {
        void onEditorClick(BaseAddressBean bean, int position);
    }
}
