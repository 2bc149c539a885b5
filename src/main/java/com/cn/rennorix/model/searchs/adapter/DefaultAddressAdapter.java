/*
 * Binds each saved address to a list row: a divider shown on every row but the first, a default
 * marker, the remark name, the unit, a composed detail line and the contact line. It also wires an
 * edit button to an optional listener that receives the row's bean. Row taps themselves are
 * handled by the base adapter's item click listener, which the caller sets separately.
 */
package com.cn.rennorix.model.searchs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.evsadex.bean.DefaultAddressBean;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class DefaultAddressAdapter extends CommonAdapter<DefaultAddressBean> {


    /**
     * Optional; while it is null, taps on the edit button do nothing.
     */
    private EditClickListener editClickListener;

    public DefaultAddressAdapter(Context context, int layoutId, List<DefaultAddressBean> datas) {
        super(context, layoutId, datas);
    }

    public void setEditClickListener(EditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final DefaultAddressBean bean, int position) {

        // The first row hides its divider so the list doesn't start with a separator line.
        if (position == 0) {
            holder.setVisible(R.id.item_line, false);
        } else {
            holder.setVisible(R.id.item_line, true);
        }
        if (bean.isDefault()) {
            holder.getView(R.id.tv_is_default).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without the
            // default flag line up.
            holder.getView(R.id.tv_is_default).setVisibility(View.INVISIBLE);
        }
        // An empty remark name falls back to the common address string, the same fallback the
        // editor stores on save.
        holder.setText(R.id.tv_address_name, TextUtils.isEmpty(bean.getAddressRemarkName()) ? ResourcesUtils.getString(R.string.common_address) :
                bean.getAddressRemarkName());
        holder.setText(R.id.tv_address_unit, bean.getUnitAddress());
        // An empty district blanks the whole line, even when an address exists; otherwise district
        // "A", address "B" and house number "3" give "A-B3", with no separator before the house
        // number.
        holder.setText(R.id.tv_address_detail, TextUtils.isEmpty(bean.getDistrictName()) ? "" :
                bean.getDistrictName() + "-" +
                        bean.getAddress() + (TextUtils.isEmpty(bean.getHouseNumber()) ? "" : bean.getHouseNumber()));
        // Three spaces separate name and phone; with no name, only the phone is shown.
        holder.setText(R.id.tv_address_contacs, (!TextUtils.isEmpty(bean.getContactName()) ? bean.getContactName() + "   " : "") +
                bean.getContactPhone());
        /**
         * 点击编辑按钮
         */
        holder.setOnClickListener(R.id.btn_edit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (editClickListener != null) {
                    editClickListener.onEditClick(bean);
                }
            }
        });
    }


    public interface EditClickListener {
        void onEditClick(DefaultAddressBean bean);
    }

}
