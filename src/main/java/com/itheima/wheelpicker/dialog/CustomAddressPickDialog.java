/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and area, filled from
 * the shared AddressUtil.provinces list. onCreateView wires the buttons and the window, then init
 * fills the wheels. If the address data is not loaded yet, init starts loading it and runs itself
 * again once AddressUtil reports success. Choosing a province reloads the city wheel, and choosing
 * a city reloads the area wheel, each from the current wheel positions. On confirm, the three
 * selected items go to the listener set by addOnSelectListener, and the dialog closes.
 */
package com.itheima.wheelpicker.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.itheima.wheelpicker.R;
import com.itheima.wheelpicker.WheelPicker;
import com.itheima.wheelpicker.model.AddressUtil;
import com.itheima.wheelpicker.model.Province;

/**
 * 自定义地址选取器
 */
public class CustomAddressPickDialog extends DialogFragment implements View.OnClickListener {
    private WheelPicker wheelProvince, wheelCity, wheelArea;
    private View btnCancel;
    private View btnOK;
    /**
     * Receives the confirmed selection; while it is null, confirming only dismisses the dialog.
     */
    private OnSelectAddressListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogs);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_3, null);
        btnOK = view.findViewById(R.id.btnSubmit);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        // Cities and areas are synced only when init filled the wheels right away; on the deferred
        // path init returns false before it has looked up the wheel views, so these calls are
        // skipped.
        if (init(view)) {
            updateCities();
            updateAreas();
        }
        return view;
    }

    /**
     * Returns true when the wheels were filled now. When provinces is null, it registers a read
     * listener that calls init again with the same view after loading, starts the load and returns
     * false. Otherwise it binds the three wheels and turns off wrap-around. It then seeds them
     * with the first province, that province's first city and that city's areas, and attaches the
     * province and city listeners.
     */
    private boolean init(final View view) {
        if (AddressUtil.provinces == null) {
            AddressUtil.listener = new AddressUtil.FielReadListener() {
                @Override
                public void fileReadSuccess() {
                    init(view);
                }
            };
            AddressUtil.initAddress(getContext());
            return false;
        } else {
            wheelProvince = view.findViewById(R.id.wheel_one);
            wheelCity = view.findViewById(R.id.wheel_two);
            wheelArea = view.findViewById(R.id.wheel_three);
            wheelProvince.setCyclic(false);
            wheelCity.setCyclic(false);
            wheelArea.setCyclic(false);
            wheelProvince.setData(AddressUtil.provinces);
            wheelCity.setData(AddressUtil.provinces.get(0).getCity());
            wheelArea.setData(((Province.City) AddressUtil.provinces.get(0).getCity().get(0)).getArea());
            wheelProvince.setOnItemSelectedListener(Provincelistener);
            wheelCity.setOnItemSelectedListener(citylistener);
            return true;
        }
    }

    WheelPicker.OnItemSelectedListener Provincelistener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            updateCities();
        }
    };
    WheelPicker.OnItemSelectedListener citylistener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            updateAreas();
        }
    };


    /**
     * Reloads the area wheel for the current province and city and selects the first area. If the
     * city position is past the end of the current province's city list, for example position 5 in
     * a province with 3 cities, it only moves the city wheel back to 0 and leaves the areas
     * unchanged.
     */
    private void updateAreas() {
        if (wheelProvince.getCurrentItemPosition() < AddressUtil.provinces.size()) {
            if (wheelProvince.getCurrentItemPosition() < AddressUtil.provinces.size() &&
                    wheelCity.getCurrentItemPosition() >= AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getCity().size()) {
                wheelCity.setSelectedItemPosition(0);
            } else {
                wheelArea.setData(((Province.City) AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getCity().
                        get(wheelCity.getCurrentItemPosition())).getArea());
                wheelArea.setSelectedItemPosition(0);
            }
        }
    }


    /**
     * Replaces the city wheel data with the current province's cities and selects the first; a
     * province position at or past the province count changes nothing.
     */
    private void updateCities() {
        if (wheelProvince.getCurrentItemPosition() < AddressUtil.provinces.size()) {
            wheelCity.setData(AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getCity());
            wheelCity.setSelectedItemPosition(0);
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            CustomAddressPickDialog.this.dismiss();
        } else if (v.getId() == R.id.btnSubmit) {
            if (listener != null) {
                // The casts rely on the wheels holding Province, City and Area items, as set by
                // init and the update methods.
                Province pro = (Province) wheelProvince.getData().get(wheelProvince.getCurrentItemPosition());
                Province.City city = (Province.City) wheelCity.getData().get(wheelCity.getCurrentItemPosition());
                Province.City.Area area = (Province.City.Area) wheelArea.getData().get(wheelArea.getCurrentItemPosition());
                listener.onSelectAddress
                        (pro,
                                city,
                                area);
            }
            CustomAddressPickDialog.this.dismiss();
        }
    }

    public void addOnSelectListener(OnSelectAddressListener listener) {
        this.listener = listener;
    }

    public interface OnSelectAddressListener {
        void onSelectAddress(Province pro, Province.City city, Province.City.Area area);
    }

}
