/*
 * Hosts a web page inside the app and lets the page's JavaScript call native features. The page
 * URL comes from the launching Intent with an access token appended, and that tokenised URL also
 * serves as the origin that bridge calls are checked against. The page sends JSON requests to
 * invokeNativePush; each is parsed, its origin checked, and then dispatched by its type. Requests
 * that are answered later (image selection, location, recharge, shares) are kept in fields so the
 * later RxBus event, LiveData change or location callback can reply with their uuid through
 * result(); initData then clears the pending requests. On every page load, the title bar is shown
 * or hidden by the URL's hideBar query parameter.
 */
package com.cn.rennorix.model.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.cn.brisarex.base.CommonConfig;
import com.cn.brisarex.photo.ImageGetDialog;
import com.cn.brisarex.utils.PermissionTipsUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.PayChooseBean;
import com.cn.rennorix.bean.ShareWxAppBean;
import com.cn.rennorix.bean.WebImgBean;
import com.cn.rennorix.bean.WebInterfaceBean;
import com.cn.rennorix.bean.WebJsBean;
import com.cn.rennorix.bean.WebLocationBean;
import com.cn.rennorix.bean.WebNetWorkBean;
import com.cn.rennorix.bean.WebRechargeBean;
import com.cn.rennorix.bean.WebShareStatusBean;
import com.cn.rennorix.bean.WebStatusBarBean;
import com.cn.rennorix.model.dialog.ui.ShareDialog;
import com.cn.rennorix.model.web.viewmodel.WebViewVM;
import com.cn.rennorix.utils.DefaultCallBack;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.utils.OtherUtils;
import com.cn.evsadex.base.LiveDataActivity;
import com.cn.evsadex.bean.AppInfo;
import com.cn.evsadex.bean.ShareModel;
import com.cn.evsadex.config.ShipperConfig;
import com.cn.evsadex.utils.LocationServiceUtil;
import com.cn.evsadex.utils.ResourcesUtils;
import com.cn.evsadex.widget.DefaultTitleBar;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.List;

public class InsideWebViewActivity extends LiveDataActivity<WebViewVM> {
    /**
     * Intent extra holding the page URL; initUrl reads it, and when the Intent has no extras at
     * all the page is never loaded.
     */
    public static final String KEY = "WEB_URL";
    /**
     * Boolean Intent extra; when true, the activity finishes itself after a recharge result event
     * arrives.
     */
    public static final String IS_FINISH_LOC = "IS_FINISH_LOC";

    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;

    private String webUrl;
    private boolean isFinish=false;
    /**
     * 图片上传
     */
    private WebInterfaceBean photoUpload;
    /**
     * Each of these pending requests stores the uuid its later answer must carry, and null means
     * none is pending; initData clears all of them together, so answering one request also drops
     * any other that is still waiting.
     */
    private WebInterfaceBean locationResult;
    private WebInterfaceBean rechargeBean;
    private WebInterfaceBean defaultShare;
    private WebInterfaceBean shareWxApp;
    private WebInterfaceBean shareQrcode;

    /**
     * RxBus event name handed to the pay screen and subscribed in registerPaySuccess, so the pay
     * outcome comes back here under the same name.
     */
    private final String RECHARGE_RESULT_SUCCESS = "RECHARGE_RESULT_SUCCESS";
    /**
     * RxBus event name passed to ImageGetDialog; the selection result is received under this same
     * name in toGetPhoto.
     */
    private final String RESULT_CODE = "DEFAULT_WEB_TO_IMG_GET_RESULT_CODE";

