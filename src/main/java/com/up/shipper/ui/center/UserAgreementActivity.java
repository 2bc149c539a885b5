package com.up.shipper.ui.center;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.up.common.base.AbsFragmentActivity;
import com.up.shipper.R;
import com.up.shipper.base.ConsignorUrl;

/**
 * 用户协议. Opened from the login screen too, so it needs no login.
 */
public class UserAgreementActivity extends AbsFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        WebView webView = findViewById(R.id.userAgreementWebView);
        // Links of the page open in the same view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ConsignorUrl.USER_AGREEMENT);
    }
}
