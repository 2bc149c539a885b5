/*
 * Drives a two-level cancel-reason picker: each row is a reason group that, when expanded, hosts a
 * nested CancelReasonIntemAdapter list, and a footer row holds a free-text remark.
 * setSelectPosition expands or collapses a group, a tap in the nested list records the chosen
 * second-level bean, and a tap on the footer switches to remark mode and collapses any group.
 * These paths share selectPosition, cancelReasonItemBean, isChoose and remark, which
 * getSelectReason, getCancelReasonItemBean and getRemark read back.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.CancelReasonBean;
import com.cn.rennorix.bean.CancelReasonItemBean;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class CancelReasonAdapter extends CommonAdapter<CancelReasonBean> {

    /**
     * 选中的item位置
     */
    private int selectPosition = -1;
    /**
     * 备注内容
     */
    private String remark = "";
    /**
     * 备注是否被选择
     */
    private boolean isChoose = false;

    /**
     * 当前选择的第二级item
     */
    private CancelReasonItemBean cancelReasonItemBean;


    public CancelReasonAdapter(Context context, int layoutId, List<CancelReasonBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CancelReasonBean cancelReasonBean, final int position) {
        holder.setText(R.id.tv_text, cancelReasonBean.getReasonType());

        final RecyclerView recyclerView = holder.getView(R.id.rv_layout);
        final ImageView imageView = holder.getView(R.id.iv_icon);
        // Only the expanded row builds a nested list, and every other row hides its list, so at
        // most one group shows children.
        if (selectPosition == position) {
            imageView.setRotation(180);
            recyclerView.setVisibility(View.VISIBLE);
            final CancelReasonIntemAdapter adapter = new CancelReasonIntemAdapter(mContext, R.layout.item_cancel_reason, cancelReasonBean.getCancelReasonVOS());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            //设置item的点击事件
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int childPosition) {

                    CancelReasonItemBean itemBean = adapter.getDatas().get(childPosition);
                    // Tapping the held item again flips its choose flag, so a second tap deselects
                    // it. Tapping another item replaces the held bean and marks it chosen.
                    if (cancelReasonItemBean != null && cancelReasonItemBean.equals(itemBean)) {
                        cancelReasonItemBean.setChoose(!cancelReasonItemBean.isChoose());
                    } else {
                        cancelReasonItemBean = itemBean;
                        cancelReasonItemBean.setChoose(true);
                    }
                    // The inner adapter only stores the bean, so the full redraw here is what
                    // moves the highlight.
                    adapter.setSelectPosition(cancelReasonItemBean);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int childPosition) {
                    return false;
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            imageView.setRotation(0);
        }

    }

    /**
     * 获取取消原因第二级内容
     */
    public String getCancelReasonItemBean() {
        // Returns an empty string when no second-level reason is chosen (none picked, or the pick
        // tapped again), otherwise the id as text.
        if (cancelReasonItemBean != null && cancelReasonItemBean.isChoose()) {
            return cancelReasonItemBean.getId() + "";
        } else
            return "";
    }

    /**
     * 设置已被选择的item位置
     */
    public void setSelectPosition(int position) {
        // Any group choice turns remark mode off, so the footer is disabled and emptied on the
        // redraw below.
        this.isChoose = false;
        //如果父级不同
        if (selectPosition != position) {
            // Switching groups drops the second-level bean. Calling again with the expanded group
            // collapses it and keeps the bean. Example: with group 2 expanded,
            // setSelectPosition(3) gives 3 and null, while setSelectPosition(2) gives -1.
            cancelReasonItemBean = null;
            selectPosition = position;
        } else {
            selectPosition = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取备注内容
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 获取选择取消原因的内容
     */
    public String getSelectReason() {
        // The range check also covers -1, so a collapsed list yields an empty string instead of an
        // id.
        if (selectPosition >= 0 && selectPosition < mDatas.size()) {
            return mDatas.get(selectPosition).getId() + "";
        } else
            return "";
    }


    @Override
    public void convertFoot(final ViewHolder holder) {
        super.convertFoot(holder);

        // The footer's selected state and the EditText's enabled state both follow isChoose, and
        // disabling also empties the box.
        holder.getConvertView().setSelected(isChoose);
        EditText editText = holder.getView(R.id.et_remark);
        editText.setEnabled(isChoose);
        if (!isChoose) {
            editText.setText("");
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText editTexts = holder.getView(R.id.et_remark);
                // remark is re-read from the view on each change, and its length is shown in
                // tv_number through the text_input_num format; a 12-character remark passes "12".
                remark = editTexts.getText().toString();
                holder.setText(R.id.tv_number, String.format(ResourcesUtils.getString(R.string.text_input_num), remark.length() + ""));
            }
        });


        holder.setOnClickListener(R.id.cl_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectPosition resets isChoose to false first, so the flip below always ends
                // true: each footer tap enters remark mode and collapses any group.
                setSelectPosition(-1);
                // This is cleared here too because setSelectPosition(-1) keeps the bean when no
                // group was expanded.
                cancelReasonItemBean = null;
                isChoose = !isChoose;

            }
        });
    }
}
