/*
 * Dialog that lets the user pick an area from an AddressView wheel and publishes the choice on the
 * RxBus tag SELECT_CITY_DIALOG as a SelectCityBean of adcode and name. Close only dismisses, while
 * confirm dismisses only after a successful post.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.SelectCityBean;
import com.itheima.wheelpicker.model.Province;
import com.itheima.wheelpicker.widget.AddressView;

public class SelectCityDialog extends BaseDialog {
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.av_address)
    AddressView avAddress;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;

    public SelectCityDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_city;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                // With no current area, or an area with an empty name, confirm does nothing and
                // the dialog stays open.
                Province.City.Area areaBean = avAddress.getCurentArea();
                if (areaBean != null && !StringUtils.isEmpty(areaBean.getName())) {
                    // Subscribers to SELECT_CITY_DIALOG receive the area's adcode and name, and
                    // the dialog closes only after this post.
                    RxBus.getDefault().post("SELECT_CITY_DIALOG", new SelectCityBean(areaBean.getAdcode(), areaBean.getName()));
                    dismiss();
                }
                break;
        }
    }
}
