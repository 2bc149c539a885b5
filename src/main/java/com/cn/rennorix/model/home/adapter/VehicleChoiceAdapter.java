package com.cn.rennorix.model.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.VehicleBean;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

/**
 * Shows vehicle types in a choice list. The row whose position equals the stored selectPosition is
 * marked selected. Setting the position does not redraw rows, so the caller must refresh the list
 * after changing it.
 */
public class VehicleChoiceAdapter extends CommonAdapter<VehicleBean> {
    /**
     * Starts at 0, so the first row is marked selected until the caller sets another position.
     */
    private int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public VehicleChoiceAdapter(Context context, int layoutId, List<VehicleBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VehicleBean bean, int position) {
        holder.setText(R.id.tv_vehicle_name, bean.getCarName());
        holder.setText(R.id.tv_load, String.format(ResourcesUtils.getString(R.string.dialog_tv_load), bean.getCarWeight()));
        holder.setText(R.id.tv_space, String.format(ResourcesUtils.getString(R.string.dialog_tv_space), bean.getMaxVolume()));
        // The dialog_ string variants are used here, with the same value order as the other
        // vehicle list: weight, volume, then length, width and height.
        holder.setText(R.id.tv_lwh, String.format(ResourcesUtils.getString(R.string.dialog_tv_lwh), bean.getCarLength(), bean.getCarWidth(), bean.getCarHeight()));
        GlideApp.with(holder.getView(R.id.image_vehicle)).load(bean.getPicYes()).into((ImageView) holder.getView(R.id.image_vehicle));
        // Each bind sets the selected state either way, so recycled rows drop an old selection.
        if (selectPosition == position) {
            holder.getConvertView().setSelected(true);
        } else {
            holder.getConvertView().setSelected(false);
        }
    }
}
