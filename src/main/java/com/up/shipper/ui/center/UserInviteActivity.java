/*
 * Shows an invite screen whose button opens a bottom sheet for sharing the user's invite link to
 * WeChat friends, to the WeChat timeline, or by SMS. onCreate builds the invite code from the
 * login user id, appends it to the share base URL, and registers with the WeChat SDK, and the
 * sheet's handlers then read those shared fields. Both WeChat handlers build the same web-page
 * message with a 120 by 120 thumbnail and differ only in the target scene. The SMS path hands a
 * prefilled body to whatever app handles smsto:, and the sheet is rebuilt on every tap of the
 * invite button.
 */
package com.up.shipper.ui.center;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.dialog.CustomDialog;
import com.up.common.utils.FastTapUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

import java.io.ByteArrayOutputStream;

/**
 * 邀请好友 分享 分享微信公众号
 */
public class UserInviteActivity extends ShipperFragmentActivity {

    private Button inviteBtn;//邀请按钮
    private CustomDialog inviteDialog;//邀请对话框
    private ProgressDialog progressDialog;//加载进度条
    private Handler handler;//消息队列
    private ImageView shipperInviteBackImg;

    /**
     * Holds only the base URL until onCreate appends the invite code, so it must not be read
     * before onCreate runs; afterwards it is the base URL followed by the code, such as the base
     * plus b42 for user 42.
     */
    private String shareUrl = ConsignorUrl.SHARE_BASE_URL;//邀请网址
    /**
     * This initializer runs during construction; onCreate recomputes the code once the activity is
     * created, and that value is the one the share handlers use.
     */
    private String userShareCode = "b"+getLoginUserId();//用户邀请码
    /**
     * Created and registered in onCreate; both WeChat handlers send through it.
     */
    private  IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_invite);
        ctx = this;
        userShareCode = "b"+getLoginUserId();
        // Appended once per activity instance, because onCreate runs once per instance; the URL
        // then ends with the same code that the message text quotes.
        shareUrl += userShareCode;//拼接邀请码
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        // The SDK handle must be created and registered with the app id before any sendReq call
        // from the share sheet.
        api = WXAPIFactory.createWXAPI(ctx, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");


        inviteBtn = findViewById(R.id.inviteBtn);
        shipperInviteBackImg = findViewById(R.id.shipperInviteBackImg);


        /**
         * 返回
         */
        shipperInviteBackImg.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setOnClickListener below makes a view clickable again, so taps still reach
        // showInviteDialog.
        inviteBtn.setClickable(false);


        /**
         * 点击邀请（底部弹出）
         */
        inviteBtn.setOnClickListener(new View.OnClickListener() {//邀请
            @Override
            public void onClick(View v) {
                showInviteDialog();
            }
        });
    }



    /**
     * 弹出邀请对话框
     */
    private void showInviteDialog() {
        // Inflated with no parent because the CustomDialog built at the end takes this view and
        // supplies its own window layout.
        View v = LayoutInflater.from(this).inflate(R.layout.fragment_invite , null);


        ConstraintLayout clwxFriend = v.findViewById(R.id.wxFrirnd);//微信好友
        ConstraintLayout clwxPYQ = v.findViewById(R.id.wxPYQ);//微信朋友圈
        ConstraintLayout clmessage = v.findViewById(R.id.messageInvite);//短信
        Button btninviteCancle = v.findViewById(R.id.inviteCancle);//取消


        clwxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share proceeds only when FastTapUtils.isFastClick() returns true; otherwise
                // the tap does nothing.
                if (FastTapUtils.isFastClick()) {
                    showToast("正在调起微信，请稍候");
                    String url = shareUrl;
                    // The invite code appears in the text as well as in the URL, so a recipient
                    // who only reads the message still has it.
                    String text = "关注“捷达通”微信公众号，下载捷达通APP，快速发货拉货。\n"+"推广还有分成（注册时请填写我的邀请码" + userShareCode + "）。";

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = text;
                    msg.description = text;
                    // Decodes the drawable and scales it to 120 by 120 with filtering, and its PNG
                    // bytes become the message thumbnail; the quality value 100 has no effect for
                    // PNG, which is lossless.
                    Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.driver_invite_img1), 120, 120, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    msg.thumbData = baos.toByteArray();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // WXSceneSession targets a chat with a friend; the timeline handler below is
                    // identical apart from the scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            }
        });



        clwxPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastTapUtils.isFastClick()) {
                    showToast("正在调起微信，请稍候");
                    String url = shareUrl;
                    String text = "关注“捷达通”微信公众号，下载捷达通APP，快速发货拉货。\n"+"推广还有分成（注册时请填写我的邀请码" + userShareCode + "）。";

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = text;
                    msg.description = text;
                    Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.driver_invite_img1), 120, 120, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    msg.thumbData = baos.toByteArray();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // WXSceneTimeline posts to the user's moments feed instead of a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            }
        });


        clmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown and dismissed within this same click, around the
                // start of the SMS app.
                progressDialog.show();
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                // smsto: with no number lets the user choose the recipient in the SMS app, and
                // sms_body prefills the message with the URL and the code.
                sendIntent.setData(Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", ("捷达通货主下载地址：\n" + shareUrl + "\n邀请码：\n" + userShareCode));
                try {
                    ctx.startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    showToast("未找到短信应用");
                }
                progressDialog.dismiss();
            }
        });


        btninviteCancle.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                // Dismisses the dialog most recently assigned to inviteDialog, which is the one
                // holding this view.
                inviteDialog.dismiss();
            }
        });



        // A new dialog is built on each call and replaces the field; it sits at the bottom at full
        // width, its height wraps the inflated sheet, and touches outside close it.
        inviteDialog = new CustomDialog.Builder(this)
                .cancelTouchout(true)
                .style(R.style.Dialog)
                .view(v)
                .height(ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .width(ConstraintLayout.LayoutParams.MATCH_PARENT)
                .gravity(Gravity.BOTTOM)
                .build();
        inviteDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.pay_background));
        inviteDialog.show();

    }
}
