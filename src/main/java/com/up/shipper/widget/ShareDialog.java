/*
 * Builds a bottom-sheet share dialog with four choices: WeChat friend, WeChat Moments, SMS, and
 * cancel. The constructor inflates the layout, wires the buttons and builds the dialog once. The
 * setters only store the share URL, invite code, title and text, which the buttons read when
 * tapped, so they must be set before the user chooses. Every choice dismisses the dialog after
 * acting.
 */
package com.up.shipper.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.up.common.dialog.CustomDialog;
import com.up.common.utils.FastTapUtils;
import com.up.shipper.R;

/**
 * 分享
 */
public class ShareDialog {

    /**
     * WeChat Open SDK handle created in initView and used by shareToWX to send the request.
     */
    private IWXAPI api;
    private CustomDialog inviteDialog;

    /**
     * Scene codes passed to shareToWX: 1 selects Moments (timeline) and 2 selects a chat session.
     */
    private static final int WXPYQ = 1;
    private static final int WXPY = 2;

    /**
     * Read only by the SMS option; the WeChat options send shareUrl, title and text.
     */
    private String userShareCode;// 邀请码
    private String shareUrl; // 分享网址
    private String title; // 标题
    private String text; // 文本内容

    public ShareDialog(Context context) {
        initView(context);
    }

    private void initView(final Context context) {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);

        View inviteView = LayoutInflater.from(context).inflate(R.layout.fragment_invite, null);
        //微信朋友
        ConstraintLayout clwxFriend = inviteView.findViewById(R.id.wxFrirnd);
        //朋友圈
        ConstraintLayout clwxPYQ = inviteView.findViewById(R.id.wxPYQ);
        //信息邀请
        ConstraintLayout clmessage = inviteView.findViewById(R.id.messageInvite);
        //取消
        Button btninviteCancle = inviteView.findViewById(R.id.inviteCancle);

        clwxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share and dismiss run only when FastTapUtils.isFastClick() returns true;
                // otherwise the tap is ignored.
                if (FastTapUtils.isFastClick()) {
                    shareToWX(context, WXPY);
                    inviteDialog.dismiss();
                }
            }
        });

        clwxPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastTapUtils.isFastClick()) {
                    Toast.makeText(context, "正在调起微信，请稍候", Toast.LENGTH_SHORT).show();
                    shareToWX(context, WXPYQ);
                    inviteDialog.dismiss();
                }
            }
        });

        clmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(Uri.parse("smsto:"));
                // Unset fields appear in the message as "null", because Java string concatenation
                // prints null that way.
                sendIntent.putExtra("sms_body", "快运滴货主下载地址：\n" + shareUrl + "\n邀请码：\n" + userShareCode);
                try {
                    context.startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not an SMS app was found.
                inviteDialog.dismiss();
            }
        });
        btninviteCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteDialog.dismiss();
            }
        });


        inviteDialog = new CustomDialog.Builder(context).
                cancelTouchout(true)
                .style(R.style.Dialog)
                .view(inviteView)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .gravity(Gravity.BOTTOM)
                .build();
        // Done after build because the window only exists once the dialog is created.
        inviteDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pay_background));


    }


    /**
     * 微信分享
     *
     * @scene 朋友圈--1 or 微信好友--2
     */
    private void shareToWX(Context context, int WX_STYLE) {
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = shareUrl;
        // The message wraps a web page link, so WeChat shows title and description over shareUrl.
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";// transaction字段用于唯一标识一个请求
        req.message = wxMediaMessage;
        // Compares with the literal 1 (WXPYQ); WXPY and any other value fall through to a chat
        // session.
        if (WX_STYLE == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// WXSceneTimeline 朋友圈  WXSceneSession 微信好友
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // 发送请求
        api.sendReq(req);
    }


    public void show() {
        // Shows the single dialog built in the constructor; it can be shown again after dismissal.
        inviteDialog.show();
    }

    public void dismiss() {
        inviteDialog.dismiss();
    }

    /**
     * 分享Url
     *
     * @param shareUrl
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 设置用户邀请码
     *
     * @param userId
     */
    public void setUserShareCode(String userId) {
        this.userShareCode = userId;
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置文本内容
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }


}
