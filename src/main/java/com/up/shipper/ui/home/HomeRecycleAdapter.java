/*
 * Shows an editable list of address stops: the first row is the origin, the last is the
 * destination, and any rows between are waypoints. The origin's button inserts a new
 * BaseAddressModel just before the destination, up to ten entries in total, and each waypoint's
 * button deletes its row. Both actions redraw the list and then tell the registered
 * ItemChangeListener. A row counts as filled only when longitude, latitude, unit address and map
 * address are all non-empty. getItemCount rewrites each model's idx to its position, so the
 * indices follow every add or remove.
 */
package com.up.shipper.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.up.shipper.R;
import com.up.shipper.model.BaseAddressModel;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.List;

public class HomeRecycleAdapter extends CommonAdapter<BaseAddressModel> {

    public HomeRecycleAdapter(Context context, int layoutId, List<BaseAddressModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public int getItemCount() {
        // idx is reset on every count query. For example, after the second of four stops is
        // removed, the former third stop becomes "1".
        for (int i = 0; i < super.getItemCount(); i++) {
            mDatas.get(i).setIdx(i + "");
        }

        return super.getItemCount();
    }

    @Override
    protected void convert(ViewHolder holder, BaseAddressModel mypathModel, final int position) {
        // A single-item list takes this branch, so that row shows the add button even though it is
        // also the last position.
        if (position == 0) {//起始地
            holder.setBackgroundRes(R.id.view_round, R.drawable.home_round_2bac89);
            holder.getView(R.id.btn_add_or_cut).setVisibility(View.VISIBLE);
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.btn_add_or_cut, R.mipmap.round_add_fill);
            holder.setText(R.id.tv_hint, "请输入您的始发地");
            holder.setOnClickListener(R.id.btn_add_or_cut, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The count includes the origin and the destination, so at most eight
                    // waypoints can exist. At 10 entries a toast is shown and the list is left
                    // unchanged.
                    if (mDatas.size() >= 10) {//地址总数最多10个

                        Toast.makeText(mContext, "途经地已达上限", Toast.LENGTH_SHORT).show();
                    } else {
                        // Inserting at size - 1 keeps the destination last: [origin, destination]
                        // becomes [origin, new, destination].
                        mDatas.add(mDatas.size() - 1, new BaseAddressModel(1));
                        notifyDataSetChanged();
                        // The listener is called after notifyDataSetChanged, so it sees the list
                        // that now includes the new stop.
                        if(itemAddOrCutListener!=null){
                            itemAddOrCutListener.itemChange();
                        }
                    }
                }
            });
        } else if (position == getDatas().size() - 1) {//目的地
            // No stop follows the destination, so its connector line and button are removed with
            // GONE.
            holder.setBackgroundRes(R.id.view_round, R.drawable.home_round_eb623b);
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.getView(R.id.btn_add_or_cut).setVisibility(View.GONE);
            holder.setText(R.id.tv_hint, "请输入您的目的地");
        } else {//途经地

            holder.setBackgroundRes(R.id.view_round, R.drawable.home_round_00b4f5);
            holder.getView(R.id.btn_add_or_cut).setVisibility(View.VISIBLE);
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.btn_add_or_cut, R.mipmap.round_cut_fill);
            holder.setText(R.id.tv_hint, "请输入您的途经地");
            holder.setOnClickListener(R.id.btn_add_or_cut, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This removes by the position captured at bind time. The full redraw that
                    // follows rebinds every row with current positions and idx values.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                    if(itemAddOrCutListener!=null){
                        itemAddOrCutListener.itemChange();
                    }

                }
            });


        }

        // Both branches set text and visibility because recycled views keep whatever state an
        // earlier row left on them.
        if (!TextUtils.isEmpty(mypathModel.getMapLongti())
                && !TextUtils.isEmpty(mypathModel.getMapLati())
                && !TextUtils.isEmpty(mypathModel.getUnitAddr())
                && !TextUtils.isEmpty(mypathModel.getMapAddr())) {
            holder.setText(R.id.tv_name, mypathModel.getUnitAddr());
            holder.setText(R.id.tv_address, mypathModel.getMapAddr());
            holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_hint).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_name, "");
            holder.setText(R.id.tv_address, "");
            holder.getView(R.id.tv_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_address).setVisibility(View.GONE);
            holder.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
        }

    }


    /**
     * This listener is optional. When it is null, add and remove still update the list, but
     * nothing outside the adapter is notified.
     */
    private ItemChangeListener itemAddOrCutListener;


    public void setItemAddOrCutListener(ItemChangeListener itemAddOrCutListener){
        this.itemAddOrCutListener=itemAddOrCutListener;
    }

    public interface ItemChangeListener {
        void itemChange();
    }


}
