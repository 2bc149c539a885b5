/*
 * Shows three linked wheels for province, city and district, filled from AddressUtil.provinces.
 * Picking a province refills the city wheel, and picking a city refills the district wheel. If the
 * data is not loaded when the view is built, init hooks into AddressUtil.listener, starts the load
 * if nobody else has, and fills the wheels when the callback arrives. The getters read the current
 * selection of each wheel and return null when nothing can be read.
 */
package com.itheima.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.itheima.wheelpicker.R;
import com.itheima.wheelpicker.WheelPicker;
import com.itheima.wheelpicker.model.AddressUtil;
import com.itheima.wheelpicker.model.Province;

import java.util.ArrayList;
import java.util.List;

public class AddressView extends LinearLayout {

    private WheelPicker wheelProvince;
    private WheelPicker wheelCity;
    private WheelPicker wheelArea;

    /**
     * Picking a province refills the city wheel with that province's cities.
     */
    WheelPicker.OnItemSelectedListener Provincelistener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker wheel, Object data, int index) {
            updateCities();
        }
    };

    WheelPicker.OnItemSelectedListener citylistener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker wheel, Object data, int position) {
            updateAreas();
        }
    };

    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because init fills the wheels it looks up. When the data is already
     * loaded, the two updates bring the city and district wheels in line with the current province
     * selection.
     */
    public AddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        boolean init = init();
        if (init) {
            updateCities();
            updateAreas();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wheel_address, this);
        wheelProvince = findViewById(R.id.wheel_pro);
        wheelCity = findViewById(R.id.wheel_city);
        wheelArea = findViewById(R.id.wheel_area);
        // 设置不循环
        wheelProvince.setCyclic(false);
        wheelCity.setCyclic(false);
        wheelArea.setCyclic(false);
        // 设置监听
        wheelProvince.setOnItemSelectedListener(Provincelistener);
        wheelCity.setOnItemSelectedListener(citylistener);

    }

    /**
     * Refills the district wheel from the selected province and city. If the city wheel still
     * points past the selected province's city count, it moves the city wheel to 0 and returns
     * without touching the district wheel. For example, position 5 after switching to a province
     * with 3 cities takes this path.
     */
    private void updateAreas() {
        if (wheelProvince.getCurrentItemPosition() >= AddressUtil.provinces.size()) {
            return;
        }

        if (wheelProvince.getCurrentItemPosition() < AddressUtil.provinces.size() && wheelCity.getCurrentItemPosition() >= AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getDistricts().size()) {
            wheelCity.setSelectedItemPosition(0);
            return;
        }
        // The cast is needed because the province's list is read untyped here. Each entry is a
        // Province.City whose own list holds the districts.
        List districts = ((Province.City) AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getDistricts().get(wheelCity.getCurrentItemPosition())).getDistricts();
        wheelArea.setData(districts);
        if (wheelArea.getData().size() > 0) {
            wheelArea.setSelectedItemPosition(0);
        }

    }

    private void updateCities() {
        if (wheelProvince.getCurrentItemPosition() >= AddressUtil.provinces.size()) {
            return;
        }
        wheelCity.setData(AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getDistricts());
        // With no cities, the district wheel is cleared so districts of the previous province are
        // not left showing.
        if (wheelCity.getData().size() > 0) {
            wheelCity.setSelectedItemPosition(0);
        } else {
            wheelArea.setData(new ArrayList<Province.City.Area>());
        }
    }

    private boolean init() {
        if (AddressUtil.provinces == null) {
            // Keeping the earlier listener chains every view built before the load finishes. Each
            // new listener first calls the one it replaced, then re-runs its own init, so all
            // waiting views get filled.
            final AddressUtil.FielReadListener previous = AddressUtil.listener;
            AddressUtil.listener = new AddressUtil.FielReadListener() {
                @Override
                public void fileReadSuccess() {
                    if (previous != null) {
                        previous.fileReadSuccess();
                    }
                    init();
                }
            };
            // Only a view that finds no listener starts the load. Later views just join the chain.
            if (previous == null) {
                AddressUtil.initAddress(getContext());
            }
            return false;
        } else {
            // Once data is present the chain is no longer needed and is dropped.
            AddressUtil.listener = null;
        }
        wheelProvince.setData(AddressUtil.provinces);
        // Expects the first province to have at least one city. The wheels start out showing the
        // first province's cities and the first city's districts.
        wheelCity.setData(AddressUtil.provinces.get(0).getDistricts());
        wheelArea.setData(((Province.City) AddressUtil.provinces.get(0).getDistricts().get(0)).getDistricts());
        return true;
    }

    /**
     * Returns null when the wheel is empty, or when reading or casting the current item throws.
     */
    public Province getCurentProvince() {
        try {
            if (wheelProvince.getData() != null && wheelProvince.getData().size() > 0) {
                return (Province) wheelProvince.getData().get(wheelProvince.getCurrentItemPosition());
            }
        } catch (Exception e) {

        }
        return null;
    }

    public Province.City getCurentCity() {
        try {
            if (wheelCity.getData() != null && wheelCity.getData().size() > 0) {
                return (Province.City) wheelCity.getData().get(wheelCity.getCurrentItemPosition());
            }
        } catch (Exception e) {

        }
        return null;
    }

    public Province.City.Area getCurentArea() {
        try {
            if (wheelArea.getData() != null && wheelArea.getData().size() > 0) {
                return (Province.City.Area) wheelArea.getData().get(wheelArea.getCurrentItemPosition());
            }
        } catch (Exception e) {

        }
        return null;
    }
}
