/*
 * Lists notification messages with title, content and formatted creation time. Unread messages
 * show a "new" marker. The row background depends on whether the notification type is "activity".
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.MessageBean;
import com.cn.evsadex.config.ShipperConfig;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean> {

    public MessageAdapter(Context context, int layoutId, List<MessageBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean bean, int position) {
        holder.setText(R.id.tv_title,bean.getTitle());
        holder.setText(R.id.tv_content,bean.getContent());
        // getCreateTime is treated as epoch milliseconds and formatted with the app's default
        // pattern.
        holder.setText(R.id.tv_time, TimeUtils.millis2String(bean.getCreateTime(), ShipperConfig.DEFAULT_FORMAT));

        // The marker is visible exactly when readStatus is false.
        holder.setVisible(R.id.tv_is_new,!bean.isReadStatus());
        // Only the exact type "activity" gets the plain white color. All other types get the
        // btn_white drawable.
        if(bean.getNotificationType().equals("activity")){
            holder.getConvertView().setBackgroundResource(R.color.white);
        }else{
            holder.getConvertView().setBackgroundResource(R.drawable.btn_white);
        }
    }
}
