/*
 * Shows the two message categories, activity and service, each with a dot that marks new messages,
 * and opens the message list for the tapped category. onStart asks MessageVM for the latest group
 * state each time the screen becomes visible. The observer then turns each group's new-message
 * flag into its dot's visibility, so returning from a list refreshes the dots.
 */
package com.cn.rennorix.model.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.MessageGroupBean;
import com.cn.rennorix.config.MessageGroupType;
import com.cn.rennorix.model.home.viewmodel.MessageVM;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.widget.BaseTitleBar;

import java.util.List;

public class MessageGroupActivity extends LiveDataActivity<MessageVM> {
    @BindView(R.id.base_titlebar)
    BaseTitleBar baseTitlebar;
    @BindView(R.id.point_service_msg)
    CustomTextView pointServiceMsg;
    @BindView(R.id.point_activity_msg)
    CustomTextView pointActivityMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_group;
    }

    @Override
    protected MessageVM getViewModel() {
        // Scoped to this activity, so the view model lasts across configuration changes of this
        // screen only.
        return ViewModelProviders.of(this).get(MessageVM.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's left image finishes the activity; the observer is registered in
        // onCreate, after the bound views exist.
        setWindowStatusBarColor(R.color.transparent);
        baseTitlebar.setTitleText(R.string.message_notify);
        baseTitlebar.setImgLeftOf(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        observeMsgGroup();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not only in onCreate, so coming back from a message list fetches
        // fresh new-message flags.
        mViewModel.requestHasNewMsg();
    }

    private void observeMsgGroup() {
        mViewModel.getMessageGroupLiveData().observe(this, new Observer<MessageGroupBean>() {
            @Override
            public void onChanged(MessageGroupBean messageGroupBean) {
                List<MessageGroupBean.MessageGroupItem> notificationGroupList = messageGroupBean.getNotificationGroupList();
                // A null group list leaves both dots as they were.
                if (notificationGroupList == null) {
                    return;
                }
                // Each item is checked against both types; if a type appears more than once, the
                // last item's flag wins, and a type that never appears leaves its dot unchanged.
                for (int i = 0; i < notificationGroupList.size(); i++) {
                    if (notificationGroupList.get(i).getNotificationGroupType() == MessageGroupType.ACTIVITY_MESSAGE) {
                        pointActivityMsg.setVisibility(notificationGroupList.get(i).isHasNewNotification() ? View.VISIBLE : View.GONE);
                    }
                    if (notificationGroupList.get(i).getNotificationGroupType() == MessageGroupType.SERVICE_MESSAGE) {
                        pointServiceMsg.setVisibility(notificationGroupList.get(i).isHasNewNotification() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_activity_msg, R.id.btn_service_msg})
    public void onViewClicked(View view) {
        if (ClickUtils.check(view.getId())) return;
        // Activity messages map to position 2 and service messages to 1; any other id returns
        // without opening the list.
        int position = 1;
        switch (view.getId()) {
            case R.id.btn_activity_msg:
                position = 2;
                break;
            case R.id.btn_service_msg:
                position = 1;
                break;
            default:
                return;
        }
        JumpUtils.toMessageListActivity(position);
    }
}
