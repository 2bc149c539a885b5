/*
 * Binds one CouponBean to each row of the plain coupon list, with the same name, requirement,
 * source, expiry, remark and value fields as the picker rows but no selection marker. Instead the
 * coupon status drives the row: MAY_USE keeps it selected with no stamp, while EXPIRED and USED
 * unselect it, show a stamp image and load limit_balance_un into the limit icon. The remark's open
 * or closed state lives on the bean, and a click rebinds the row through notifyItemChanged.
 */
package com.cn.rennorix.model.wallet.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.bean.CouponBean;
import com.cn.evsadex.config.CouponStatus;
import com.cn.evsadex.config.CouponType;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.List;

public class CouponAdapter extends CommonAdapter<CouponBean> {

    public CouponAdapter(Context context, int layoutId, List<CouponBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CouponBean couponBean, int position) {
        holder.setText(R.id.tv_coupon_name, CouponBean.getCouponLocName(couponBean.getType()));//名字
        holder.setText(R.id.tv_limit_instr, couponBean.getRequirement());//满多少用
        holder.setText(R.id.tv_source, couponBean.getFromTypeName());// 来源
        //使用限制图标 是否显示
        holder.setVisible(R.id.img_coupon_limit, !couponBean.isCommonUse());
        holder.setVisible(R.id.img_new_coupon, couponBean.isNew());//是否是新券

        //到期时间
        if (TimeUtils.isToday(couponBean.getExpiredDate()) && couponBean.isEnabled() && couponBean.getStatus() == CouponStatus.MAY_USE) {
            TextView textView = holder.getView(R.id.tv_limit_time);
            textView.setText(Html.fromHtml(ResourcesUtils.getString(R.string.due_today)));
        } else {
            holder.setText(R.id.tv_limit_time, String.format(ResourcesUtils.getString(R.string.coupon_limit_time), TimeUtils.millis2String(couponBean.getExpiredDate(), ShipperConfig.DEFAULT_FORMAT_3)));
        }

        //备注 按钮
        ImageView img_details_button = holder.getView(R.id.img_details_button);

        // When a remark exists, the note panel's visibility and the toggle icon both come from
        // isNoteIsShow, so the two always agree after a bind.
        if (!TextUtils.isEmpty(couponBean.getRemark())) {
            img_details_button.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_note, couponBean.getRemark());
            if (couponBean.isNoteIsShow()) {
                holder.getView(R.id.cl_note).setVisibility(View.VISIBLE);
                GlideApp.with(img_details_button).load(R.mipmap.coupon_close).into(img_details_button);
            } else {
                holder.getView(R.id.cl_note).setVisibility(View.GONE);
                GlideApp.with(img_details_button).load(R.mipmap.coupon_open).into(img_details_button);
            }
            img_details_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换备注显示
                    couponBean.setNoteIsShow(!couponBean.isNoteIsShow());
                    // Rebinding the row makes convert read the flipped flag and redraw the panel
                    // and the icon.
                    notifyItemChanged(position);
                }
            });
        } else {
            // INVISIBLE keeps the button's layout space, so rows without a remark don't shift.
            img_details_button.setVisibility(View.INVISIBLE);
            holder.getView(R.id.cl_note).setVisibility(View.GONE);

        }

        SpannableStringBuilder spannableStringBuilder = null;
        // Types outside these cases, including 2, leave the builder null, so the price view below
        // is cleared rather than keeping a reused row's text.
        switch (couponBean.getType()) {
            case CouponType.VOUCHER:
                // Each SpanUtils style call affects only the segment appended just before it, so
                // the dp_15 size and 0.9 width apply to the currency sign alone.
                spannableStringBuilder = new SpanUtils()
                        .append(ResourcesUtils.getString(R.string.rmb_icon))
                        .setFontSize((int) ResourcesUtils.getDimension(R.dimen.dp_15))
                        .setFontXProportion(0.9f)
                        .append(OtherUtils.getCouponPrice(couponBean.getMoney().toString()))
                        .create();
                break;
            case 2:
                break;
            case CouponType.DISCOUNT_COUPON:
                // Ten times the discount, rounded up to one decimal: 0.9 gives 9.0 (shown as
                // 9.0折), and 0.875 gives 8.750 and then 8.8. The dp_12 size applies to 折 only.
                spannableStringBuilder = new SpanUtils()
                        .append(couponBean.getDiscount().multiply(new BigDecimal("10")).setScale(1, BigDecimal.ROUND_CEILING).toString())
                        .append("折")
                        .setFontSize((int) ResourcesUtils.getDimension(R.dimen.dp_12))
                        .create();
                break;
        }

        TextView tv_coupon_price = holder.getView(R.id.tv_coupon_price);
        tv_coupon_price.setText(spannableStringBuilder);

        ImageView img_coupon_status = holder.getView(R.id.img_coupon_status);
        // Each of the three handled statuses sets the stamp visibility, the row's selected state
        // and the limit icon's image together, so a reused row picks up all three.
        switch (couponBean.getStatus()) {
            case CouponStatus.MAY_USE:
                img_coupon_status.setVisibility(View.GONE);
                holder.getConvertView().setSelected(true);
                // Usable coupons get limit_balance; the expired and used branches load
                // limit_balance_un into the same view.
                GlideApp.with(holder.getView(R.id.img_coupon_limit)).load(R.mipmap.limit_balance).into((ImageView) holder.getView(R.id.img_coupon_limit));
                break;
            case CouponStatus.EXPIRED://已过期
                img_coupon_status.setVisibility(View.VISIBLE);
                holder.getConvertView().setSelected(false);
                GlideApp.with(img_coupon_status).load(R.mipmap.coupon_expired).into(img_coupon_status);
                GlideApp.with(holder.getView(R.id.img_coupon_limit)).load(R.mipmap.limit_balance_un).into((ImageView) holder.getView(R.id.img_coupon_limit));
                break;
            case CouponStatus.USED://已使用
                img_coupon_status.setVisibility(View.VISIBLE);
                holder.getConvertView().setSelected(false);
                GlideApp.with(img_coupon_status).load(R.mipmap.coupon_used).into(img_coupon_status);
                GlideApp.with(holder.getView(R.id.img_coupon_limit)).load(R.mipmap.limit_balance_un).into((ImageView) holder.getView(R.id.img_coupon_limit));
                break;
            default:
                break;
        }

    }

}
