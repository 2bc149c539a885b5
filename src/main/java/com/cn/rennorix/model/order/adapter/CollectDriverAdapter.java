/*
 * Binds one favourite-driver row per MyDriverBean: a Glide avatar with a default-head fallback,
 * name, car and plate, a distance text, a work-status label with a coloured dot, a new badge and a
 * star image. newDrivers holds driver ids given at construction, and each bind checks it to decide
 * whether to show the badge.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.MyDriverBean;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的收藏的司机列表
 */
public class CollectDriverAdapter extends CommonAdapter<MyDriverBean> {

    private List<String> newDrivers;

    public CollectDriverAdapter(Context context, int layoutId, List<MyDriverBean> datas, List<String> newDrivers) {
        super(context, layoutId, datas);
        this.newDrivers = newDrivers;
    }

    @Override
    protected void convert(ViewHolder holder, MyDriverBean myDriverBean, int position) {
        GlideApp.with(holder.getView(R.id.iv_head_portrait)).load(myDriverBean.getAvatar()).
                placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head).
                into(((ImageView) holder.getView(R.id.iv_head_portrait)));
        holder.setText(R.id.tv_name, myDriverBean.getDriverName());
        holder.setText(R.id.tv_car_shape, myDriverBean.getCarName());
        holder.setText(R.id.tv_plate, myDriverBean.getCarNo());
        // A distance of zero or less blanks the text whatever the work status.
        if (myDriverBean.getDistance() <= 0) {
            holder.setText(R.id.tv_distance, "");
        } else {
            // The distance is shown only when work status is not 0; otherwise the text is blanked.
            if (myDriverBean.getWorkStatus() != 0) {
                // Values above 0 and below 100 show "<0.1". From 100 up, the value is divided by
                // 1000 and rounded up to two decimals, so 1234 gives 1.234 and then 1.24.
                String money = "<0.1";
                if (myDriverBean.getDistance() >= 100) {
                    BigDecimal bigDecimal = new BigDecimal(myDriverBean.getDistance());
                    BigDecimal km = bigDecimal.divide(new BigDecimal("1000")).setScale(2, BigDecimal.ROUND_UP);
                    money = km.toString();
                    BigDecimal b2 = km;
                    // Results above 1000 after division show "1000+": 1500000 gives 1500.00 and
                    // shows "1000+", while exactly 1000.00 is shown as is.
                    int d = b2.compareTo(new BigDecimal("1000"));
                    if (d == 1) {//大于
                        money = "1000+";
                    }
                }
                holder.setText(R.id.tv_distance, String.format(ResourcesUtils.getString(R.string.driver_distance), money));

            } else {
                holder.setText(R.id.tv_distance, "");
            }
        }

        // Status 0 uses driver_taking with text_color_c3, 1 uses driver_wait_take with star_color,
        // and any other value falls to driver_transport with main_3.
        if (myDriverBean.getWorkStatus() == 0) {
            holder.setText(R.id.tv_state, ResourcesUtils.getString(R.string.driver_taking));
            ((CustomTextView) holder.getView(R.id.tv_status_color)).setSolidColor(R.color.text_color_c3);
        } else if (myDriverBean.getWorkStatus() == 1) {
            holder.setText(R.id.tv_state, ResourcesUtils.getString(R.string.driver_wait_take));
            ((CustomTextView) holder.getView(R.id.tv_status_color)).setSolidColor(R.color.star_color);

        } else {
            holder.setText(R.id.tv_state, ResourcesUtils.getString(R.string.driver_transport));
            ((CustomTextView) holder.getView(R.id.tv_status_color)).setSolidColor(R.color.main_3);

        }
        // The badge shows when the driver id is in newDrivers.
        holder.setVisible(R.id.img_new_driver, newDrivers.contains(myDriverBean.getDriverId()));

        ImageView imageView = holder.getView(R.id.img_driver_star);
        // Stars 1 to 5 pick the matching level image; any other value, including 0, shows level_1.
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
            default:
                GlideApp.with(imageView).load(R.mipmap.level_1).into(imageView);
                break;
        }
    }

}
