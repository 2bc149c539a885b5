/*
 * Binds each driver in a list to a row showing avatar, name, car model, plate and a star-level
 * badge. Taps on the row's remove button go to a listener that the caller sets. CommonAdapter
 * calls convert for each row, and the listener field is read at tap time, so setting it after
 * binding still takes effect.
 */
package com.cn.rennorix.model.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.MyDriverBean;

import java.util.List;

public class BlacklistDriverAdapter extends CommonAdapter<MyDriverBean> {
    /**
     * Optional; while null, taps on remove do nothing.
     */
    private OnRemoveClickListerer onRemoveClickListerer;

    public BlacklistDriverAdapter(Context context, int layoutId, List<MyDriverBean> data) {
        super(context, layoutId, data);
    }

    public void setOnRemoveClickListerer(OnRemoveClickListerer onRemoveClickListerer) {
        this.onRemoveClickListerer = onRemoveClickListerer;
    }

    @Override
    protected void convert(ViewHolder holder, MyDriverBean myDriverBean, int position) {
        // Shows the default head image both while the avatar loads and when it fails to load.
        GlideApp.with(holder.getView(R.id.iv_head_portrait)).load(myDriverBean.getAvatar()).placeholder(R.mipmap.icon_default_head)
                .error(R.mipmap.icon_default_head).into((ImageView) holder.getView(R.id.iv_head_portrait));
        holder.setText(R.id.tv_name, myDriverBean.getDriverName());
        holder.setText(R.id.tv_car_shape, myDriverBean.getCarName());
        holder.setText(R.id.tv_plate, myDriverBean.getCarNo());
        ImageView imageView = holder.getView(R.id.img_driver_star);
        // Star values 1 to 5 each pick the matching badge image.
        switch (myDriverBean.getStar()) {
            case 1:
                GlideApp.with(imageView).load(R.mipmap.level_1).into(imageView);
                break;
            case 2:
                GlideApp.with(imageView).load(R.mipmap.level_2).into(imageView);
                break;
            case 3:
                GlideApp.with(imageView).load(R.mipmap.level_3).into(imageView);
                break;
            case 4:
                GlideApp.with(imageView).load(R.mipmap.level_4).into(imageView);
                break;
            case 5:
                GlideApp.with(imageView).load(R.mipmap.level_5).into(imageView);
                break;
            // Any other value, such as 0 or 6, falls back to the level 1 badge.
            default:
                GlideApp.with(imageView).load(R.mipmap.level_1).into(imageView);
                break;
        }
        holder.setOnClickListener(R.id.btn_remove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean captured for this row, not a position, so the listener receives
                // the driver shown when the row was bound.
                if (onRemoveClickListerer != null) {
                    onRemoveClickListerer.onRemove(myDriverBean);
                }
            }
        });

    }

    public interface OnRemoveClickListerer {
        void onRemove(MyDriverBean myDriverBean);
    }
}
