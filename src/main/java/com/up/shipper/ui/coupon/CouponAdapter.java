package com.up.shipper.ui.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.up.shipper.R;
import com.up.shipper.model.CouponModel;

import java.util.List;

/**
 * Rows of the consignor's coupons: name, amount and the day it runs out. setCouponList only swaps
 * the list; the caller calls notifyDataSetChanged afterwards.
 */
public class CouponAdapter extends BaseAdapter {

    private List<CouponModel> couponList;
    private final LayoutInflater inflater;

    public CouponAdapter(List<CouponModel> couponList, LayoutInflater inflater) {
        this.couponList = couponList;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.coupon_list_item, parent, false);
        CouponModel coupon = couponList.get(position);
        ((TextView) view.findViewById(R.id.couponName)).setText(coupon.getName());
        ((TextView) view.findViewById(R.id.couponPrice)).setText("¥" + coupon.getPrice());
        ((TextView) view.findViewById(R.id.couponEndTime)).setText("有效期至" + coupon.getEndTime());
        return view;
    }

    public void setCouponList(List<CouponModel> couponList) {
        this.couponList = couponList;
    }
}
