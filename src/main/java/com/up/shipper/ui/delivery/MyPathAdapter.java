/*
 * Lists saved routes as rows showing a number, a start address and an end address, with an
 * optional delete control on each row. setDeleat switches that control between shown and hidden. A
 * click hands the row position to the registered DeleatClickListener, which must do any removal
 * itself, because this adapter never changes its own data.
 */
package com.up.shipper.ui.delivery;

import android.content.Context;
import android.view.View;

import com.up.shipper.R;
import com.up.shipper.model.MyPathModelBean;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.List;

public class MyPathAdapter extends CommonAdapter<MyPathModelBean> {
    /**
     * This flag is read only in convert, so a change shows only after the list is rebound.
     */
    private boolean isDeleat;

    public void setDeleat(boolean deleat) {
        isDeleat = deleat;
    }

    public MyPathAdapter(Context context, int layoutId, List<MyPathModelBean> datas) {
        super(context, layoutId, datas);
    }

    private DeleatClickListener listener;

    public void setListener(DeleatClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, MyPathModelBean baseAddressModel, final int position) {
        // The raw position is shown, so numbering starts at 0.
        holder.setText(R.id.path_num, position + "");
        holder.setText(R.id.path_del, baseAddressModel.getStarAddress());
        holder.setText(R.id.path_arr, baseAddressModel.getEndAddress());
        if (isDeleat) {

            holder.getView(R.id.del_path).setVisibility(View.VISIBLE);
            holder.getView(R.id.del_path).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a delete click does nothing.
                    if (listener != null) {
                        listener.onDeeatClick(position);
                    }

                }
            });
        } else {

            // INVISIBLE keeps the control's space, so rows keep the same layout in both modes.
            holder.getView(R.id.del_path).setVisibility(View.INVISIBLE);

        }

    }

    public interface DeleatClickListener {
        void onDeeatClick(int position);
    }

}
