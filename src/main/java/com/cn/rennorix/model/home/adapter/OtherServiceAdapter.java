/*
 * Lists optional extra services by name and note, highlighting each row from its model's selection
 * flag.
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.OtherServiceModel;

import java.util.List;

public class OtherServiceAdapter extends CommonAdapter<OtherServiceModel> {

    public OtherServiceAdapter(Context context, int layoutId, List<OtherServiceModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OtherServiceModel model, int position) {
        holder.setText(R.id.tv_name,model.getName());
        holder.setText(R.id.tv_note,model.getOtherMsg());
        // The selection is applied to the ll_layout container rather than the row root, so the
        // layout's visuals must react there.
        holder.getView(R.id.ll_layout).setSelected(model.isSelect());

    }
}
