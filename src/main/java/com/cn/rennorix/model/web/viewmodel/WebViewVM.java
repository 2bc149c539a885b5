/*
 * Backs a web page screen with native work: uploading picked photos one at a time, saving remote
 * images or a QR code merged onto a background into the public DCIM folder, and sharing a mini
 * program card or a merged image through the WeChat SDK. Loading, merging and saving run inside
 * RxJava observables tied to this view model's lifecycle through RxLife. Upload results leave
 * through photoUploadLiveData, which holds the shared allPaths list. The save and share jobs call
 * showLoading first and closeLoading in both their success and error consumers. The WeChat api
 * field is created and registered in the constructor, before any share method can send a request.
 */
package com.cn.rennorix.model.web.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.base.ShipperApplication;
import com.cn.rennorix.bean.ShareWxAppBean;
import com.cn.evsadex.base.BaseBeanCallBack;
import com.cn.evsadex.base.BaseViewModel;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.UploadImgBean;
import com.cn.evsadex.network.Api;
import com.cn.evsadex.network.ApiUtils;
import com.cn.evsadex.utils.ResourcesUtils;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WebViewVM extends BaseViewModel {

    /**
     * Receives the uploaded URLs once a batch ends; the value set is the allPaths instance itself,
     * not a copy, so a later batch with isList true clears the list observers already hold.
     */
    private MutableLiveData<List<String>> photoUploadLiveData;
    private IWXAPI api;
    /**
     * Server URLs in upload order; cleared when a new batch starts and appended to by each
     * recursive step.
     */
    private List<String> allPaths;

    public WebViewVM(@NonNull Application application) {
        super(application);
        if (null == photoUploadLiveData) {
            photoUploadLiveData = new MutableLiveData<>();
            allPaths = new ArrayList<>();
        }
        initWeiXin();
    }

    /**
     * Creates the WeChat API with signature checking on and registers the app id; both share
     * methods rely on this having run, which the constructor ensures.
     */
    private void initWeiXin() {
        api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public MutableLiveData<List<String>> getPhotoUploadLiveData() {
        return photoUploadLiveData;
    }

    /**
     * native 照片选择加载
     */
    public void photoUpload(List<String> paths, String type, boolean isList) {
        // Uploads paths one after another: each call takes the head entry, removes it from the
        // caller's list (so the list must be mutable and non-empty, or get(0) throws), uploads it,
        // and on success recurses with isList false so allPaths keeps growing. Example: [a, b, c]
        // with isList true clears allPaths, uploads a, then b, then c, and posts three URLs.
        if (isList) {
            allPaths.clear();
        }
        showLoading(ResourcesUtils.getString(R.string.img_uploading));
        String orderPath = paths.get(0);
        // Removing the head before the request lets both callbacks use paths.size() to tell
        // whether this was the last file.
        paths.remove(orderPath);
        ApiUtils.getTokenApi(Api.class)
                .upLoadPic(type, UploadUtils.pathToPartOfImg("pic", orderPath))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UploadImgBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UploadImgBean> bean) {
                        allPaths.add(bean.getData().getUrl());
                        // Starting the next upload only from here keeps requests from overlapping
                        // and keeps URLs in path order.
                        if (paths.size() > 0) {
                            photoUpload(paths, type, false);
                        } else {
                            closeLoading();
                            photoUploadLiveData.setValue(allPaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failure on the last file posts the URLs collected so far; an
                        // earlier failure ends the chain with just the error posted and leaves the
                        // rest in paths.
                        if (paths.size() == 0) {
                            closeLoading();
                            photoUploadLiveData.setValue(allPaths);
                        }
                        postError(e);
                    }
                });

    }

    /**
     * Downloads every URL in order with both caches skipped and writes each into DCIM; the first
     * save that returns false throws, skipping the remaining URLs and showing the save_fail toast,
     * while files already written stay. An empty list emits the success text at once.
     */
    public void saveAllImg(List<String> paths) {
        showLoading();
        Observable
                .create((ObservableOnSubscribe<String>) emitter -> {
                    for (int i = 0; i < paths.size(); i++) {
                        // submit().get() blocks until Glide has decoded the bitmap, which is why
                        // the load sits inside the observable body rather than in the caller.
                        Bitmap bitmap = GlideApp.with(getApplication())
                                .asBitmap()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .load(paths.get(i))
                                .submit()
                                .get();
                        if (!saveImage(bitmap)) {
                            throw new IOException("save failed");
                        }
                    }
                    emitter.onNext(ResourcesUtils.getString(R.string.save_success));
                    emitter.onComplete();
                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        closeLoading();
                        ToastUtils.showShort(string);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoading();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.save_fail));
                    }
                });
    }

    /**
     * Unlike saveAllImg, a false save result comes through onNext as the fail text; only
     * exceptions from loading or merging reach the error consumer.
     */
    public void saveQrCode(String qrcodeUrl, String bgImgUrl) {
        showLoading();
        Observable
                .create((ObservableOnSubscribe<String>) emitter -> {
                    Bitmap bitmap = mergeImg(qrcodeUrl, bgImgUrl);
                    boolean isSuccess = saveImage(bitmap);
                    emitter.onNext(isSuccess ? ResourcesUtils.getString(R.string.save_success) : ResourcesUtils.getString(R.string.save_fail));
                    emitter.onComplete();
                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        closeLoading();
                        ToastUtils.showShort(string);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoading();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.save_fail));
                    }
                });
    }

    /**
     * Loads both images fresh and draws the QR code fully opaque at the centre of the background.
     * Example: a 750x1334 background and 300x300 code give x = 225, y = 517; a code wider than the
     * background gets x clamped to 0 so it starts at the left edge.
     */
    private Bitmap mergeImg(String qrcodeUrl, String bgImgUrl) throws ExecutionException, InterruptedException {
        Bitmap qrcodeBitmap = GlideApp.with(getApplication()).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).load(qrcodeUrl).submit().get();
        Bitmap bgBitmap = GlideApp.with(getApplication()).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).load(bgImgUrl).submit().get();
        int x = (bgBitmap.getWidth() - qrcodeBitmap.getWidth()) / 2;
        int y = (bgBitmap.getHeight() - qrcodeBitmap.getHeight()) / 2;
        // The returned bitmap replaces bgBitmap; with recycle set to true ImageUtils recycles the
        // original background once the copy is made.
        bgBitmap = ImageUtils.addImageWatermark(bgBitmap, qrcodeBitmap, x < 0 ? 0
                : x, y < 0 ? 0 : y, 255, true);
        return bgBitmap;
    }

    /**
     * Writes the bitmap as PNG in the public DCIM directory under a millisecond timestamp name and
     * triggers a media scan on success. The bitmap is recycled on both outcomes, so callers must
     * not use it afterwards.
     */
    private boolean saveImage(Bitmap bitmap) {
        String fileName = "JPEG_" + "qr" + System.currentTimeMillis() + ".png";
        String imgPath = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()) + File.separator + fileName;
        boolean b = ImageUtils.save(bitmap, imgPath, Bitmap.CompressFormat.PNG);

        if (b) {
            galleryAddPic(imgPath);
            bitmap.recycle();
            return true;
        }
        bitmap.recycle();
        return false;
    }

    /**
     * Asks the media scanner to index this one file Uri so the image shows in gallery apps.
     */
    private void galleryAddPic(String imgPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(imgPath));
        mediaScanIntent.setData(contentUri);
        ShipperApplication.application.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shares a mini program card to a WeChat chat. Without WeChat installed it toasts and returns
     * before any loading is shown; otherwise the thumbnail is downloaded and encoded in the
     * observable and the message is built in the subscriber.
     */
    public void shareWxApp(ShareWxAppBean bean) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.not_installed_wx));
            return;
        }
        showLoading();
        Observable
                .create(new ObservableOnSubscribe<byte[]>() {
                    @Override
                    public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                        Bitmap thumb = GlideApp.with(getApplication()).asBitmap().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .load(bean.getThumbImgUrl()).submit().get();
                        // Only the encoded bytes reach the subscriber, where they become thumbData
                        // with no size check in this method.
                        emitter.onNext(ImageUtils.bitmap2Bytes(thumb));
                        emitter.onComplete();
                    }

                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] thumb) throws Exception {
                        closeLoading();
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = bean.getPath(); // 兼容低版本的网页链接
                        // CommonConfig.DEBUG picks between the trailing comment's values: true
                        // gives 2, false gives 0.
                        miniProgramObj.miniprogramType = CommonConfig.DEBUG ? 2 : 0;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = bean.getWxAppId();    // 小程序原始id
                        miniProgramObj.path = bean.getPath();            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = bean.getTitle();                    // 小程序消息title
                        msg.description = bean.getDescription();         // 小程序消息desc
                        msg.thumbData = thumb;                      // 小程序消息封面图片，小于128k

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // WeChat echoes the transaction string in its response, which tells this
                        // share apart from the "img" one sent by shareImg.
                        req.transaction = "miniProgram";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        api.sendReq(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures only dismiss the loading view; no message is shown.
                        closeLoading();
                    }
                });


    }

    /**
     * Posts the merged QR image to the WeChat timeline with a reduced thumbnail, after the same
     * installed check as shareWxApp.
     */
    public void shareImg(String qrcode, String bgPath, String title, String description) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.not_installed_wx));
            return;
        }
        showLoading();
        Observable
                .create(new ObservableOnSubscribe<Bitmap[]>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap[]> emitter) throws Exception {
                        Bitmap source = mergeImg(qrcode, bgPath);
                        // Scaling each side by sqrt(32768 / bytes) shrinks the pixel count, and so
                        // the byte size, to about 32 KB, and min(1, ...) stops small images from
                        // growing. Example: a 1000x1000 bitmap of 4,000,000 bytes gives about
                        // 0.0905, so the thumbnail is about 90x90, roughly 32,400 bytes.
                        float scale = (float) Math.min(1d, Math.sqrt(32 * 1024 / (double) source.getByteCount()));
                        Bitmap thumb = ImageUtils.compressByScale(source, scale, scale, false);
                        emitter.onNext(new Bitmap[]{source, thumb});
                        emitter.onComplete();
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Bitmap[]>() {
                    @Override
                    public void accept(Bitmap[] bitmaps) throws Exception {
                        closeLoading();
                        WXImageObject imageObj = new WXImageObject(bitmaps[0]);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObj;
                        msg.title = title;
                        msg.description = description;

                        msg.thumbData = ImageUtils.bitmap2Bytes(bitmaps[1]);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "img";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        req.userOpenId = "YOUR_WX_APP_ID";
                        api.sendReq(req);
                        // The full-size source is recycled only after sendReq has been called with
                        // it.
                        bitmaps[0].recycle();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoading();
                    }
                });
    }
}
