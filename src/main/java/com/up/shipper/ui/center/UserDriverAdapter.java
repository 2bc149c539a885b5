/*
 * Binds each driver entry to a list row: car name, name, distance and photo, plus a selection
 * marker shown only when selection mode is on. convert fills one row at a time and reads the mode
 * flag at bind time.
 */
package com.up.shipper.ui.center;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.model.MyDriverModule;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.List;

public class UserDriverAdapter extends CommonAdapter<MyDriverModule> {

    private boolean isShow;

    private String[] ids;

    public UserDriverAdapter(Context context, int layoutId, List<MyDriverModule> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Splits a comma-separated id string, e.g. "3,7" into ["3", "7"]; null or empty input leaves
     * the previous ids untouched.
     */
    public void setDriverIds(String chooseIds) {
        if (!TextUtils.isEmpty(chooseIds)) {
            ids = chooseIds.split(",");
        }
    }

    @Override

    protected void convert(ViewHolder holder, MyDriverModule myDriverModule, int position) {

        if (!TextUtils.isEmpty(myDriverModule.getCarName())) {
            holder.setText(R.id.tv_carname, "（" + myDriverModule.getCarName() + "）");
        } else {
            // Cleared explicitly so a reused row does not keep the previous driver's car name.
            holder.setText(R.id.tv_carname, "");
        }

        holder.setText(R.id.driverName, myDriverModule.getName());
        holder.setText(R.id.driverDiscount, "距您" + myDriverModule.getDistance() + "米");
        if (isShow) {
            holder.getView(R.id.img_select).setVisibility(View.VISIBLE);
            holder.getView(R.id.img_select).setSelected(myDriverModule.isSelect());
        } else {
            // GONE rather than INVISIBLE, so the marker takes no layout space when selection is
            // off.
            holder.getView(R.id.img_select).setVisibility(View.GONE);
        }


        GlideApp
                .with(holder.getView(R.id.driverPhoto))
                .load(myDriverModule.getIcon())
                .into((ImageView) holder.getView(R.id.driverPhoto));

    }

    /**
     * Affects only rows bound after the change; rows already on screen keep their marker state
     * until they are bound again.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
