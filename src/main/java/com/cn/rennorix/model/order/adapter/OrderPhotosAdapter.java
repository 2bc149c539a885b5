/*
 * Binds a list of photo groups. Each row shows a formatted time, a label derived from the group's
 * waypoint type, and a horizontal nested list of that group's pictures. The nested list uses
 * AddOrShowPhotoAdapter in non-editing mode. Tapping a picture passes its string to
 * JumpUtils.toBigPhoteAct to open the large view. The nested adapter and layout manager are
 * rebuilt on every bind.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.model.location.adapter.AddOrShowPhotoAdapter;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.bean.PhotoBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class OrderPhotosAdapter extends CommonAdapter<PhotoBean> {

    public OrderPhotosAdapter(Context context, int layoutId, List<PhotoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PhotoBean item, final int position) {
        // The stored time is in milliseconds and is formatted with the shared ShipperConfig
        // pattern.
        holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getTime(), ShipperConfig.DEFAULT_FORMAT));
        // The label is chosen by waypoint type, and -2 selects the digital receipt label. Any
        // other value leaves tv_parent_type untouched, so a recycled row keeps the previous row's
        // label.
        if (item.getWaypointsType() == PlaceType.PATH_STAR) {
            holder.setText(R.id.tv_parent_type, ResourcesUtils.getString(R.string.start_place_pic));
        } else if (item.getWaypointsType() == PlaceType.PATH_CENTER) {
            // The middle-stop label takes the waypoint number as text. For example, waypointsNo 2
            // fills the format placeholder with "2".
            holder.setText(R.id.tv_parent_type, String.format(ResourcesUtils.getString(R.string.center_place_pic), "" + item.getWaypointsNo()));
        } else if (item.getWaypointsType() == PlaceType.PATH_END) {
            holder.setText(R.id.tv_parent_type, ResourcesUtils.getString(R.string.end_place_pic));
        } else if (item.getWaypointsType() == -2) {
            holder.setText(R.id.tv_parent_type, ResourcesUtils.getString(R.string.digital_receipt));
        }
        RecyclerView photoRecyclerView = holder.getView(R.id.rv_items_photo);
        // Vertical scrolling is turned off so the horizontal inner list does not compete with the
        // outer list for vertical drags.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // A new adapter is created over this item's picture list on every bind.
        final AddOrShowPhotoAdapter addOrShowPhotoAdapter = new AddOrShowPhotoAdapter(mContext, item.getPic());
        photoRecyclerView.setLayoutManager(manager);
        photoRecyclerView.setAdapter(addOrShowPhotoAdapter);
        // Display only: editing is turned off.
        addOrShowPhotoAdapter.setEditor(false);
        addOrShowPhotoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // A tap that ClickUtils.check flags for this view id is dropped.
                        if (ClickUtils.check(view.getId()))
                            return;
                        // The nested item is cast to String and passed on as the picture to
                        // enlarge.
                        JumpUtils.toBigPhoteAct((String) addOrShowPhotoAdapter.getDatas().get(position));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
        addOrShowPhotoAdapter.notifyDataSetChanged();
    }
}
