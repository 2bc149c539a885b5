/*
 * Supplies ChargeStandardBean rows to a list; convert binds no fields, so each row shows its
 * layout unchanged.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.evsadex.bean.ChargeStandardBean;

import java.util.List;

/**
 * 选择了车型进行填写的收费标准
 */
public class ChargeStandardAdapter extends CommonAdapter<ChargeStandardBean> {


    public ChargeStandardAdapter(Context context, int layoutId, List<ChargeStandardBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ChargeStandardBean chargeStandardBean, int position) {

    }
}
