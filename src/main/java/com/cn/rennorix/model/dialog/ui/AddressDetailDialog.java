/*
 * Centered dialog that shows one stop of a route from an address bean. The title depends on the
 * stop type: consignor text for the path start, consignee text otherwise. The unit, joined
 * address, house number, contact name and phone go into six bound text views. The bean must be set
 * before the dialog is first shown, because onCreate reads it.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.cn.brisarex.base.BaseDialog;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

public class AddressDetailDialog extends BaseDialog {
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_address_unit)
    TextView tvAddressUnit;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_house_num)
    TextView tvHouseNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Read only in initView during onCreate; if it is still null then, the first getter call
     * throws a NullPointerException.
     */
    private BaseAddressBean baseAddressBean;

    public void setBaseAddressBean(BaseAddressBean baseAddressBean) {
        this.baseAddressBean = baseAddressBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_address_detail;
    }

    public AddressDetailDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // Tapping outside the dialog closes it, as no buttons are bound here.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // Only PlaceType.PATH_STAR gets the consignor title; every other stop type falls into the
        // consignee branch.
        if (baseAddressBean.getWaypointsType() == PlaceType.PATH_STAR) {
            tvAddressTitle.setText(ResourcesUtils.getString(R.string.title_consignor_msg));
        } else {
            tvAddressTitle.setText(ResourcesUtils.getString(R.string.title_consignee_msg));
        }
        tvAddressUnit.setText(baseAddressBean.getUnitAddress());
        // The three parts are joined with no separator, so "A", "B", "C" shows as "ABC", and a
        // null part appears as the text "null".
        tvAddressDetail.setText(baseAddressBean.getCityName() + baseAddressBean.getAdName() + baseAddressBean.getAddress());
        tvHouseNum.setText(baseAddressBean.getHouseNumber());
        tvName.setText(baseAddressBean.getLinkerName());
        tvPhone.setText(baseAddressBean.getLinkerPhone());
    }
}
