/*
 * Shows a horizontal list of six share targets and, when one is tapped, sends the current title,
 * text, link and icon to that target: a WeChat chat or Moments, QQ, QQ Zone, an SMS app, or the
 * clipboard. Every share method reads the content fields at tap time, so the caller fills them
 * through the setters before the user taps. onCreate creates the WeChat and QQ SDK handles before
 * it builds the list, so the click handlers can use them. QQ results come back through one shared
 * static listener, which shows a toast and posts the outcome through RxBusTagConfig.shareResult.
 */
package com.cn.rennorix.model.dialog.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.ShareItemBean;
import com.cn.rennorix.config.RxBusTagConfig;
import com.cn.rennorix.config.ShareType;
import com.cn.rennorix.model.dialog.adapter.ShareItemAdapter;
import com.cn.evsadex.utils.ResourcesUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog {


    @BindView(R.id.rv_share)
    RecyclerView rvShare;


    /**
     * WeChat API handle, created and registered in initWeiXin; it stays null until onCreate has
     * run.
     */
    private IWXAPI api;
    /**
     * QQ SDK instance, used by both shareQQ and shareQzone.
     */
    private Tencent mTencent;

    /**
     * The order of this list is the on-screen order, and the positions in click callbacks index
     * into it.
     */
    private List<ShareItemBean> itemDatas;

    /**
     * Empty until setShareUrl is called; that setter also accepts null or empty, unlike
     * setIconUrl.
     */
    private String shareUrl = "";
    /**
     * Kept as an Activity because the QQ share calls take an Activity rather than a plain Context.
     */
    private Activity activity;
    private String title = "";

    private String text = "";
    /**
     * Image link used for the WeChat thumbnail and the QQ image unless setIconUrl receives a
     * non-empty value.
     */
    private String iconUrl = "https://cdn.example/img-dir/333.jpg";


    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    public int getLayoutId() {
        return R.layout.share_dialog_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        // Order matters: the SDK handles must exist and itemDatas must be filled before
        // initRecycleView builds the adapter from that list.
        initWeiXin();
        initQQ();
        initItems();
        initRecycleView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        //隐藏虚拟按键
        BarUtils.setNavBarVisibility(getWindow(), false);
    }

    /**
     * Each entry pairs a ShareType constant with its icon; the order of the adds sets the
     * left-to-right order of the six buttons.
     */
    private void initItems() {
        itemDatas = new ArrayList<>();
        ShareItemBean item1 = new ShareItemBean(ShareType.WEIXIN, R.mipmap.share_weixin);
        ShareItemBean item2 = new ShareItemBean(ShareType.WEIXIN_MOMENT, R.mipmap.share_weixinmoument);
        ShareItemBean item3 = new ShareItemBean(ShareType.QQ, R.mipmap.share_qq);
        ShareItemBean item4 = new ShareItemBean(ShareType.QQ_ZONE, R.mipmap.share_qqzone);
        ShareItemBean item5 = new ShareItemBean(ShareType.SMS, R.mipmap.share_sms);
        ShareItemBean item6 = new ShareItemBean(ShareType.COPY_URL, R.mipmap.share_copyurl);
        itemDatas.add(item1);
        itemDatas.add(item2);
        itemDatas.add(item3);
        itemDatas.add(item4);
        itemDatas.add(item5);
        itemDatas.add(item6);
    }

    private void initRecycleView() {
        // The adapter holds the same itemDatas list that onItemClick indexes, so both agree on
        // positions.
        ShareItemAdapter adapter = new ShareItemAdapter(getContext(), R.layout.share_item_layout, itemDatas);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvShare.setAdapter(adapter);
        rvShare.setLayoutManager(manager);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns without doing anything whenever ClickUtils.check reports true for this
                // view's id.
                if (ClickUtils.check(view.getId())) return;
                ShareItemBean item = itemDatas.get(position);
                // A type that matches none of the cases falls through and nothing is shared.
                switch (item.getShareType()) {
                    case ShareType.WEIXIN://微信好友
                    case ShareType.WEIXIN_MOMENT://朋友圈
                        // Both WeChat types use one method; the chat or Moments scene is picked
                        // inside it from the item's type.
                        shareToWX(item);
                        break;
                    case ShareType.QQ:
                        shareQQ();
                        break;
                    case ShareType.QQ_ZONE:
                        shareQQzone();
                        break;
                    case ShareType.SMS:
                        shareSMS();
                        break;
                    case ShareType.COPY_URL:
                        shareCopy();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }


    private void initWeiXin() {
        // The same app id is used to create the API and to register it, and this is done before
        // any tap can reach sendReq.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WEIXIN_APP_ID", true);
        api.registerApp("YOUR_WEIXIN_APP_ID");
    }

    private void initQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
    }

    /**
     * 短信分享
     */
    private void shareSMS() {

        // ACTION_SENDTO with a bare smsto: URI opens an SMS composer with no recipient; sms_body
        // pre-fills the message. For example, title "Hi" and link "u" give the body "Hi\nu".
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", title + "\n" + shareUrl);
        try {
            getContext().startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.share_fail));
        }
    }


    /**
     * 微信好友/朋友圈分享
     */
    private void shareToWX(final ShareItemBean item) {
        // The icon is loaded as a Bitmap first because the WeChat message carries thumbnail bytes.
        // The request is sent only from onResourceReady, so if the image fails to load, nothing is
        // sent.
        GlideApp.with(getContext())
                .asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = text;

                        Bitmap thumb = resource;
                        // Images larger than 128*128 = 16384 pixels are downsampled toward
                        // 180x180. For example, 400x300 = 120000 pixels is reduced, while 100x100
                        // = 10000 pixels is kept as is.
                        if (thumb.getWidth() * thumb.getHeight() > 128 * 128) {
                            thumb = ImageUtils.compressBySampleSize(thumb, 180, 180);
                        }
                        msg.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "webpage";
                        req.message = msg;
                        // Moments posts to the timeline; every other type, WEIXIN included, goes
                        // to a chat.
                        if (item.getShareType() == ShareType.WEIXIN_MOMENT) {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        }
                        api.sendReq(req);
                    }
                });

    }


    private void shareQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", text);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", iconUrl);
        params.putString("appName", AppUtils.getAppName());
        // The outcome of this call arrives on the static qqShareListener.
        mTencent.shareToQQ(activity, params, qqShareListener);
    }

    private void shareQQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", text);
        params.putString("targetUrl", shareUrl);
        // Qzone takes the image as a list of strings under the same imageUrl key, whereas shareQQ
        // passes a single string.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(iconUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(activity, params, qqShareListener);

    }

    private void shareCopy() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the link is copied; the title and text are left out.
        clipboard.setText(shareUrl);
        Toast.makeText(getContext(), ResourcesUtils.getString(R.string.copy_success), Toast.LENGTH_LONG).show();
    }


    public void setIconUrl(String iconUrl) {
        // A null or empty value is ignored, so the previous icon link stays in use.
        if (TextUtils.isEmpty(iconUrl))
            return;
        this.iconUrl = iconUrl;
    }


    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    //QQ分享监听
    public static IUiListener qqShareListener = new IUiListener() {
        // One static instance serves both QQ paths across all dialogs. Each callback shows a
        // toast, and only onComplete reports true to shareResult.
        @Override
        public void onCancel() {
            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.cancel_share));
            RxBusTagConfig.shareResult(false);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.share_success));
            RxBusTagConfig.shareResult(true);
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.share_fail));
            RxBusTagConfig.shareResult(false);
        }


    };

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        // Bound to the close button; dismisses the dialog without sharing anything.
        dismiss();
    }
}
