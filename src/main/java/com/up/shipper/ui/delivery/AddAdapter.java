/*
 * Adapter that turns a list of MypathModel entries into comfirmorder_item rows, showing unit and
 * map addresses, plus contact person and phone only when they are non-empty.
 */
package com.up.shipper.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.up.shipper.R;
import com.up.shipper.model.MypathModel;

import java.util.List;

public class AddAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private  List<MypathModel>mData;

    /**
     * Holds the caller's list itself, so rows follow changes to it once the list view is redrawn.
     */
    public AddAdapter(LayoutInflater inflater, List<MypathModel>mData ){
        mInflater=inflater;
        this.mData=mData;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View convertview,  ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertview is ignored, so rows are never
        // recycled.
        View viewPath = mInflater.inflate(R.layout.comfirmorder_item, null);
        MypathModel orderItem = mData.get(position);
        TextView person = viewPath.findViewById(R.id.person);
        TextView phone = viewPath.findViewById(R.id.phone);
        TextView  unit = viewPath.findViewById(R.id.unit_name);
        TextView  add= viewPath.findViewById(R.id.detail_add);

        unit.setText(orderItem.getUnitAddr());
        add.setText(orderItem.getMapAddr());
        // Both contact lines start hidden; the checks below show them only for non-empty values.
        // getPhone and getPerson must not return null, since equals is called on them.
        person.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);

        //输入判空
        if (!orderItem.getPhone().equals("")){
            phone.setText(orderItem.getPhone());
            phone.setVisibility(View.VISIBLE);
        }else {
            phone.setVisibility(View.GONE);

        }
        if (!orderItem.getPerson().equals("")){
            person.setText(orderItem.getPerson());
            person.setVisibility(View.VISIBLE);
        }else {
            person.setVisibility(View.GONE);
        }


        return viewPath;
    }


}
