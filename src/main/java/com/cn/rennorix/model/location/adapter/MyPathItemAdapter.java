/*
 * Renders a saved route's addresses as rows. Start and end get their labels and larger, darker
 * text; middle waypoints get a green badge with their own waypoint number and smaller text. When
 * setCenterPlaceList has supplied a non-empty list of via points, row 0 carries a toggle that
 * inserts those points after the start or removes them from the shared data list, then redraws.
 * Whether the points are currently shown is inferred from the list size alone.
 */
package com.cn.rennorix.model.location.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class MyPathItemAdapter extends CommonAdapter<BaseAddressBean> {
    /**
     * Via points kept apart from the shown list; the toggle adds these objects and later removes
     * them with removeAll, which matches entries by equals.
     */
    private List<BaseAddressBean> centerPlaceList;

    public MyPathItemAdapter(Context context, int layoutId, List<BaseAddressBean> datas) {
        super(context, layoutId, datas);
    }

    public void setCenterPlaceList(List<BaseAddressBean> centerPlaceList) {
        this.centerPlaceList = centerPlaceList;
    }

    @Override
    protected void convert(ViewHolder holder, BaseAddressBean item, int position) {
        holder.setText(R.id.tv_address_unit, item.getUnitAddress());
        CustomTextView textView = holder.getView(R.id.tv_position);
        if (item.getWaypointsType() == PlaceType.PATH_STAR) {
            // Each branch sets text colour and size on tv_address_unit explicitly, so a recycled
            // row never keeps the styling of a different row type.
            textView.setSolidColor(R.color.star_color);
            ((TextView) holder.getView(R.id.tv_address_unit)).setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
            ((TextView) holder.getView(R.id.tv_address_unit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen.dp_14));
            textView.setText(ResourcesUtils.getString(R.string.text_star));
        } else if (PlaceType.PATH_END == item.getWaypointsType()) {
            textView.setSolidColor(R.color.text_color_c2);
            ((TextView) holder.getView(R.id.tv_address_unit)).setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
            ((TextView) holder.getView(R.id.tv_address_unit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen.dp_14));
            textView.setText(ResourcesUtils.getString(R.string.text_end));
        } else {
            textView.setSolidColor(R.color.green);
            ((TextView) holder.getView(R.id.tv_address_unit)).setTextColor(ResourcesUtils.getColor(R.color.text_color_c2));
            ((TextView) holder.getView(R.id.tv_address_unit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen.dp_13));
            // Unlike EditorRouterAdapter, the badge shows the item's own waypoint number, so it
            // does not change when via rows are inserted or removed.
            textView.setText(item.getWaypointsNo()+"");
        }

        // Only row 0, the start, carries the toggle. Every other row hides it and blanks the
        // count, clearing text left by a recycled view.
        if (centerPlaceList!=null&&centerPlaceList.size()>0 && position == 0) {
            holder.setVisible(R.id.btn_click_open, true);
            // The have_via format string receives the via count as text, so three via points fill
            // in "3".
            holder.setText(R.id.tv_center_place_num,String.format(ResourcesUtils.getString(R.string.have_via), centerPlaceList.size() + ""));
            // More than two rows is taken to mean the via points are expanded. For example, start,
            // two via points and end give 4 rows, so the row shows the close label and a click
            // removes them; start and end alone give 2 rows and the open label.
            if (getDatas().size()>2) {
                holder.setText(R.id.tv_open,ResourcesUtils.getString(R.string.click_close));
                holder.setOnClickListener(R.id.btn_click_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDatas().removeAll(centerPlaceList);
                        notifyDataSetChanged();
                    }
                });
            }else{
                holder.setText(R.id.tv_open,ResourcesUtils.getString(R.string.click_open));
                holder.setOnClickListener(R.id.btn_click_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inserting at index 1 places the via points between start and end and
                        // keeps the start at row 0, where the toggle lives.
                        getDatas().addAll(1, centerPlaceList);
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            holder.setVisible(R.id.btn_click_open, false);
            holder.setText(R.id.tv_center_place_num,"");
        }

    }
}
