/*
 * Fills each invoice history row by formatting resource templates with the creation time, invoice
 * number, company, amount and email. The order-count line is underlined, and tapping it opens the
 * order list for that invoice number through JumpUtils.
 */
package com.cn.rennorix.model.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.bean.InvoiceHistoryBean;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

public class InvoiceHistoryAdapter extends CommonAdapter<InvoiceHistoryBean> {
    public InvoiceHistoryAdapter(Context context, int layoutId, List<InvoiceHistoryBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, final InvoiceHistoryBean invoiceHistoryBean, int position) {
        // gmtCreate is epoch milliseconds, formatted with the shared default pattern before being
        // placed into the template.
        holder.setText(R.id.tv_time, String.format(ResourcesUtils.getString(R.string.invoice_time), TimeUtils.millis2String(invoiceHistoryBean.getGmtCreate(), ShipperConfig.DEFAULT_FORMAT)));
        holder.setText(R.id.tv_num, String.format(ResourcesUtils.getString(R.string.invoice_num), invoiceHistoryBean.getInvoiceNo()));
        holder.setText(R.id.tv_company_name, String.format(ResourcesUtils.getString(R.string.invoice_name), invoiceHistoryBean.getCompanyName()));
        holder.setText(R.id.tv_content, String.format(ResourcesUtils.getString(R.string.invoice_money), invoiceHistoryBean.getMoney()));
        holder.setText(R.id.tv_email, String.format(ResourcesUtils.getString(R.string.invoice_email), invoiceHistoryBean.getEmail()));
        TextView tvCompanyNum = holder.getView(R.id.tv_company_num);
        // Built as an underlined span from the template filled with the order count, then set on
        // the TextView directly.
        tvCompanyNum.setText(new SpanUtils()
                .append(String.format(ResourcesUtils.getString(R.string.invoice_trip), invoiceHistoryBean.getOrderQuantity()))
                .setUnderline()
                .create());
        holder.setOnClickListener(R.id.tv_company_num, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final bean is captured, so the tap opens the list for the invoice bound to
                // this row.
                JumpUtils.toInvoiceOrderList(invoiceHistoryBean.getInvoiceNo());
            }
        });
    }
}
