/*
 * Draws each payment-method row: the icon through Glide, the name, the hint and the select hint.
 * The row at selectPostation is enlarged to 60dp tall, with a 30dp icon, 19dp and 15dp text, and a
 * select hint shown when it has text. Every other row is 50dp tall, with a 22dp icon, 16dp and
 * 14dp text, and the select hint hidden. The dp sizes are turned into pixels once, in the
 * constructor.
 */
package com.up.shipper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.common.dialog.DensityUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.model.PayTypeModel;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.List;

/**
 * description :choose paytype adapter
 */

public class PayTypeAdapter extends CommonAdapter<PayTypeModel> {

    public PayTypeAdapter(Context context, int layoutId, List<PayTypeModel> datas) {
        super(context, layoutId, datas);
        minSize = DensityUtil.dp2px(context, 22);
        maxSize = DensityUtil.dp2px(context, 30);
        minHeight = DensityUtil.dp2px(context, 50);
        maxHeight = DensityUtil.dp2px(context, 60);
    }

    @Override
    protected void convert(ViewHolder holder, PayTypeModel payTypeModel, int position) {
        GlideApp.with(holder.getView(R.id.img_pay)).load(payTypeModel.getIcon()).into((ImageView) holder.getView(R.id.img_pay));
        holder.setText(R.id.tv_pay_name, payTypeModel.getPayName());
        holder.setText(R.id.tv_pay_select_hint, payTypeModel.getSelectHint());
        // An empty hint is written as empty text, so a recycled row does not keep an earlier
        // model's hint.
        if (!TextUtils.isEmpty(payTypeModel.getHint())) {
            holder.setText(R.id.tv_pay_hint, payTypeModel.getHint());
        } else {
            holder.setText(R.id.tv_pay_hint, "");
        }

        // Both branches set every size and visibility, since holders are reused across positions.
        if (selectPostation == position) {
            holder.getConvertView().setSelected(true);
            holder.getConvertView().getLayoutParams().height = maxHeight;
            holder.getView(R.id.img_pay).getLayoutParams().height = maxSize;
            holder.getView(R.id.img_pay).getLayoutParams().width = maxSize;
            if (!TextUtils.isEmpty(payTypeModel.getSelectHint())) {
                holder.getView(R.id.tv_pay_select_hint).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_pay_select_hint).setVisibility(View.GONE);
            }
            ((TextView) holder.getView(R.id.tv_pay_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            ((TextView) holder.getView(R.id.tv_pay_hint)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // Pay type code 5 gets a different select-hint color from the rest.
            if (payTypeModel.getPayType() == 5) {
                holder.setTextColorRes(R.id.tv_pay_select_hint, R.color.red_cc4242);
            } else {
                holder.setTextColorRes(R.id.tv_pay_select_hint, R.color.color_666666);
            }
        } else {
            holder.getConvertView().setSelected(false);
            holder.getConvertView().getLayoutParams().height = minHeight;
            holder.getView(R.id.img_pay).getLayoutParams().height = minSize;
            holder.getView(R.id.img_pay).getLayoutParams().width = minSize;
            holder.getView(R.id.tv_pay_select_hint).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_pay_name)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ((TextView) holder.getView(R.id.tv_pay_hint)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    /**
     * Starts at 0, so the first row is selected until the setter is called.
     */
    private int selectPostation;//选中的位置
    private int minSize, maxSize;
    private int minHeight, maxHeight;

    /**
     * Only stores the index; the caller must refresh the list for the new styling to show.
     */
    public void setSelectPostation(int selectPostation) {
        this.selectPostation = selectPostation;
    }

    public int getSelectPostation() {
        return selectPostation;
    }
}
