/*
 * Shows a web page inside the app and connects the page's JavaScript to native screens. The start
 * URL comes from the "URL" intent extra, and the logged-in user id is added to it before loading.
 * The page calls the object exposed as "share", and those calls arrive off the main thread. Each
 * call is turned into a Handler message so the UI work runs on the main thread: message 0 sends
 * user info back into the page, and message 1 opens the share dialog. The back arrow and the back
 * key step through WebView history before finishing. onDestroy tears down and nulls the WebView,
 * which is why the handler checks it for null.
 */
package com.up.shipper.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.up.common.utils.AppUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.cn.evsadex.bean.ShareModel;
import com.up.shipper.widget.ShareDialog;

public class InsideWebView extends ShipperFragmentActivity {
    private WebView mWebView;
    private WebSettings webSettings;
    private ProgressBar progressBar;
    private LinearLayout contentview;
    private ImageView imgBack;
    private TextView mTitle;
    private ShareDialog dialog;

    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_activity_inside_webview);

        progressBar = findViewById(R.id.progrssbar);

        contentview = findViewById(R.id.content_view);
        imgBack = findViewById(R.id.img_back);
        mTitle = findViewById(R.id.tv_title);
        initWebView();
        dialog = new ShareDialog(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Starts this screen for a given page; the URL travels as the "URL" extra that initWebView
     * reads.
     */
    public static void newInstance(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("URL",url);
        intent.setClass(context, InsideWebView.class);
        context.startActivity(intent);
    }

    private void initWebView() {
        // The extra must be present, because a null here would throw at the contains check below.
        url = getIntent().getStringExtra("URL");
        // The separator depends on whether a query already exists, so with user id 42 "page"
        // becomes "page?userId=42" and "page?x=1" becomes "page?x=1&userId=42".
        url += url.contains("?")? "&" : "?";
        url +="userId=" + getLoginUserId();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built in code and added to content_view, so onDestroy can later detach it
        // from that parent.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(params);
        contentview.addView(mWebView);

        webSettings = mWebView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        //设置是否支持多点触摸缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //禁止访问文件
        webSettings.setAllowFileAccess(false);
        //设置是否支持JavaScript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // Exposes KYDShare to the page's scripts as the global "share", so a page calls
        // share.KYDUserInfo() or share.KYDShare(json).
        mWebView.addJavascriptInterface(new KYDShare(), "share");
        mWebView.setWebViewClient(new WebViewClient() {
            //重写WebViewClient,拦截访问的url，然后再在重新load这个url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重新把url load进来
                mWebView.loadUrl(url);
                // Returning true after loadUrl keeps every link inside this WebView instead of
                // handing it to another app.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            //重写WebChromeClient回调函数，才能在网页里弹出AlertDialog
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows alert() text in a native dialog; the page's alert call stays blocked until
                // result.confirm runs, and the dialog cannot be cancelled, so the only way out is
                // the button that confirms it.
                AlertDialog.Builder b = new AlertDialog.Builder(InsideWebView.this)
                        .setTitle(R.string.app_name)
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                                dialog.dismiss();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
                // The header text follows the page's own title.
                mTitle.setText(title);
            }

            //监听页面加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible with the current value below 100 and hidden once loading
                // reaches 100.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Created during activity construction on the main thread, so messages posted from the
     * JavaScript bridge thread are handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // User id and token go back to the page only while the current page has the
                    // same scheme, host and port as the start URL.
                    if (mWebView != null && isStartOrigin(mWebView.getUrl())) {
                        mWebView.loadUrl(getUserInfoResultUrl());
                    }
                    break;
                case 1:
                    // An empty payload is ignored, and JSON that fails to parse leaves the switch
                    // without showing the dialog.
                    if(!TextUtils.isEmpty(msg.getData().getString("result"))){
                        ShareModel shareModel = null;
                        try {
                            shareModel=JSON.parseObject(msg.getData().getString("result"),ShareModel.class);
                        }catch (Exception e){
                            break;
                        }
                        dialog.setShareUrl(shareModel.getUrl());
                        dialog.setText(shareModel.getContent());
                        dialog.setTitle(shareModel.getTitle());
                        dialog.show();
                    }
                    break;
                default:
            }
        }
    };

    public class KYDShare {
        @JavascriptInterface
        public void KYDUserInfo() {
            // Bridge calls run off the main thread, so this only posts message 0.
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void KYDShare(String shareUrl) {
            // The page's JSON text travels in the message Bundle under "result" for case 1 to
            // parse.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("result", shareUrl);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loads a blank page and clears history, then detaches the view from content_view
            // before destroy. Setting the field to null makes the handler's null check skip late
            // bridge calls.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isStartOrigin(String pageUrl) {
        // An empty page URL or start URL never counts as a match.
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri start = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        // Scheme and host compare without case, but ports must be equal as Uri returns them, so an
        // omitted port (-1) does not match an explicit 443.
        return start.getScheme() != null && start.getHost() != null
                && start.getScheme().equalsIgnoreCase(page.getScheme())
                && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getPort() == page.getPort();
    }

    private String getUserInfoResultUrl() {
        // Builds a javascript: URL that calls KYDUserInfoResult in the page. For user 42, token t,
        // version code 7 and version name 1.0 it yields
        // javascript:KYDUserInfoResult('42',2,'t',7,'1.0','','android').
        return "javascript:KYDUserInfoResult('" + getLoginUserId() + "',2,'" + getToken() + "'," + AppUtils.getAppVersionCode(this.getApplicationContext()) + ",'" + AppUtils.getAppVersionName(getApplicationContext()) + "',"+ "'"+ "','android"+"')";
    }

}
