package com.up.shipper.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.up.shipper.R;

import java.util.List;

/**
 * Rows of suggested places: the key word, and the address line under it. The list is the caller's;
 * it calls notifyDataSetChanged after changing it.
 */
public class SearchCityAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SearchCity> data;

    public SearchCityAdapter(LayoutInflater inflater, List<SearchCity> data) {
        this.inflater = inflater;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.search_city_list_item, parent, false);
        SearchCity searchCity = data.get(position);
        ((TextView) view.findViewById(R.id.searchCityKey)).setText(searchCity.getKey());
        ((TextView) view.findViewById(R.id.searchCityAddress)).setText(searchCity.getAddress());
        return view;
    }
}
