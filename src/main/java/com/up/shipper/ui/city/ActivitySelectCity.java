/*
 * City picker that lists every city of every province from the address data AddressUtil keeps in
 * static fields. If the data is already loaded, the list fills at once. Otherwise a read listener
 * is registered before loading starts, and the list fills when the read finishes. A tap returns
 * the chosen name as the screen's result and closes it.
 */
package com.up.shipper.ui.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.itheima.wheelpicker.model.AddressUtil;
import com.itheima.wheelpicker.model.Province;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker. Lists the cities of the address data (AddressUtil); a tap returns result code 99
 * with the city's name, without the trailing "市", in the extra "lngCityName" (e.g. "福州").
 */
public class ActivitySelectCity extends ShipperFragmentActivity {

    /**
     * The adapter shows this very list, so showCities refills it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<String> cityNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ListView listView = findViewById(R.id.selectCityList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = cityNames.get(position);
                // For example, "福州市" becomes "福州", while a name without the suffix is returned
                // unchanged.
                if (name.endsWith("市")) {
                    name = name.substring(0, name.length() - 1);
                }
                Intent intent = new Intent();
                intent.putExtra("lngCityName", name);
                // Result code 99 is what callers check for. Leaving without a tap sets no result.
                setResult(99, intent);
                finish();
            }
        });
        // Loaded data is reused, so the file is read only when provinces is still null.
        if (AddressUtil.provinces != null) {
            showCities();
        } else {
            // The listener is set before initAddress so the completion callback has somewhere to
            // go.
            AddressUtil.listener = new AddressUtil.FielReadListener() {
                @Override
                public void fileReadSuccess() {
                    showCities();
                }
            };
            AddressUtil.initAddress(this);
        }
    }

    private void showCities() {
        cityNames.clear();
        // Guards against provinces still being null, which would otherwise leave the list empty
        // rather than fail.
        if (AddressUtil.provinces != null) {
            for (Province province : AddressUtil.provinces) {
                for (Province.City city : province.getCity()) {
                    cityNames.add(city.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
