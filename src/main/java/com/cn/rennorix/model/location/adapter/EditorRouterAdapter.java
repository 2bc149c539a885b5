/*
 * Binds each address of a route being edited into a row with a coloured badge and either a right
 * button or a clean button. The start row always shows the right button. The end row shows the
 * clean button only when the list holds more than two entries. Middle waypoints get a green badge
 * numbered by row position and a clean button. Clean clicks and the footer button are handed to
 * LocationEditorRouteVM, which removes or adds addresses; the adapter itself only reads the list
 * through getDatas().
 */
package com.cn.rennorix.model.location.adapter;

import android.content.Context;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.model.location.viewModel.LocationEditorRouteVM;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class EditorRouterAdapter extends CommonAdapter<BaseAddressBean> {
    private LocationEditorRouteVM mViewModel;
    public EditorRouterAdapter(Context context, int layoutId, List<BaseAddressBean> datas,
                               LocationEditorRouteVM model) {
        super(context, layoutId, datas);
        this.mViewModel = model;
    }

    @Override
    protected void convert(ViewHolder holder, BaseAddressBean item, final int position) {
        CustomTextView textView = holder.getView(R.id.tv_text);
        holder.setText(R.id.tv_address,item.getUnitAddress());
        if (item.getWaypointsType() == PlaceType.PATH_STAR) {
            holder.setVisible(R.id.btn_right, true);
            holder.setVisible(R.id.btn_clean, false);
            textView.setSolidColor(R.color.star_color);
            textView.setText(ResourcesUtils.getString(R.string.text_star));
        } else if (PlaceType.PATH_END == item.getWaypointsType()) {
            // With two entries or fewer (just start and end), the end row shows btn_right instead
            // of btn_clean, so no removal button appears on it; with three entries it shows
            // btn_clean.
            if (getDatas().size() > 2) {
                holder.setVisible(R.id.btn_right, false);
                holder.setVisible(R.id.btn_clean, true);
            } else {
                holder.setVisible(R.id.btn_right, true);
                holder.setVisible(R.id.btn_clean, false);
            }
            textView.setSolidColor(R.color.text_color_c2);
            textView.setText(ResourcesUtils.getString(R.string.text_end));
        } else {
            holder.setVisible(R.id.btn_right, false);
            holder.setVisible(R.id.btn_clean, true);
            textView.setSolidColor(R.color.green);
            // Middle badges use the row position, not a stored waypoint number, so the first
            // waypoint after the start (position 1) shows "1".
            textView.setText(position + "");
        }
        holder.setOnClickListener(R.id.btn_clean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is fetched again from getDatas() with the captured position when the
                // click happens, rather than using the bound item.
                mViewModel.removeAddress(getDatas().get(position));
            }
        });
    }


    @Override
    public void convertFoot(ViewHolder holder) {
        super.convertFoot(holder);
        // The footer's ll_button is wired here so that every footer bind forwards clicks to the
        // view model's addAddress.
        holder.getView(R.id.ll_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.addAddress();
            }
        });
    }
}
