/*
 * Shows vehicle types with load, volume, dimensions and a picture. A tap on a row opens the detail
 * dialog for that vehicle's type id. Repeated taps are filtered out.
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.bean.VehicleBean;

import java.util.List;

public class VehicleAdapter extends CommonAdapter<VehicleBean> {

    public VehicleAdapter(Context context, int layoutId, List<VehicleBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VehicleBean vehicleBean, int position) {
        // The load and space strings each take one value; tv_load receives the car weight and
        // tv_space the maximum volume.
        holder.setText(R.id.tv_load,String.format(mContext.getResources().getString(R.string.tv_load),vehicleBean.getCarWeight()));
        holder.setText(R.id.tv_space,String.format(mContext.getResources().getString(R.string.tv_space),vehicleBean.getMaxVolume()));
        // Length, width and height are passed in that order, so the tv_lwh string must have three
        // placeholders matching that order.
        holder.setText(R.id.tv_lwh,String.format(mContext.getResources().getString(R.string.tv_lwh),vehicleBean.getCarLength(),vehicleBean.getCarWidth(),vehicleBean.getCarHeight()));
        GlideApp.with(holder.getView(R.id.image_vehicle)).load(vehicleBean.getPicYes()).into((ImageView) holder.getView(R.id.image_vehicle));
        // The click handler is set on the whole row, replacing any handler from an earlier bind of
        // this recycled view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.check(v.getId())) return;
                // The dialog is opened by cartype id, not by row position.
                JumpUtils.toVehileDetailDialog(vehicleBean.getCartypeId());
            }
        });
    }
}
