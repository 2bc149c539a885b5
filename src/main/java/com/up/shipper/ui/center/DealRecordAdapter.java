/*
 * Adapter for the transaction list that inflates a fresh row on every getView call. Each row gets
 * a label and signed amount chosen by bill type, plus the creation time. The list reference is
 * shared with DealRecordActivity and swapped through setDealRecordList, and the caller must call
 * notifyDataSetChanged afterward.
 */
package com.up.shipper.ui.center;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.up.shipper.R;
import com.up.shipper.model.DealRecordListModule;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DealRecordAdapter extends BaseAdapter {
    private List<DealRecordListModule> dealRecordList;
    private LayoutInflater layout;

    public DealRecordAdapter(List<DealRecordListModule> dealRecordList, LayoutInflater layout) {
        this.dealRecordList = dealRecordList;
        this.layout = layout;
    }

    public int getCount() {
        return dealRecordList.size();
    }

    public Object getItem(int position) {
        // Returns the position index itself, not the record at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every visible row is inflated again on each call.
        View view = layout.inflate(R.layout.deal_record_list_item, null);
        DealRecordListModule dealRecord = dealRecordList.get(position);
        TextView dealTypeTxt = view.findViewById(R.id.dealTypeTxt);
        TextView dealTimeTxt = view.findViewById(R.id.dealTimeTxt);
        TextView dealFeeValue = view.findViewById(R.id.dealFeeValue);
        // Bill types "0" and "9" show the money with a minus sign, while "10" shows it unsigned.
        // Any other type keeps the layout's default texts and color.
        if ("0".equals(dealRecord.getBillType())) {
            dealTypeTxt.setText("运输费用");
            dealFeeValue.setText("-"+dealRecord.getMoney());
            dealFeeValue.setTextColor(Color.parseColor("#FF0083CD"));

        } else if ("9".equals(dealRecord.getBillType())) {
            dealTypeTxt.setText("发票费用");
            dealFeeValue.setText("-"+dealRecord.getMoney());
            dealFeeValue.setTextColor(Color.parseColor("#FF0083CD"));
        } else if ("10".equals(dealRecord.getBillType())) {
            dealTypeTxt.setText("订单退款");
            dealFeeValue.setText(String.valueOf(dealRecord.getMoney()));
            dealFeeValue.setTextColor(Color.parseColor("#FF0000"));
        }
        // Formats as year-month-day and 24-hour hour:minute. SimpleDateFormat.format accepts only
        // a Date or a Number here and throws IllegalArgumentException for anything else.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        dealTimeTxt.setText(sdf.format(dealRecord.getCreateTime()));
        return view;
    }

    public void setDealRecordList(List<DealRecordListModule> dealRecordList) {
        // Only the reference is replaced, and the list is not copied, so rows change once the
        // caller notifies the adapter.
        this.dealRecordList = dealRecordList;
    }
}
