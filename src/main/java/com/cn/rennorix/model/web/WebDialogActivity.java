/*
 * Hosts a full-screen, dialog-styled WebView that loads a URL taken from the launching intent and
 * gives the page a JavaScript bridge for native actions such as sharing, location, image picking,
 * recharge payment and saving images. Page requests arrive as JSON in
 * KydInterface.invokeNativePush, are parsed through an Rx chain bound to this activity's
 * lifecycle, and are dispatched by their type. A request that needs a later answer is kept in a
 * field so the callback that finishes it can reply with the same uuid. Answers come from RxBus
 * events, a view-model LiveData or a location listener, and go back to the page through result(),
 * which calls its callByNativeSelector function.
 */
package com.cn.rennorix.model.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
import com.cn.rennorix.config.RxBusTagConfig;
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
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DefaultSubscriber;

import java.math.BigDecimal;
import java.util.List;

public class WebDialogActivity extends LiveDataActivity<WebViewVM> {
    /**
     * Intent extra that holds the page URL read by initUrl; ShipperConfig.addAccessToken is
     * applied to it before it is loaded.
     */
    public static final String KEY = "WEB_URL";
    /**
     * RxBus tag handed to the pay screen and listened on in registerPaySuccess, so the payment
     * result for this dialog comes back here.
     */
    private final String RECHARGE_RESULT_SUCCESS_OF_DIALOG = "RECHARGE_RESULT_SUCCESS_OF_DIALOG";
    /**
     * RxBus tag handed to ImageGetDialog and registered in toGetPhoto to receive the chosen
     * images.
     */
    private final String RESULT_CODE = "DIALOG_WEB_TO_IMG_GET_RESULT_CODE";
    /**
     * The loaded URL with its token; each bridge message is checked against its origin before it
     * is acted on.
     */
    private String webUrl;
    /**
     * These beans hold bridge requests awaiting an asynchronous answer; their uuid tags the reply
     * so the page can match it, a second request of one kind replaces the first, and initData
     * nulls them all after most answers.
     */
    private WebInterfaceBean photoUpload;
    private WebInterfaceBean locationResult;
    private WebInterfaceBean rechargeBean;//recharge
    private WebInterfaceBean defaultShare;//share
    private WebInterfaceBean shareWxApp;//分享小程序
    private WebInterfaceBean shareQrcode;//分享朋友圈带背景图
    /**
     * Current subscription for image results; toGetPhoto unregisters it before registering again
     * so repeated SELECT_IMG requests don't stack listeners.
     */
    private Disposable disposable;
    /**
     * Set from the RECCHARGE_ORDER_ID event and passed to the recharge success screen after a
     * payment result; stays null if that event never arrived.
     */
    private String rechargeOrderId;//充值

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_promotion;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.DialogAlpha);
        // Makes the window fill the screen even though the activity is styled as a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Listeners are registered before initUrl loads the page, so every reply path exists
        // before the page can send a request.
        observePhotoUpload();
        registerPaySuccess();
        registerRechargeOrderId();
        registerShareResult();
        initUrl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and initUrl would
        // reload the old URL.
        setIntent(intent);
        initUrl();
    }

    @Override
    protected WebViewVM getViewModel() {
        return ViewModelProviders.of(this).get(WebViewVM.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the WebView so the page's processing pauses and resumes with
        // the activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations closes the dialog with no transition.
        overridePendingTransition(0, 0);//界面切换动画
    }

    @Override
    protected void onDestroy() {
        if (null != mWebView) {
            // Teardown blanks the page, clears history and cache, detaches the view from its
            // parent and only then destroys it; nulling the field makes a repeated call skip all
            // of this.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        RxBusTagConfig.webDialogDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // Back first steps through the page's own history and closes only when there is none; the
        // GO_BACK bridge request goes through here too.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressedSupport();
    }

    private void initUrl() {
        // Without extras nothing loads and webUrl and the pending beans keep their values.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        webUrl = ShipperConfig.addAccessToken(getIntent().getStringExtra(KEY));
        initWebView();
        initData();
    }

    private void initWebView() {
        // An empty URL returns before any setting, bridge or page is applied.
        if (TextUtils.isEmpty(webUrl))
            return;
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page to reach kydInterface or receive callByNativeSelector
        // calls.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);  //将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);
        settings.setAppCacheEnabled(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // https页面中的http图片可显示，http脚本不加载
        }
        // Colour 0 is fully transparent, so the screen behind shows through wherever the page
        // draws nothing.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Exposes KydInterface to the page as window.kydInterface; only its @JavascriptInterface
        // methods can be called, and each new intent adds it again under the same name.
        mWebView.addJavascriptInterface(new KydInterface(), "kydInterface");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(webUrl);//加载需要显示的网页
    }

    private void initData() {
        // Drops every pending request; runs after most answers and on each new URL so a stale uuid
        // is never answered.
        photoUpload = null;
        locationResult = null;
        rechargeBean = null;
        defaultShare = null;
        shareWxApp = null;
        shareQrcode = null;
    }

    private void registerShareResult() {
        // onNext sends the share status to every pending share kind, a true result as 1 and false
        // or any other non-null value as 0; a null result sends nothing.
        RxBus.getDefault().register("SHARE_RESULT", Boolean.class).as(RxLife.asOnMain(this)).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onComplete() {
                initData();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // All three checks run, so if SHARE, SHARE_WXAPP and SHARE_QRCODE_FRIENDRING are
                // all pending, each gets the same status.
                if (defaultShare != null && aBoolean != null) {
                    result(JSON.toJSONString(new WebJsBean(defaultShare.getUuid(), new WebShareStatusBean(aBoolean == true ? 1 : 0))));
                }
                if (shareQrcode != null && aBoolean != null) {
                    result(JSON.toJSONString(new WebJsBean(shareQrcode.getUuid(), new WebShareStatusBean(aBoolean == true ? 1 : 0))));
                }
                if (shareWxApp != null && aBoolean != null) {
                    result(JSON.toJSONString(new WebJsBean(shareWxApp.getUuid(), new WebShareStatusBean(aBoolean == true ? 1 : 0))));
                }
            }
        });
    }

    private void starLocation() {
        new LocationServiceUtil().starLocation(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means a fix was obtained; otherwise the page still gets a reply, an
                // empty WebLocationBean, so its request is not left waiting.
                if (aMapLocation.getErrorCode() == 0 && locationResult != null) {
                    WebLocationBean bean = new WebLocationBean();
                    bean.setCountry(aMapLocation.getCountry());
                    bean.setCity(aMapLocation.getCity());
                    bean.setCitycode(aMapLocation.getCityCode());
                    bean.setArea(aMapLocation.getDistrict());
                    bean.setAdcode(aMapLocation.getAdCode());
                    bean.setFormattedAddress(aMapLocation.getDescription());//具体的地址信息
                    bean.setStreet(aMapLocation.getStreet());
                    bean.setNumber(aMapLocation.getStreetNum());
                    // Coordinates are sent as strings, e.g. a latitude of 30.5 becomes "30.5".
                    bean.setLatitude(aMapLocation.getLatitude() + "");
                    bean.setLongitude(aMapLocation.getLongitude() + "");
                    result(JSON.toJSONString(new WebJsBean(locationResult.getUuid(), bean)));
                } else if (locationResult != null) {
                    result(JSON.toJSONString(new WebJsBean(locationResult.getUuid(), new WebLocationBean())));
                }
                // Clears pending requests after every location callback, whether or not a reply
                // was sent.
                initData();
            }
        }, true, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // On denial a tip dialog is shown, and the page gets its empty location reply only
                // when the user clicks that dialog's button.
                PermissionTipsUtils.showDialog(WebDialogActivity.this, PermissionTipsUtils.transformText(permissionsDenied), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result(JSON.toJSONString(new WebJsBean(locationResult.getUuid(), new WebLocationBean())));
                        initData();
                    }
                });
            }
        });
    }

    private void observePhotoUpload() {
        // The view model posts the list after photoUpload finishes; the observer is tied to this
        // activity's lifecycle, and initData runs even when the list is null.
        mViewModel.getPhotoUploadLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                if (photoUpload != null && list != null) {
                    result(JSON.toJSONString(new WebJsBean(photoUpload.getUuid(), new WebImgBean(list))));
                }
                initData();
            }
        });
    }

    private void registerPaySuccess() {
        // Any payment result is sent to a pending RECHARGE request with null treated as false,
        // then the success screen opens with rechargeOrderId and the dialog closes, whatever the
        // value.
        RxBus.getDefault().register(RECHARGE_RESULT_SUCCESS_OF_DIALOG, Boolean.class).as(RxLife.asOnMain(this)).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (rechargeBean != null)
                    result(JSON.toJSONString(new WebJsBean(rechargeBean.getUuid(), new WebRechargeBean(aBoolean == null ? false : aBoolean))));
                JumpUtils.toRechargeSuccess(rechargeOrderId);
                initData();
                finish();
            }
        });
    }

    private void registerRechargeOrderId() {
        // Publishers must post on exactly this tag for rechargeOrderId to be filled.
        RxBus.getDefault().register("RECCHARGE_ORDER_ID", String.class).as(RxLife.asOnMain(this)).subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                rechargeOrderId = s;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void toGetPhoto() {
        if (disposable != null) RxBus.getDefault().unregister(disposable);
        // The listener is registered before the picker opens so its result cannot arrive unheard;
        // each result is uploaded with the payload's fileType.
        disposable = RxBus.getDefault().register(RESULT_CODE, ImageGetDialog.ImgSelectResult.class).as(RxLife.asOnMain(this)).subscribe(new Consumer<ImageGetDialog.ImgSelectResult>() {
            @Override
            public void accept(ImageGetDialog.ImgSelectResult result) throws Exception {
                if (photoUpload != null)
                    mViewModel.photoUpload(result.getAllPaths(), JSON.parseObject(photoUpload.getPayload()).getString("fileType"), true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // A missing maxSelect counts as 0 and anything below 1 becomes 1, e.g. 0 or -2 allow one
        // image while 9 allows nine.
        Integer maxSelect = JSON.parseObject(photoUpload.getPayload()).getInteger("maxSelect");
        int maxSize = maxSelect == null ? 0 : maxSelect;
        ImageGetDialog.toImageGetDialog(RESULT_CODE, maxSize < 1 ? 1 : maxSize);
    }

    private void showPayDialog(String rechargeId, BigDecimal rechargeAmount) {
        // Passing RECHARGE_RESULT_SUCCESS_OF_DIALOG makes the pay screen's result come back to
        // registerPaySuccess.
        JumpUtils.toPayActivity(new PayChooseBean(rechargeId, rechargeAmount, "recharge_pay"), RECHARGE_RESULT_SUCCESS_OF_DIALOG);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself.
            if (url == null)
                return false;
            try {
                // Non-http schemes such as tel: go to whatever app handles ACTION_VIEW; if none
                // does, startActivity throws, the catch returns false and the WebView tries the
                // URL itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // http and https links load in this same view, so they stay inside the dialog.
                    view.loadUrl(url);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    private void result(String json) {
        // escape for embedding inside a single-quoted JS string literal
        String escaped = json == null ? null : json.replace("\\", "\\\\").replace("'", "\\'");
        // evaluateJavascript exists from API 19; older devices run the call as a javascript: URL.
        // With the escaping above, a reply containing it's is passed as it\'s, and a null reply
        // becomes the text 'null'.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:callByNativeSelector('" + escaped + "')", null);
        } else {
            mWebView.loadUrl("javascript:callByNativeSelector('" + escaped + "')");
        }
    }

    /**
     * The WebView calls these methods on its own background thread, not the UI thread, so no view
     * is touched directly here.
     */
    public class KydInterface {
        @JavascriptInterface
        public void invokeNativePush(String json) {
            if (TextUtils.isEmpty(json)) return;
            // Parsing happens inside an Observable composed with RxUtil.rxSchedulerHelper, and
            // onNext is bound through RxLife to this activity, so it stops once the activity is
            // destroyed.
            Observable.create(new ObservableOnSubscribe<WebInterfaceBean>() {
                @Override
                public void subscribe(ObservableEmitter<WebInterfaceBean> emitter) throws Exception {
                    emitter.onNext(JSON.parseObject(json, WebInterfaceBean.class));
                    emitter.onComplete();
                }
            }).compose(RxUtil.rxSchedulerHelper()).as(RxLife.asOnMain(WebDialogActivity.this)).subscribe(new DefaultCallBack<WebInterfaceBean>() {
                @Override
                public void onNext(WebInterfaceBean bean) {
                    // Messages are ignored unless ShipperConfig.isSameOrigin reports that the page
                    // now shown matches the origin of webUrl, so a page reached by navigation
                    // elsewhere gets no native actions.
                    if (!ShipperConfig.isSameOrigin(mWebView.getUrl(), webUrl)) return;
                    // Types not listed here are dropped with no reply.
                    switch (bean.getType()) {
                        case "GO_BACK":
                            onBackPressedSupport();
                            break;
                        case "TO_LOGIN":
                            JumpUtils.toCelerityLoginActivity();
                            break;
                        case "OPEN_WEBVIEW":
                            JumpUtils.toDefauleWebAct(JSON.parseObject(bean.getPayload()).getString("url"));
                            break;
                        case "CLOSE_WEBVIEW":
                            finish();
                            break;
                        case "CALL_PHONE":
                            PhoneUtils.dial(JSON.parseObject(bean.getPayload()).getString("phone"));
                            break;
                        case "SHARE":
                            // The bean is kept before the dialog opens, because the outcome
                            // arrives later through the SHARE_RESULT event.
                            defaultShare = bean;
                            ShareModel shareModel = JSON.parseObject(bean.getPayload(), ShareModel.class);
                            ShareDialog shareDialog = new ShareDialog(WebDialogActivity.this);
                            shareDialog.setShareUrl(shareModel.getUrl());
                            shareDialog.setText(shareModel.getContent());
                            shareDialog.setTitle(shareModel.getTitle());
                            shareDialog.setIconUrl(shareModel.getIconUrl());
                            shareDialog.show();
                            break;
                        case "GET_LOCATION":
                            // Kept so the location listener can reply with this request's uuid.
                            locationResult = bean;
                            starLocation();
                            break;
                        case "SELECT_IMG":
                            // Set before toGetPhoto, which reads maxSelect and fileType from its
                            // payload.
                            photoUpload = bean;
                            toGetPhoto();
                            break;
                        case "APP_INFO":
                            // This and the status bar, network and selected-location requests are
                            // answered at once and never stored.
                            result(JSON.toJSONString(new WebJsBean(bean.getUuid(), new AppInfo())));
                            break;
                        case "RECHARGE":
                            // Payload id and money start payment; the reply waits for the pay
                            // screen's RxBus result.
                            rechargeBean = bean;
                            JSONObject payload = JSON.parseObject(bean.getPayload());
                            showPayDialog(payload.getString("id"), payload.getBigDecimal("money"));
                            break;
                        case "GET_STATUSBAR_HEIGHT":
                            result(JSON.toJSONString(new WebJsBean(bean.getUuid(), new WebStatusBarBean(BarUtils.getStatusBarHeight()))));
                            break;
                        case "GET_NETWORK":
                            result(JSON.toJSONString(new WebJsBean(bean.getUuid(), new WebNetWorkBean(NetworkUtils.getNetworkType()))));
                            break;
                        case "GET_USER_SELECT_LOCATION":
                            result(JSON.toJSONString(new WebJsBean(bean.getUuid(), OtherUtils.getHomeAddress())));
                            break;
                        case "SAVE_QRCODE_ALBUM":
                            // The save requests send no reply from here; any outcome is left to
                            // the view model.
                            mViewModel.saveQrCode(JSON.parseObject(bean.getPayload()).getString("qrcodeUrl"),
                                    JSON.parseObject(bean.getPayload()).getString("bgImgUrl"));
                            break;
                        case "SAVE_IMG_ALBUM":
                            mViewModel.saveAllImg(JSON.parseObject(bean.getPayload()).getJSONArray("imgUrls").toJavaList(String.class));
                            break;
                        case "SHARE_WXAPP":
                            // Its outcome also arrives through the SHARE_RESULT event.
                            shareWxApp = bean;
                            ShareWxAppBean wxAppBean = JSON.parseObject(bean.getPayload(), ShareWxAppBean.class);
                            mViewModel.shareWxApp(wxAppBean);
                            break;
                        case "SHARE_QRCODE_FRIENDRING":
                            //分享二维码带背景到朋友圈
                            shareQrcode = bean;
                            // The payload's qrcodeUrl, bgImgUrl, title and description are passed
                            // to shareImg, and the result comes back through SHARE_RESULT.
                            JSONObject jsonObject = JSON.parseObject(bean.getPayload());
                            mViewModel.shareImg(jsonObject.getString("qrcodeUrl"),
                                    jsonObject.getString("bgImgUrl"),
                                    jsonObject.getString("title"),
                                    jsonObject.getString("description"));
                            break;
                    }
                }
            });
        }
    }
}
