/*
 * Opens a screen with one list view and attaches a SearchCityAdapter built over a city list.
 * initData only creates that list empty, so the list shows no rows.
 */
package com.up.shipper.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.up.common.utils.ListDataSave;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivty extends ShipperFragmentActivity {
    Context mContext;
    ListDataSave dataSave;
    private ListView mListViewArray;
    private List<SearchCity> mData;
    private ArrayList<SearchCity> listBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_departure);
        mContext=this;
        mListViewArray=findViewById(R.id.pop_departure_list_view);
        LayoutInflater inflater = getLayoutInflater();
        // This must run before the adapter is built, since the adapter receives mData and would
        // otherwise get null.
        initData();
        SearchCityAdapter adapter = new SearchCityAdapter(inflater, mData);
        mListViewArray.setAdapter(adapter);
    }

    private void initData() {
        // Creates a fresh empty list each time, and listBean and dataSave stay unset here.
        mData = new ArrayList<SearchCity>();
    }

}
