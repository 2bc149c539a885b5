/*
 * Renders an ordered list of BaseAddressModel stops as a route: the first row is the origin, the
 * last is the destination, and every row between is a waypoint that its button can remove.
 * getItemCount rewrites each model's idx to its list position on every call, so idx follows the
 * order after removals. convert picks a row's role from its position and the list size. It then
 * shows either the stored unit and map address, or a role hint when any of four fields is empty.
 */
package com.up.shipper.ui.delivery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.up.shipper.R;
import com.up.shipper.model.BaseAddressModel;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.List;

public class AddPathRecycleAdapter extends CommonAdapter<BaseAddressModel> {


    public AddPathRecycleAdapter(Context context, int layoutId, List<BaseAddressModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public int getItemCount() {
        // Each index is written as a string, so the third model gets "2". This runs on every count
        // query, so the labels follow any removal before the next bind.
        for (int i = 0; i < super.getItemCount(); i++) {
            mDatas.get(i).setIdx(i + "");
        }

        return super.getItemCount();
    }

    @Override
    protected void convert(ViewHolder holder, BaseAddressModel mypathModel, final int position) {
        // With a single item, position 0 is both first and last; this branch is tested first, so
        // that row is styled as the origin.
        if (position == 0) {//起始地
            holder.setBackgroundRes(R.id.view_round, R.drawable.home_round_2bac89);
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            // The add icon is set, but the button ends INVISIBLE, so it keeps its space without
            // being shown or taking clicks.
            holder.getView(R.id.btn_add_or_cut).setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.btn_add_or_cut, R.mipmap.round_add_fill);
            holder.getView(R.id.btn_add_or_cut).setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_hint, "请输入您的始发地");
        } else if (position == getDatas().size() - 1) {//目的地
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
            // The click removes the stop at the position captured at bind time.
            // notifyDataSetChanged then rebinds every row, which refreshes positions and idx
            // values.
            holder.setOnClickListener(R.id.btn_add_or_cut, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(position);
                    notifyDataSetChanged();

                }
            });


        }

        // All four fields must be non-empty for a stop to count as chosen. Otherwise the labels
        // are cleared and hidden and the hint is shown, so a recycled view never keeps a previous
        // row's address.
        if (!TextUtils.isEmpty(mypathModel.getMapLongti())
                && !TextUtils.isEmpty(mypathModel.getMapLati())
                && !TextUtils.isEmpty(mypathModel.getUnitAddr())
                && !TextUtils.isEmpty(mypathModel.getMapAddr())
                ) {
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

}