    /**
     * Subscription for image-selection results; it is replaced on each image request so only one
     * listener reacts to a selection.
     */
    private Disposable disposable;
    /**
     * Last order id received on the order-id event; it is passed to the success screen when a pay
     * result arrives.
     */
    private String rechargeOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inside_webview;
    }

    @Override
    protected WebViewVM getViewModel() {
        return ViewModelProviders.of(this).get(WebViewVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view-model observer and RxBus subscriptions are set up before initUrl, so they exist
        // even when no URL is supplied.
        observePhotoUpload();
        registerPaySuccess();
        registerRechargeOrderId();
        setWindowStatusBarColor(R.color.white);
        initUrl();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在页面显示的时候调用onResume
        mWebView.onResume();
    }

    /**
     * 在当前页面不在最前面时会调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在页面不是最前面时要调用onPause
        mWebView.onPause();
    }

    /**
     * 页面关闭的时候要找个地方调用onDestroy来释放webview占用的内存,避免造成内存泄漏
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading an empty page, then clearing history and cache, stops the current content
            // before teardown; the view is removed from its parent before destroy() because a
            // WebView should not be destroyed while still attached.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            mWebView.clearCache(true);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // With the field null, later progress callbacks return early on their null check.
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // Back first walks the page's own history; only when there is nothing left does the
        // activity's default back handling run.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    private void initUrl() {
        // Without extras, neither the title bar nor the WebView nor the share subscription is set
        // up, and the WebView stays blank.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String url = getIntent().getStringExtra(KEY);
        isFinish=getIntent().getBooleanExtra(IS_FINISH_LOC,false);
        // The tokenised URL is both what gets loaded and the origin reference used by the bridge.
        webUrl = ShipperConfig.addAccessToken(url);
        initTitleBar(webUrl);
        initWebView();
        initData();
        registerShareResult();
    }

    private void initData() {
        // Clears every pending bridge request; it runs at start-up and after each asynchronous
        // answer, so a later event for an already answered request finds null and sends nothing.
        photoUpload = null;
        locationResult = null;
        rechargeBean = null;
        defaultShare = null;
        shareWxApp = null;
        shareQrcode = null;
    }

    private void initTitleBar(String url) {
        // getBooleanQueryParameter treats "false" or "0" as false and any other value as true, so
        // "?hideBar=1" hides the bar, "?hideBar=0" shows it, and a missing parameter shows it.
        boolean isHideBar = Uri.parse(url).getBooleanQueryParameter("hideBar", false);
        defaultTitleBar.setVisibility(isHideBar ? View.GONE : View.VISIBLE);
        // Listeners are attached only when the bar is visible; this method runs again on each
        // http(s) navigation, so each page can toggle the bar.
        if (!isHideBar) {
            defaultTitleBar.setRightOfTv(ResourcesUtils.getString(R.string.close_web), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The left icon uses the same logic as the hardware back key, stepping back through
            // page history before closing.
            defaultTitleBar.setImgLeftOf(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressedSupport();
                }
            });
        }
    }

    private void initWebView() {
        // With an empty URL the WebView is left unconfigured, the bridge is never injected and
        // nothing is loaded.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        WebSettings webSettings = mWebView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        //关闭webview加载的页面的缩放功能
        webSettings.setSupportZoom(false);
        //若上面是false，则该webview不可缩放，这个不管设置什么都不能缩放。
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAppCacheEnabled(false);
        //content url访问允许
        webSettings.setAllowContentAccess(true);
        //file url访问允许
        webSettings.setAllowFileAccess(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLoadsImagesAutomatically(true);
        //是否禁止从网络（通过http和https URI schemes访问的资源）下载图像
        webSettings.setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21; compatibility mode lets an https page load
        // some http subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes the bridge object to page scripts as window.kydInterface; only methods annotated
        // with @JavascriptInterface can be called from script.
        mWebView.addJavascriptInterface(new KydInterface(), "kydInterface");
        // Remote inspection of the page through the browser's developer tools is enabled only in
        // debug builds.
        if (CommonConfig.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyChromeWebClient());

        mWebView.loadUrl(webUrl);
    }

    private void registerShareResult() {
        // The share outcome arrives as a Boolean; each pending share request gets its own answer,
        // with status 1 when shared and 0 otherwise, and a null value answers none.
        RxBus.getDefault().register("SHARE_RESULT", Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isShared) {
                        if (defaultShare != null && isShared != null) {
                            result(JSON.toJSONString(new WebJsBean(defaultShare.getUuid(), new WebShareStatusBean(isShared ? 1 : 0))));
                        }
                        if (shareQrcode != null && isShared != null) {
                            result(JSON.toJSONString(new WebJsBean(shareQrcode.getUuid(), new WebShareStatusBean(isShared ? 1 : 0))));
                        }
                        if (shareWxApp != null && isShared != null) {
                            result(JSON.toJSONString(new WebJsBean(shareWxApp.getUuid(), new WebShareStatusBean(isShared ? 1 : 0))));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // onNext does not clear the pending shares; they stay set until the stream
                        // completes or another answer calls initData.
                        initData();
                    }
                });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView handle the navigation itself.
            if (null == url) {
                return false;
            }
            try {
                // http and https links stay in the WebView and reapply the title bar rules for the
                // new URL.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    initTitleBar(url);
                    return false;
                }
                // Other schemes, such as tel:, are handed to whichever app handles ACTION_VIEW; if
                // none can, startActivity throws, and the catch returns false so the WebView
                // handles the URL itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 获取定位
     */
    private void starLocation() {
        LocationServiceUtil locationServiceUtil = new LocationServiceUtil();
        locationServiceUtil.starLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // In this location library an error code of 0 marks a successful fix; any other
                // code answers with an empty location bean.
                if (location.getErrorCode() == 0 && locationResult != null) {
                    WebLocationBean locationBean = new WebLocationBean();
                    locationBean.setCountry(location.getCountry());
                    locationBean.setCity(location.getCity());
                    locationBean.setCitycode(location.getCityCode());
                    locationBean.setArea(location.getDistrict());
                    locationBean.setAdcode(location.getAdCode());
                    locationBean.setFormattedAddress(location.getDescription());
                    locationBean.setStreet(location.getStreet());
                    locationBean.setNumber(location.getStreetNum());
                    // Coordinates are sent as strings built by concatenation, so a latitude of
                    // 31.5 is sent as "31.5".
                    locationBean.setLatitude(location.getLatitude() + "");
                    locationBean.setLongitude(location.getLongitude() + "");
                    result(JSON.toJSONString(new WebJsBean(locationResult.getUuid(), locationBean)));
                } else if (locationResult != null) {
                    // A failed fix still answers the page, so its pending call resolves with empty
                    // fields instead of waiting forever.
                    result(JSON.toJSONString(new WebJsBean(locationResult.getUuid(), new WebLocationBean())));
                }
                // Runs after every callback, so any further fixes find locationResult null and
                // send nothing.
                initData();
            }
        }, true, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {

            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever,
                                 List<String> permissionsDenied) {
                // When permission is denied, a tips dialog is shown, and tapping its button
                // answers the page with an empty location and clears pending requests.
                PermissionTipsUtils.showDialog(InsideWebViewActivity.this, PermissionTipsUtils.transformText(permissionsDenied), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result(JSON.toJSONString(new WebJsBean(locationResult.getUuid(), new WebLocationBean())));
                        initData();
                    }
                });
            }
        });

    }


    public class MyChromeWebClient extends WebChromeClient {
        //获得网页的加载进度并显示
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress can still be reported while the activity is finishing, or after onDestroy
            // has nulled the WebView; both cases return early.
            if (isFinishing()) {
                return;
            }
            if (mWebView == null) {
                return;
            }
            if (newProgress < 100) {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            } else if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
                // At 100% the title bar rules are reapplied from the URL actually shown, which
                // also covers the first loadUrl, since that does not pass through
                // shouldOverrideUrlLoading.
                String url = mWebView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    initTitleBar(url);
                }
                return;
            }
        }

        //获取webview中title的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            defaultTitleBar.setTitleText(title);
        }
    }

    /**
     * 图片上传结果
     */
    private void observePhotoUpload() {
        ((WebViewVM) mViewModel).getPhotoUploadLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // Uploaded file references from the view model go to the page under the image
                // request's uuid; a null list sends nothing, but pending requests are still
                // cleared.
                if (photoUpload != null && strings != null) {
                    result(JSON.toJSONString(new WebJsBean(photoUpload.getUuid(), new WebImgBean(strings))));
                }
                initData();
            }
        });
    }

    /**
     * 监听充值结果
     */
    private void registerPaySuccess() {
        RxBus.getDefault().register(RECHARGE_RESULT_SUCCESS, Boolean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean paySuccess) {
                        // A null pay result is reported to the page as false.
                        if (rechargeBean != null)
                            result(JSON.toJSONString(new WebJsBean(rechargeBean.getUuid(), new WebRechargeBean(paySuccess == null ? false : paySuccess))));
                        // The success screen opens on every pay event, whatever its value, with
                        // the last order id seen, which is null if no order id event arrived.
                        JumpUtils.toRechargeSuccess(rechargeOrderId);
                        // The IS_FINISH_LOC extra decides whether this page also closes after a
                        // payment.
                        if(isFinish){
                            finish();
                        }
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 监听充值订单id
     */
    private void registerRechargeOrderId() {
        // The event name must match the publisher's spelling exactly, or no order ids arrive.
        RxBus.getDefault().register("RECCHARGE_ORDER_ID", String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String rechargeOrderId) {
                        InsideWebViewActivity.this.rechargeOrderId = rechargeOrderId;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void toGetPhoto() {
        //注册
        if (disposable != null) {
            // The previous selection listener is removed first, so repeated image requests do not
            // upload the same selection twice.
            RxBus.getDefault().unregister(disposable);
        }
        disposable = RxBus.getDefault().register(RESULT_CODE, ImageGetDialog.ImgSelectResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<ImageGetDialog.ImgSelectResult>() {
                    @Override
                    public void accept(ImageGetDialog.ImgSelectResult result) throws Exception {
                        if (photoUpload != null) {
                            //图片上传
                            mViewModel.photoUpload(result.getAllPaths(), JSON.parseObject(photoUpload.getPayload()).getString("fileType"), true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // photoUpload must already be set, because its payload is read here; a missing maxSelect
        // or a value below 1 becomes 1 and 5 stays 5.
        Integer maxSelect = JSON.parseObject(photoUpload.getPayload()).getInteger("maxSelect");
        ImageGetDialog.toImageGetDialog(RESULT_CODE, maxSelect == null || maxSelect < 1 ? 1 : maxSelect);
    }

    private void showPayDialog(String rechargeOrderId, BigDecimal rechargeAmonut) {
        // The pay screen is given RECHARGE_RESULT_SUCCESS as the event name to post its result to,
        // which registerPaySuccess listens for.
        JumpUtils.toPayActivity(new PayChooseBean(rechargeOrderId, rechargeAmonut, "recharge_pay"), RECHARGE_RESULT_SUCCESS);
    }

    //注入到网页中供JS调用
    public class KydInterface {
        /**
         * Page scripts call this on a WebView background thread; the JSON is parsed inside an
         * Observable, and RxLife.asOnMain delivers onNext on the main thread, tied to this
         * activity's lifecycle.
         */
        @JavascriptInterface
        public void invokeNativePush(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            Observable.create(new ObservableOnSubscribe<WebInterfaceBean>() {
                @Override
                public void subscribe(ObservableEmitter<WebInterfaceBean> emitter) throws Exception {
                    // A malformed string throws here, so the error goes to the subscriber's error
                    // path and no action runs.
                    emitter.onNext(JSON.parseObject(json, WebInterfaceBean.class));
                    emitter.onComplete();
                }
            }).compose(RxUtil.<WebInterfaceBean>rxSchedulerHelper())
                    .as(RxLife.<WebInterfaceBean>asOnMain(InsideWebViewActivity.this))
                    .subscribe(new DefaultCallBack<WebInterfaceBean>() {
                        @Override
                        public void onNext(WebInterfaceBean t) {
                            // Requests are dropped unless ShipperConfig.isSameOrigin accepts the
                            // current page URL against the tokenised start URL, so pages reached
                            // by navigating elsewhere cannot drive the bridge.
                            if (!ShipperConfig.isSameOrigin(mWebView.getUrl(), webUrl)) {
                                return;
                            }
                            // Unknown types match no case and do nothing; a null type throws,
                            // because switching on a null String raises NullPointerException.
                            switch (t.getType()) {
                                case "GO_BACK":
                                    onBackPressedSupport();
                                    break;
                                case "TO_LOGIN":
                                    JumpUtils.toCelerityLoginActivity();
                                    break;
                                case "OPEN_WEBVIEW":
                                    JumpUtils.toDefauleWebAct(JSON.parseObject(t.getPayload()).getString("url"));
                                    break;
                                case "CLOSE_WEBVIEW":
                                    finish();
                                    break;
                                case "CALL_PHONE":
                                    PhoneUtils.dial(JSON.parseObject(t.getPayload()).getString("phone"));
                                    break;
                                case "SHARE":
                                    // The request is kept until the share outcome arrives on the
                                    // SHARE_RESULT event.
                                    defaultShare = t;
                                    ShareModel shareModel = JSON.parseObject(t.getPayload(), ShareModel.class);
                                    ShareDialog shareDialog = new ShareDialog(InsideWebViewActivity.this);
                                    shareDialog.setShareUrl(shareModel.getUrl());
                                    shareDialog.setText(shareModel.getContent());
                                    shareDialog.setTitle(shareModel.getTitle());
                                    shareDialog.setIconUrl(shareModel.getIconUrl());
                                    shareDialog.show();
                                    break;
                                case "GET_LOCATION":
                                    // Stored before starting location, because the location
                                    // callbacks reply using its uuid.
                                    locationResult = t;
                                    starLocation();
                                    break;
                                case "SELECT_IMG":
                                    // Must be set before toGetPhoto, which reads its payload
                                    // immediately.
                                    photoUpload = t;
                                    toGetPhoto();
                                    break;
                                case "APP_INFO":
                                    // App info, status bar height, network type and home address
                                    // are answered at once, without storing the request.
                                    result(JSON.toJSONString(new WebJsBean(t.getUuid(), new AppInfo())));
                                    break;
                                case "RECHARGE":
                                    // The payload supplies the order id and amount; the answer
                                    // comes later through RECHARGE_RESULT_SUCCESS.
                                    rechargeBean = t;
                                    JSONObject temp = JSON.parseObject(t.getPayload());
                                    showPayDialog(temp.getString("id"), temp.getBigDecimal("money"));
                                    break;
                                case "GET_STATUSBAR_HEIGHT":
                                    result(JSON.toJSONString(new WebJsBean(t.getUuid(), new WebStatusBarBean(BarUtils.getStatusBarHeight()))));
                                    break;
                                case "GET_NETWORK":
                                    result(JSON.toJSONString(new WebJsBean(t.getUuid(), new WebNetWorkBean(NetworkUtils.getNetworkType()))));
                                    break;
                                case "STATUE_COLOR":
                                    // The color must be a string Color.parseColor accepts, such as
                                    // "#FFFFFF"; an invalid value makes parseColor throw.
                                    setWindowStatusBarColor(Color.parseColor(JSON.parseObject(t.getPayload()).getString("color")), JSON.parseObject(t.getPayload()).getBoolean("lightMode"));
                                    break;
                                case "GET_USER_SELECT_LOCATION":
                                    result(JSON.toJSONString(new WebJsBean(t.getUuid(), OtherUtils.getHomeAddress())));
                                    break;
                                case "SAVE_QRCODE_ALBUM":
                                    mViewModel.saveQrCode(JSON.parseObject(t.getPayload()).getString("qrcodeUrl"), JSON.parseObject(t.getPayload()).getString("bgImgUrl"));
                                    break;
                                case "SAVE_IMG_ALBUM":
                                    mViewModel.saveAllImg(JSON.parseObject(t.getPayload()).getJSONArray("imgUrls").toJavaList(String.class));
                                    break;
                                case "SHARE_WXAPP":
                                    // Stored so the SHARE_RESULT handler can answer this request
                                    // once the share finishes.
                                    shareWxApp = t;
                                    ShareWxAppBean shareWxAppBean = JSON.parseObject(t.getPayload(), ShareWxAppBean.class);
                                    mViewModel.shareWxApp(shareWxAppBean);
                                    break;
                                case "SHARE_QRCODE_FRIENDRING":
                                    // Stored for the same shared SHARE_RESULT answer as the other
                                    // share types.
                                    shareQrcode = t;
                                    JSONObject tempShareQrcode = JSON.parseObject(t.getPayload());
                                    mViewModel.shareImg(tempShareQrcode.getString("qrcodeUrl"), tempShareQrcode.getString("bgImgUrl"), tempShareQrcode.getString("title"), tempShareQrcode.getString("description"));
                            }

                        }
                    });

        }
    }

    //为异步提供方案
    private void result(String json) {
        // 转义后放入单引号JS字符串中
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are escaped before quotes so the JSON survives inside a single-quoted JS
        // literal; for example, it's becomes it\'s, and escaping quotes first would double the
        // backslash just added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The page must define a global callByNativeSelector that accepts the JSON string;
            // evaluateJavascript needs API 19, and older versions run the same script as a
            // javascript: URL.
            mWebView.evaluateJavascript("javascript:callByNativeSelector('" + escaped + "')", null);
        } else {
            mWebView.loadUrl("javascript:callByNativeSelector('" + escaped + "')");
        }
    }
}
