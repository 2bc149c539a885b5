/*
 * Binds payment-method rows and keeps a single selected row index. setBalance supplies the
 * available balance and whether it can cover the payment. The first time convert binds a suitable
 * row while nothing is selected, that row becomes the default. setChooseShow then moves the
 * selection on a tap if the row allows it.
 */
package com.cn.rennorix.model.dialog.adapter;

import android.content.Context;
import android.view.View;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.PayTypeBean;
import com.cn.rennorix.netapi.WebApi;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.config.PayType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.List;

public class PayChooseAdapte extends CommonAdapter<PayTypeBean> {
    //选中位置
    private int selectPosition = -1;
    private BigDecimal availableSum = new BigDecimal("0");
    private boolean canPay = false;
    /**
     * Lets only the first setBalance call clear the selection, so later balance updates keep the
     * user's choice.
     */
    private boolean isInit = true;

    public PayChooseAdapte(Context mContext, int layoutId, List<PayTypeBean> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, final PayTypeBean item, final int position) {
        //余额支付的处理
        if (item.getType() == PayType.BALANCE_PAY) {
            holder.setVisible(R.id.tv_to_recharge, !canPay);
            holder.setVisible(R.id.tv_available_sum, true);
            // The balance is rounded down for display. For example, 1.239 shows as "1.23".
            holder.setText(R.id.tv_available_sum, String.format(ResourcesUtils.getString(canPay ? R.string.can_use_balance : R.string.can_use_balance_1)
                    , availableSum.setScale(2, BigDecimal.ROUND_FLOOR).toString()));
            holder.setOnClickListener(R.id.tv_to_recharge, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toDefauleWebAct(WebApi.TO_RECHARGE,true);
                }
            });
        } else {
            holder.setVisible(R.id.tv_to_recharge, false);
            holder.setVisible(R.id.tv_available_sum, false);
        }
        // While nothing is chosen, the first bound row that qualifies becomes the default. That is
        // the balance row when the balance can pay, otherwise an enabled row that is not the
        // balance row.
        if (selectPosition == -1 && ((item.getType() == PayType.BALANCE_PAY && canPay)
                || (item.isEnabled() && item.getType() != PayType.BALANCE_PAY && !canPay))) {
            selectPosition = position;
        }
        //禁用的处理
        holder.setVisible(R.id.tv_label, !item.isEnabled() && item.getType() != PayType.BALANCE_PAY);
        // Disabled rows lose the selected state on the whole row and hide the check icon, and the
        // balance row never shows the disabled label.
        holder.getConvertView().setSelected(item.isEnabled());
        holder.setVisible(R.id.iv_choose, item.isEnabled());
        holder.getView(R.id.iv_choose).setSelected(selectPosition == position);
        holder.setText(R.id.tv_name, item.getName());
        holder.setImageResource(R.id.iv_icon, item.getIcon());
    }

    public void setBalance(BigDecimal mAvailableSum, boolean mCanPay) {
        availableSum = mAvailableSum;
        canPay = mCanPay;
        if (isInit) {
            selectPosition = -1;
            isInit = false;
        }
        notifyDataSetChanged();
    }

    public void setChooseShow(int position) {
        // Taps on the balance row when it cannot pay, or on any disabled row, leave the selection
        // unchanged.
        if (mDatas.get(position).getType() == PayType.BALANCE_PAY && !canPay) {
            return;
        }
        if (!mDatas.get(position).isEnabled()) {
            return;
        }
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
